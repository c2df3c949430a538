/*
 * Builds the guide pages and moves the user to the home screen once the guide is finished, or at
 * once if it was finished before. getPageViews inflates one page per title on its first call,
 * caches them, and keeps the last page's button as the enter button. The pager reports selections
 * through onPageSelected and onLastPage. enterMain records the seen flag in private preferences,
 * starts MainActivity and finishes the guide, and runs at most once per presenter.
 */
package com.lanlatro.epark.login.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.pub.yanan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：页面，以及看完后进入首页。The guide shows once; a later start goes straight to the home
 * screen.
 */
public class GuidePresenter {
    private static final String PREFS = "guide";
    private static final String KEY_SEEN = "seen";
    /**
     * One page per entry, so adding a title adds a page; the enter button is always taken from the
     * last one.
     */
    private static final int[] TITLES = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};

    private final Activity activity;
    private final List<View> pageViews = new ArrayList<>();
    private View enterButton;
    /**
     * Guards enterMain, so start followed by a tap, or two quick taps, open the home screen only
     * once.
     */
    private boolean entered;

    public GuidePresenter(Activity activity) {
        this.activity = activity;
    }

    public List<View> getPageViews() {
        // Built only once, so later calls return the same views and buttons the adapter already
        // holds.
        if (pageViews.isEmpty()) {
            LayoutInflater inflater = activity.getLayoutInflater();
            for (int i = 0; i < TITLES.length; i++) {
                // A null parent leaves the page unattached, so the pager can add it to its own
                // container.
                View page = inflater.inflate(R.layout.item_guide_page, null);
                ((TextView) page.findViewById(R.id.tv_guide_title)).setText(TITLES[i]);
                View button = page.findViewById(R.id.btn_guide_enter);
                if (i == TITLES.length - 1) {
                    enterButton = button;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterMain();
                        }
                    });
                }
                pageViews.add(page);
            }
        }
        return pageViews;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** After the first layout: a guide seen before is skipped. */
    public void start() {
        if (prefs().getBoolean(KEY_SEEN, false)) {
            enterMain();
        }
    }

    public void onPageSelected(int position) {
        // Only hides the button when a page other than the last is selected; showing it is left to
        // onLastPage. Before getPageViews runs, the button is null and this does nothing.
        if (enterButton != null && position != pageViews.size() - 1) enterButton.setVisibility(View.INVISIBLE);
    }

    /** The last page is shown: its button leads to the home screen. */
    public void onLastPage() {
        if (enterButton != null) enterButton.setVisibility(View.VISIBLE);
    }

    private void enterMain() {
        if (entered) return;
        entered = true;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next start sees the flag.
        prefs().edit().putBoolean(KEY_SEEN, true).apply();
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from the home screen does not
        // return here.
        activity.finish();
    }
}
