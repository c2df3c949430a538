/*
 * Second step of a password reset: the user types a new password, the next button turns on once it
 * has at least six characters, and a click sends the phone number from the intent and the password
 * to the presenter's resetPassword.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.lanlatro.epark.login.contract.ForgetPwdContract;
import com.lanlatro.epark.login.presenter.ForgetPwdTwoPresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 忘记密码二次输入界面
 */

public class Forget_TwoStepActivity extends BasisActivity<ForgetPwdTwoPresenter> implements View.OnClickListener
        , ForgetPwdContract.ForgetPwdTwoView {
    @Bind(R.id.iv_forget_two_close)
    View ivClose;
    @Bind(R.id.iv_forget_two_head)
    View ivHead;
    @Bind(R.id.et_pwd_two)
    EditText etPwdTwo;
    @Bind(R.id.fgtwo_btn)
    Button btnNext;
    //外部参数
    private String phoneNum;
    private ValueAnimator animator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_twostep;
    }

    @Override
    public void initPresenter() {
        p = new ForgetPwdTwoPresenter(this, this, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        ivClose.setOnClickListener(this);
        // Read under the key "phonenun"; if the extra is absent this stays null and is still
        // passed to resetPassword.
        phoneNum = getIntent().getStringExtra("phonenun");
        btnNext.setOnClickListener(this);
        btnNext.setEnabled(false);
        etPwdTwo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Example: five characters disable the button and a sixth enables it; there is no
                // upper limit or character rule here.
                if (etPwdTwo.getText().toString().length() >= 6) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // Animates the header on each edit and keeps the returned animator for the next
                // call.
                animator = TitleBarHelper.animateHead(animator, ivHead);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_forget_two_close:
                finish();
                break;
            case R.id.fgtwo_btn:
                // The password is sent as typed, untrimmed.
                String newPwd = etPwdTwo.getText().toString();
                p.resetPassword(phoneNum, newPwd);
                break;
        }
    }

}
