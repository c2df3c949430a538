/*
 * Static helpers for activity screens: filling the shared title bar and its back button, sizing
 * lists and dialogs, colouring the status bar, toggling text and view visibility, a typing pulse
 * for a header, and starting an app update download. The methods share no state; the one stateful
 * piece, the head animator, is handed back to the caller to keep and pass in again. Every
 * title-bar wrapper funnels into initTitle, so a change to the title bar belongs there.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.service.UpdateService;

import com.nineoldandroids.animation.ValueAnimator;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 标题栏与头部的显示帮助
 */
public class TitleBarHelper {

    /** The color with its alpha set to alpha (0..1). */
    public static int getAlphaColor(float alpha, int color) {
        // The colour's own alpha is dropped and replaced; alpha 0.5 becomes round(127.5) = 128.
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Shrinks the head view a little and back while the user types; a running animation is left to
     * finish. Returns the animator to pass in next time.
     */
    public static ValueAnimator animateHead(ValueAnimator animator, final View head) {
        // While the pulse runs, further calls return at once instead of restarting it; a null head
        // also changes nothing.
        if (head == null || (animator != null && animator.isRunning())) return animator;
        if (animator == null) {
            // Scale goes 1 → 0.9 → 1 over 300 ms, so the view always ends at its normal size.
            animator = ValueAnimator.ofFloat(1f, 0.9f, 1f);
            animator.setDuration(300);
            // The listener is attached once, when the animator is made, and keeps that first head,
            // so later calls scale that view even if another head is passed.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    float scale = (Float) a.getAnimatedValue();
                    head.setScaleX(scale);
                    head.setScaleY(scale);
                }
            });
        }
        animator.start();
        return animator;
    }

    /** Sets the title bar of the activity (include_title_bar): the title, and the back button's listener (finish when null). */
    public static void initTitle(String title, final Activity activity, View.OnClickListener listener) {
        TextView titleView = (TextView) activity.findViewById(R.id.head_title);
        if (titleView != null) titleView.setText(title);
        View back = activity.findViewById(R.id.back_btn);
        // Without a back button on the page, the title is still set and nothing else happens.
        if (back == null) return;
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Passes straight to initTitle, as do init, setTitleBar, setup, setTitle and setupTitle.
     */
    public static void initTitleBar(String title, Activity activity, View.OnClickListener listener) {
        initTitle(title, activity, listener);
    }

    /** The drawable as the view's background. */
    public static void setBackground(Context context, View view, int drawableRes, android.content.res.Resources.Theme theme) {
        // The themed getDrawable overload needs API 21.
        view.setBackground(context.getResources().getDrawable(drawableRes, theme));
    }

    /** The status bar in the title bar's colour. */
    public static void setupStatusBar(Activity activity) {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.top_color));
        }
    }

    /** Makes a list inside a scroll view as high as all its rows (plus extra pixels). */
    public static void setListViewHeight(android.widget.ListView listView, int extra) {
        android.widget.ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int height = extra;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            // UNSPECIFIED lets each row report its natural height, with no width limit.
            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        // The list must already have layout params; null here would throw on the next line.
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Dividers sit only between rows; three rows of 100 px, a 2 px divider and extra 10 give
        // 310 + 4 = 314.
        lp.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(lp);
    }

    public static void init(String title, Activity activity, View.OnClickListener listener) {
        initTitle(title, activity, listener);
    }

    public static void setTitleBar(String title, Activity activity, View.OnClickListener listener) {
        initTitle(title, activity, listener);
    }

    public static void setup(String title, Activity activity, View.OnClickListener listener) {
        initTitle(title, activity, listener);
    }

    public static void setTitle(String title, Activity activity, View.OnClickListener back) {
        initTitle(title, activity, back);
    }

    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
    }

    /** Shows the text; an empty text hides the view. */
    public static void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty treats null like "", so both hide the view with GONE.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void setText(ViewHolder holder, int id, String text) {
        setText((TextView) holder.getView(id), text);
    }

    public static void setTipText(TextView view, String text) {
        setText(view, text);
    }

    /** Shows the views, or hides them without keeping their space. */
    public static void setVisible(ViewHolder holder, int[] ids, boolean visible) {
        for (int id : ids) holder.getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus.
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void setupTitle(String title, Activity activity, View.OnClickListener listener) {
        initTitle(title, activity, listener);
    }

    /** Downloads the newer version through UpdateService; says so when the server holds none. */
    public static void startUpdate(ResAppUpdate update, Activity activity) {
        // A null update, or one without a url, counts as already up to date.
        if (update == null || TextUtils.isEmpty(update.url)) {
            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra(UpdateService.EXTRA_URL, update.url);
        // The download itself runs in UpdateService; the url goes over as the EXTRA_URL extra.
        activity.startService(intent);
        Toast.makeText(activity, "正在下载新版本" + update.versionname, Toast.LENGTH_SHORT).show();
    }

    /** The system's settings page of this app (e.g. to grant a permission). */
    public static void openAppSettings(Activity activity) {
        // The settings screen is picked by a package: URI built from this app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Makes the dialog's root view that part (0..1) of the screen width wide. */
    public static void setDialogWidth(Context context, double ratio, View root) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // E.g. ratio 0.8 on a 1080 px wide screen gives 864 px; the cast drops any fraction.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        root.setLayoutParams(lp);
    }
}
