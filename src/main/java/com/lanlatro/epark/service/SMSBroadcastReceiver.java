/*
 * register keeps the code field and listens for received SMS. Each delivery scans its messages in
 * order, fills the field with the first code found and stops there.
 */
package com.lanlatro.epark.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动填写：收到的短信里的 6 位数字写入验证码输入框。Registered while the screen
 * lives; the screen unregisters it.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Exactly six digits with no digit on either side: "code 123456." matches, while "1234567" has
     * no match anywhere.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
    private EditText codeView;

    public void register(Activity activity, EditText codeView) {
        this.codeView = codeView;
        activity.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            // String.valueOf turns a null body into "null", which cannot match.
            Matcher m = CODE.matcher(String.valueOf(sms.getMessageBody()));
            // Without a registered field the broadcast is ignored.
            if (codeView != null && m.find()) {
                codeView.setText(m.group());
                // Puts the cursor after the code.
                codeView.setSelection(m.group().length());
                return;
            }
        }
    }
}
