/*
 * Logs a user in with phone and password. The form is filled from the intent or from the saved
 * account, and a saved password is shown as a fixed placeholder, not as its real text. Submitting
 * sends the presenter either the stored password or the MoneyUtils.encrypt result of the typed
 * one; on success the account and profile fields are saved and RESULT_OK is returned. Register and
 * forgot-password screens are started with request code 1, and RESULT_OK from either also closes
 * this screen.
 */
package com.lanlatro.epark.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.login.contract.LoginContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.login.presenter.LoginPresenter;
import com.lanlatro.epark.main.presenter.ParkingPresenter;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.NetworkUtils;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class LoginActivity extends BasisActivity<LoginPresenter> implements View.OnClickListener, View.OnFocusChangeListener, LoginContract.LoginView {
    @Bind(R.id.iv_login_close)
    View ivClose;
    @Bind(R.id.iv_login_head)
    View ivHead;
    @Bind(R.id.login_name)
    EditText etName;
    @Bind(R.id.login_pw)
    EditText etPwd;
    @Bind(R.id.tx_forget)
    TextView tx_forget;
    @Bind(R.id.tx_register_tips)
    TextView tx_register;
    @Bind(R.id.login_btn)
    Button btnLogin;

    private String encryptedPwd = "";
    private UserPrefs userSettings;
    private ValueAnimator animator;
    private String phoneNum = "";
    public static boolean skipLogin = false;
    /**
     * 记住密码时，输入的遮位标志
     */
    private String passwordPlaceholder = "&&%%$$&&&&";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        p = new LoginPresenter(this, this, new LoginModel());
    }

    @Override
    protected void initData() {
        initTitleBar();
    }

    @Override
    public void initView() {
        initWindow();
        userSettings = UserPrefs.getInstance(this);
        ivClose.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLogin.setEnabled(false);
        tx_register.setOnClickListener(this);
        tx_forget.setOnClickListener(this);

        // Three cases: STATUS 1 takes the phone from the "phonenumber" extra and clears the
        // password; otherwise a saved phone and password show the phone and the placeholder; a
        // saved phone alone shows just the phone. The password field is focused in the first and
        // third cases.
        int status = getIntent().getIntExtra("STATUS", 0);
        if (status == 1) {
            etName.setText(getIntent().getStringExtra("phonenumber"));
            etPwd.setText("");
            etPwd.requestFocus();
        } else if (!userSettings.getPhone().equals("") && !userSettings.getPassword().equals("")) {
            etName.setText(userSettings.getPhone());
            etPwd.setText(passwordPlaceholder);
        } else if (!userSettings.getPhone().equals("")) {
            etName.setText(userSettings.getPhone());
            etPwd.setText("");
            etPwd.requestFocus();
        }
        // The watchers are not attached yet, so this one-time check stands in for them; it looks
        // only at the password, and the placeholder is longer than six characters, so a saved
        // password enables login at once.
        if (getPassword().length() > 6) btnLogin.setEnabled(true);
        etName.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        etName.setOnFocusChangeListener(this);
        etPwd.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.tx_register_tips:
                Intent it = new Intent(this, RegisterActivity.class);
                // Uses the same request code as forgot-password, so onActivityResult treats both
                // alike.
                startActivityForResult(it, 1);
                break;
            case R.id.login_btn:
                // Checked first so no login request is made while offline.
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.show(this, "无法连接网络");
                    break;
                }
                login(getPhone(), getPassword());
                break;
            case R.id.tx_forget:
                Intent i = new Intent(this, ForgetPwdActivity.class);
                // ForgetPwdActivity reads this as its "phoneNum" extra; the text is trimmed and
                // formatted first.
                i.putExtra("phoneNum", PhoneUtils.formatPhone(etName.getText().toString().trim()));
                startActivityForResult(i, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            finish();
        }
    }

    /**
     * 执行请求登录
     */
    private void login(String phone, String password) {
        // An untouched placeholder sends the stored value as it is; any edit changes the text, so
        // the typed password is encrypted instead. Both values are kept in fields for
        // onLoginSuccess to save.
        if (password.equals(passwordPlaceholder)) {
            encryptedPwd = userSettings.getPassword();
        } else {
            encryptedPwd = MoneyUtils.encrypt(password);
        }
        phoneNum = phone;
        p.login(phone, encryptedPwd);
    }

    @Override
    public String getPhone() {
        // The watcher needs this formatted value to be exactly 11 characters long.
        return PhoneUtils.formatPhone(etName.getText().toString());
    }

    @Override
    public String getPassword() {
        return etPwd.getText().toString();
    }

    @Override
    public void onLoginSuccess(ResLoginInfo data) {
        RxBus.getDefault().post(true, "LOGIN_EXIT_FLAG");
        // Clears MainActivity's cached data and resets ParkingPresenter.isParking, but only when a
        // cache exists.
        if (MainActivity.cachedData != null) {
            MainActivity.cachedData = null;
            ParkingPresenter.isParking = false;
        }
        // Saves the phone and the password value captured in login, the same one sent to the
        // presenter, not the raw field text.
        userSettings.saveAccount(phoneNum, encryptedPwd, "");
        //存储用户信息
        saveLoginInfo(data);
        // Lets the screen that started this one for a result react to the login.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 存储用户信息
     *
     * @param data LoginInfo
     */
    private void saveLoginInfo(ResLoginInfo data) {
        userSettings.put("nickName", data.getNickname());
        userSettings.put("userId", data.getMebId());
        userSettings.put("phone", data.getUserPhoneNum());
    }

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: a 6-character password with an 11-character formatted phone enables the
            // button; a 5-character password disables it.
            if (getPassword().length() >= 6 && getPhone().length() == 11) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            super.beforeTextChanged(sequence, start, count, after);
            // Animates the header on each edit, passing the previous animator in and keeping the
            // returned one.
            animator = TitleBarHelper.animateHead(animator, ivHead);
        }
    };
}
