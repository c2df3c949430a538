package com.lanlatro.epark.publics.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示框：一个确定按钮，或确定与取消两个按钮。
 */
public class DialogHelper {

    public interface ConfirmListener {
        void onConfirm();
    }

    private final Context context;
    private Dialog dialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showDialog(String msg, String title, ConfirmListener listener, boolean cancelable) {
        showDialog(msg, listener, null, cancelable, title, "确定", false, cancelable, true);
    }

    /**
     * @param showCancel 是否显示取消按钮
     */
    public void showDialog(String msg, final ConfirmListener confirm, final ConfirmListener cancel, boolean cancelable,
                           String title, String confirmText, boolean showCancel, boolean cancelOnTouch, boolean show) {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (confirm != null) confirm.onConfirm();
                    }
                });
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (showCancel || cancel != null) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (cancel != null) cancel.onConfirm();
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouch);
        if (show) dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
