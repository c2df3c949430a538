/*
 * A plain Dialog for parking prompts, adding nothing beyond the context constructor.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 停车提示框
 */
public class ParkingDialog extends Dialog {
    public ParkingDialog(Context context) {
        super(context);
    }
}
