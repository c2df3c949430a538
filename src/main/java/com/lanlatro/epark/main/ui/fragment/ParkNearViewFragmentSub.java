/*
 * Reuses the nearby-parking page as a standalone screen, adding only a visible back button that
 * finishes the host activity.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.view.View;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 附近，作为单独的页面：有返回键
 */
public class ParkNearViewFragmentSub extends ParkNearViewFragment {

    @Override
    public void initView(View view) {
        // The base view must be set up first; this method only adds to it.
        super.initView(view);
        View back = view.findViewById(R.id.back_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
