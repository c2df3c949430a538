/*
 * Shows a given keyboard view in a full-width PopupWindow pinned to the bottom of the activity and
 * dims the window while it is up. setup only stores the flags, show applies them on every call,
 * and hide restores full opacity.
 */
package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 在界面底部弹出自定义键盘。
 */
public class KeyboardPopupHelper {
    private final Activity activity;
    private PopupWindow popup;
    private boolean focusable;
    private boolean outsideTouchable;

    public KeyboardPopupHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param focusable        弹出时是否取得焦点
     * @param outsideTouchable 点击外部是否关闭
     */
    public void setup(boolean focusable, boolean outsideTouchable) {
        this.focusable = focusable;
        this.outsideTouchable = outsideTouchable;
    }

    public boolean isShowingKeyboard() {
        return popup != null && popup.isShowing();
    }

    public void hide() {
        if (isShowingKeyboard()) popup.dismiss();
        // Opacity returns to 1 whether or not a popup was showing.
        setWindowAlpha(1f);
    }

    /**
     * @param content 键盘
     * @param anchor  所在界面的任一视图
     * @param alpha   弹出期间界面的透明度
     */
    public void show(View content, View anchor, float alpha) {
        // The PopupWindow is reused while the same content view is shown; a different view gets a
        // new window with a transparent background.
        if (popup == null || popup.getContentView() != content) {
            popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Applied on every show, so a setup call takes effect at the next show.
        popup.setFocusable(focusable);
        popup.setOutsideTouchable(outsideTouchable);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(alpha);
    }

    /**
     * Changes the whole activity window; e.g. 0.5 shows everything behind the keyboard at half
     * opacity.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
