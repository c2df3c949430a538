/*
 * Builds and shows AlertDialogs and keeps only the latest one in the dialog field, since each show
 * first dismisses the one still on screen. Both public showDialog forms funnel into show, which
 * fills in default button texts, adds a title or a cancel button only when its text is non-empty,
 * and routes each button to its listener.
 */
package com.lanlatro.epark.publics.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

/**
 * 提示框：一个确定按钮，或确定与取消两个按钮。
 */
public class DialogHelper {

    /**
     * Used for both buttons; the cancel button also calls onConfirm, on its own listener.
     */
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
        // Here cancelable governs both Back and outside touches, and no cancel button is added
        // because cancelText is null.
        show(msg, title, listener, null, cancelable, "确定", null, cancelable);
    }

    /**
     * A message with a confirm button and, when showCancel is set, a cancel button; with html set the
     * message is HTML text.
     */
    public void showDialog(String msg, ConfirmListener confirm, ConfirmListener cancel, boolean cancelable,
                           String confirmText, String cancelText, boolean showCancel, boolean cancelOnTouch, boolean html) {
        // A cancel button appears only when showCancel is set, labelled "取消" when cancelText is
        // empty; this form never sets a title.
        show(html ? Html.fromHtml(msg) : msg, null, confirm, cancel, cancelable, confirmText,
                showCancel ? (TextUtils.isEmpty(cancelText) ? "取消" : cancelText) : null, cancelOnTouch);
    }

    private void show(CharSequence msg, String title, final ConfirmListener confirm, final ConfirmListener cancel, boolean cancelable,
                      String confirmText, String cancelText, boolean cancelOnTouch) {
        // Closes any dialog this helper is still showing, so its dialogs do not stack.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With a null listener the button just closes the dialog.
                        if (confirm != null) confirm.onConfirm();
                    }
                });
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (cancel != null) cancel.onConfirm();
                }
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouch);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
