/*
 * Handles the first step of a password reset: a phone number, an SMS code and, when a feature flag
 * is on, a graphic verification code. One text watcher on all of these fields recomputes the
 * get-code and next buttons from field lengths. The get-code button asks the presenter to send a
 * code, and the next button asks it to verify one. The countdown helper is shared with the
 * presenter, and the SMS receiver registered in initData is unregistered in onDestroy.
 */
package com.lanlatro.epark.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.login.presenter.ForgetPwdPresenter;
import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.countdown.CodeCountdownHelper;
import com.lanlatro.epark.service.SMSBroadcastReceiver;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 忘记密码界面。
 */
public class ForgetPwdActivity extends BasisActivity<ForgetPwdPresenter> implements View.OnClickListener {
    @Bind(R.id.iv_forget_pwd_close)
    View ivClose;
    @Bind(R.id.iv_forget_pwd_head)
    View ivHead;
    @Bind(R.id.et_phone_num)
    EditText txPhoneNum;
    @Bind(R.id.evc_view)
    EImgVeriCodeView evcView;
    @Bind(R.id.code_tx)
    EditText etMsgCode;
    @Bind(R.id.code_btn)
    TextView btnGetCode;
    @Bind(R.id.btn_forget_next)
    Button btnNext;
    private String phoneNum;
    private ValueAnimator animator;

    //SMS验证码广播接收
    SMSBroadcastReceiver smsReceiver = new SMSBroadcastReceiver();

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initPresenter() {
        //获取验证码倒计时
        countdownHelper = new CodeCountdownHelper(this, null, null, btnGetCode);
        addHelper(countdownHelper);
        p = new ForgetPwdPresenter(this, this, null);
        p.setCountdownHelper(countdownHelper);
    }

    @Override
    protected void initData() {
        // LoginActivity's forgot-password link puts a formatted phone number here; it may be null
        // or empty, which initView handles.
        phoneNum = getIntent().getStringExtra("phoneNum");
        smsReceiver.register(this, etMsgCode);
    }

    @Override
    public void initView() {
        ivClose.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Starts disabled; only the text watcher turns it on.
        btnNext.setEnabled(false);
        // Prefills only a non-empty number that PhoneUtils.isPhone accepts and moves the cursor to
        // its end; the watchers are added afterwards, so this setText does not run them.
        if (!TextUtils.isEmpty(phoneNum) && PhoneUtils.isPhone(phoneNum)) {
            txPhoneNum.setText(phoneNum);
            txPhoneNum.setSelection(phoneNum.length());
        }

        etMsgCode.addTextChangedListener(textWatcher);
        txPhoneNum.addTextChangedListener(textWatcher);
        //初始化图形验证码状态
        initGraphicCode();
        evcView.updateButton(graphicCodeEnabled, btnGetCode);
        initWindow();
    }

    private CodeCountdownHelper countdownHelper;
    /**功能开关，图形验证码*/
    private boolean graphicCodeEnabled;
    private void initGraphicCode() {
        // When the flag is off, the graphic code view is GONE and gets no watcher.
        graphicCodeEnabled = UserPrefs.getInstance().isFeatureEnabled("graphic_verification_code");
        evcView.setVisibility(graphicCodeEnabled ? View.VISIBLE : View.GONE);
        if(graphicCodeEnabled) evcView.setTextWatcher(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_forget_pwd_close:
                finish();
                break;
            case R.id.btn_forget_next: {
                String phone = txPhoneNum.getText().toString();
                String code = etMsgCode.getText().toString().trim();
                // No length check here, because the watcher enables this button only with an
                // 11-character phone and a 6-character code; the code is trimmed and the phone
                // formatted before sending.
                p.verifyCode(PhoneUtils.formatPhone(phone), code);
                break;
            }
            case R.id.code_btn: {
                String phone = txPhoneNum.getText().toString();

                // Checks for an empty field first, then the format, with a separate message for
                // each and no request sent.
                if (TextUtils.isEmpty(phone)) {
                    showMsg("请输入手机号码");
                } else if (!PhoneUtils.isPhone(phone)) {
                    showMsg("请输入正确的手机号码");
                } else {
                    p.sendCode(PhoneUtils.formatPhone(phone));
                }

                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a screen started with REQUEST_CODE reports RESULT_OK.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE == requestCode) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) unregisterReceiver(smsReceiver);
    }

    public static final int REQUEST_CODE = 1;

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lengths are taken from the raw text. With 11 characters, updateButton sets the
            // get-code state unless a countdown is running, so the watcher does not re-enable the
            // button mid-countdown.
            if (txPhoneNum.getText().toString().length() == 11) {
                if(countdownHelper == null || !countdownHelper.isCounting()) evcView.updateButton(graphicCodeEnabled, btnGetCode);
            } else {
                btnGetCode.setEnabled(false);
            }

            // Example: an 11-character phone and the code "123456" let updateButton set the next
            // button with the graphic code flag; a 5-character code disables it.
            if (etMsgCode.getText().toString().length() == 6
                    && txPhoneNum.getText().toString().length() == 11) {
                evcView.updateButton(graphicCodeEnabled, btnNext);
            } else {
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            super.beforeTextChanged(sequence, start, count, after);
            // Each edit animates the header, passing the previous animator in and keeping the one
            // returned.
            animator = TitleBarHelper.animateHead(animator, ivHead);
        }
    };
}
