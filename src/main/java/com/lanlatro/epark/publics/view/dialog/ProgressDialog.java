/*
 * A themed loading dialog whose layout has an animated image and an optional message text, and
 * which touches outside do not close. Each show and dismiss call is first reported to a ShowTimer.
 * dismiss only closes the window when the timer's shouldDismiss allows it, so a dismiss request
 * can leave the dialog open. Exceptions thrown by the window operations are printed and swallowed.
 */
package com.lanlatro.epark.publics.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

public class ProgressDialog extends Dialog {
    private ImageView loadingImage;
    private AnimationDrawable frameAnimation = null;
    private ShowTimer timer = null;
    private long showStartTime;
    private final int minShowDuration = 1500;

    public ProgressDialog(Context context) {
        this(context, R.style.ProgressDialog);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        // Created before anything else, because show and dismiss use the timer on every call.
        timer = new ShowTimer();
        setContentView(R.layout.progress_dialog);
        loadingImage = findViewById(R.id.img_progress);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // The timer is told about every show call, even when the dialog is already visible and
        // nothing is redrawn.
        timer.onShow();
        if (!isShowing()) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        timer.onDismiss();
        // When this is false, the dialog simply stays visible; no retry is scheduled here.
        if (timer.shouldDismiss()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startAnimation(Context context) {
        // The background of img_progress must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        // Not one-shot, so the frames loop until the drawable is stopped.
        frameAnimation.setOneShot(false);
        frameAnimation.start();
    }

    public void setMessage(String msg) {
        // The view is looked up on each call; if the layout lacks it, the message is silently
        // dropped.
        TextView progressTxt = findViewById(R.id.text_progress);
        if (progressTxt != null)
            progressTxt.setText(msg);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
