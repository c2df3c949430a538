/*
 * Edits the user's nickname. The save button hands the trimmed text to NickNamePresenter, which
 * initPresenter builds with this activity as its view and a new NickNameModel.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.lanlatro.epark.mine.contract.NickNameContract;
import com.lanlatro.epark.mine.model.NickNameModel;
import com.lanlatro.epark.mine.presenter.NickNamePresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 修改昵称：保存后回到上一页。
 */
public class NickNameActivity extends BasisActivity<NickNamePresenter> implements NickNameContract.IView {
    private EditText nickNameText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public void initPresenter() {
        presenter = new NickNamePresenter(this, this, new NickNameModel());
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitle("修改昵称", this, null);
        nickNameText = findViewById(R.id.et_nickname);
        findViewById(R.id.btn_nickname_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces never reach the request. An empty result is still
                // passed on, since no check is made here.
                presenter.updateNickName(nickNameText.getText().toString().trim());
            }
        });
    }
}
