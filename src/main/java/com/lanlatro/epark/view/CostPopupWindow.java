/*
 * Wraps a focusable PopupWindow around given content and shows it over a dialog's window; the
 * window is kept only as the anchor to fall back on.
 */
package com.lanlatro.epark.view;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

/**
 * 收费详情的弹出窗，显示在一个对话框窗口之上
 */
public class CostPopupWindow {
    private final Window window;
    private final PopupWindow popupWindow;

    public CostPopupWindow(Window window, View content, int width, int height) {
        this.window = window;
        // The true flag makes the popup focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(content, width, height, true);
    }

    public void showAt(View parent, int gravity, int x, int y) {
        // A null parent anchors the popup to the window's decor view.
        popupWindow.showAtLocation(parent != null ? parent : window.getDecorView(), gravity, x, y);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
    }

    public void setAnimationStyle(int style) {
        popupWindow.setAnimationStyle(style);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
