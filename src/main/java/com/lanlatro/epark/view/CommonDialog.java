package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 提示框：一段消息，取消与确定两个按钮。Its views exist from construction, so the setters work
 * before and after show().
 */
public class CommonDialog extends Dialog {
    private final TextView messageText;
    private final TextView cancelButton;
    private final TextView confirmButton;

    public CommonDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_common);
        messageText = (TextView) findViewById(R.id.tv_common_message);
        cancelButton = (TextView) findViewById(R.id.btn_common_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_common_confirm);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
