/*
 * Dialog with a message and cancel and confirm buttons taken from dialog_common; both buttons
 * dismiss by default until a caller replaces their listeners.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 通用对话框：一段文字，取消与确定；两个按钮默认都关闭对话框
 */
public class CommonDialog extends Dialog {
    private final TextView message;
    private final TextView cancel;
    private final TextView confirm;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        // The views can only be found after setContentView has inflated the layout.
        message = (TextView) findViewById(R.id.common_message);
        cancel = (TextView) findViewById(R.id.common_cancel);
        confirm = (TextView) findViewById(R.id.common_confirm);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        cancel.setOnClickListener(close);
        confirm.setOnClickListener(close);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void setConfirmText(String text) {
        confirm.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // This replaces the default close listener, so a caller that still wants the dialog to
        // close must call dismiss itself.
        cancel.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // As with cancel, a listener set here takes over from dismiss.
        confirm.setOnClickListener(listener);
    }
}
