/*
 * Lets the user pick a reminder lead time from fixed choices. It builds one radio button per
 * choice at runtime, pre-checks the stored value, and saves a new pick to AutoPayPrefs before
 * closing with RESULT_OK.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanlatro.epark.prefs.AutoPayPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 选择提醒时间：选中即保存（AutoPayPrefs.getRemindTime 读取）并返回。
 */
public class AlarmTimeSelectActivity extends BasisActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The stored value is the label text itself, so changing a label here leaves an earlier saved
     * value that matches no button.
     */
    private static final String[] TIMES = {"提前5分钟", AutoPayPrefs.DEFAULT_REMIND_TIME, "提前15分钟", "提前30分钟"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_time_select;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitle("提醒时间", this, null);
        RadioGroup group = findViewById(R.id.rg_remind_time);
        String current = AutoPayPrefs.getRemindTime(this);
        for (String time : TIMES) {
            RadioButton button = new RadioButton(this);
            // Generated ids keep the buttons distinct, which RadioGroup needs both for check and
            // for mutual exclusion.
            button.setId(View.generateViewId());
            button.setText(time);
            group.addView(button);
            if (time.equals(current)) group.check(button.getId());
        }
        // The listener is attached after the loop, so the pre-check above does not fire it and
        // close the screen at once.
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String time = ((RadioButton) group.findViewById(checkedId)).getText().toString();
        // commit writes synchronously, so the new value is stored before finish returns control to
        // the caller.
        AutoPayPrefs.getEditor(this).putString(AutoPayPrefs.REMIND_TIME, time).commit();
        setResult(RESULT_OK);
        finish();
    }
}
