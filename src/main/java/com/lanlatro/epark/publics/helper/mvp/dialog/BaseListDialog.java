/*
 * Shows a dialog that the subclass builds on the first showDialog and reuses afterwards. The
 * listener is read at click time, so it can be set before or after showing.
 */
package com.lanlatro.epark.publics.helper.mvp.dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

/**
 * 选项列表对话框：选中一项时以其位置（列表顺序）回调。
 */
public abstract class BaseListDialog {

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    protected final Context context;
    protected final List<String> items;
    protected OnItemSelectListener listener;
    private Dialog dialog;

    public BaseListDialog(Context context, List<String> items) {
        this.context = context;
        // Kept as given, not copied.
        this.items = items;
    }

    protected abstract Dialog createDialog();

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (dialog == null) dialog = createDialog();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
