package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 屏幕底部弹出的自定义键盘
 */
public class KeyboardPopupHelper {
    private final Activity activity;
    private boolean focusable;
    private boolean outsideTouchable;
    private PopupWindow popup;

    public KeyboardPopupHelper(Activity activity) {
        this.activity = activity;
    }

    public void setup(boolean focusable, boolean outsideTouchable) {
        this.focusable = focusable;
        this.outsideTouchable = outsideTouchable;
    }

    public boolean isShowingKeyboard() {
        return popup != null && popup.isShowing();
    }

    /** Shows content at the bottom of the anchor's window, with the screen behind at the given alpha. */
    public void show(View content, View anchor, float alpha) {
        hide();
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popup.setOutsideTouchable(outsideTouchable);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
        setAlpha(alpha);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
