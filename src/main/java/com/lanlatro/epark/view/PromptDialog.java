/*
 * A dialog built from the dialog_prompt layout whose cancel view closes it and whose confirm view
 * runs a listener the caller supplies.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 提示对话框：一段文字，取消与确定
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_prompt);
        findViewById(R.id.prompt_cal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The confirm listener is not wrapped, so the dialog stays open unless the listener dismisses
     * it.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        findViewById(R.id.prompt_sub).setOnClickListener(listener);
    }
}
