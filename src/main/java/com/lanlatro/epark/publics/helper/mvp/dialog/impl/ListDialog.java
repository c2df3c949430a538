/*
 * Builds a plain AlertDialog item list from the stored strings; tapping a row reports its index,
 * and the dialog closes itself.
 */
package com.lanlatro.epark.publics.helper.mvp.dialog.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanlatro.epark.publics.helper.mvp.dialog.BaseListDialog;

import java.util.List;

/**
 * 文字选项列表对话框。
 */
public class ListDialog extends BaseListDialog {

    public ListDialog(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    protected Dialog createDialog() {
        return new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onItemSelect(which);
                    }
                })
                .create();
    }
}
