/*
 * Collects the phone number, the SMS code and the password for sign-up and hands them to
 * RegisterPresenter. One shared text watcher keeps the register button disabled until all three
 * fields pass their length checks. The get-code button checks the phone number itself before it
 * asks for a code. The countdown helper built here goes to the base activity through addHelper and
 * to the presenter, which starts it after a successful send.
 */
package com.lanlatro.epark.login.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.login.presenter.RegisterPresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.countdown.CodeCountdownHelper;
import com.lanlatro.epark.service.SMSBroadcastReceiver;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.view.SimpleTextWatcher;

/**
 * 注册：手机号、短信验证码、密码。LoginActivity starts it for a result.
 */
public class RegisterActivity extends BasisActivity<RegisterPresenter> implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView btnGetCode;
    private Button btnRegister;
    private CodeCountdownHelper countdownHelper;
    private final SMSBroadcastReceiver smsReceiver = new SMSBroadcastReceiver();

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        // Looked up here rather than in initView because the countdown helper needs the button.
        // initView relies on this field being set, so initPresenter must run first.
        btnGetCode = findViewById(R.id.tv_register_get_code);
        countdownHelper = new CodeCountdownHelper(this, null, null, btnGetCode);
        addHelper(countdownHelper);
        p = new RegisterPresenter(this, this, countdownHelper);
    }

    @Override
    public void initView() {
        initTitleBar("注册");
        etPhone = findViewById(R.id.et_register_phone);
        etCode = findViewById(R.id.et_register_code);
        etPwd = findViewById(R.id.et_register_pwd);
        btnRegister = findViewById(R.id.btn_register);
        // Gives the receiver the code field; the receiver is unregistered again in onDestroy.
        smsReceiver.register(this, etCode);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Starts disabled because the watcher runs only when some text changes.
        btnRegister.setEnabled(false);
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rules as the other screens: 11-digit phone, 6-character code, password of 6 or more.
                btnRegister.setEnabled(PhoneUtils.formatPhone(etPhone.getText().toString()).length() == 11
                        && etCode.getText().toString().trim().length() == 6
                        && etPwd.getText().toString().length() >= 6);
            }
        };
        etPhone.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString();
        if (v.getId() == R.id.tv_register_get_code) {
            if (TextUtils.isEmpty(phone)) {
                showMsg("请输入手机号码");
            } else if (!PhoneUtils.isPhone(phone)) {
                showMsg("请输入正确的手机号码");
            } else {
                // The number goes out in its formatPhone form, the same form the watcher measures.
                p.sendCode(PhoneUtils.formatPhone(phone));
            }
        } else if (v.getId() == R.id.btn_register) {
            // No checks are made here because the button is enabled only once the watcher's rules
            // pass. The code is trimmed, but the password is sent exactly as typed, spaces
            // included.
            p.register(PhoneUtils.formatPhone(phone), etCode.getText().toString().trim(), etPwd.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }
}
