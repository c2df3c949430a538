/*
 * Hosts the record pages in a ViewPager with a row of text tabs built from TITLES, and opens the
 * arrears and plate screens from the title bar. Tab taps move the pager, and page changes mark the
 * matching tab selected. That keeps both in step whichever one the user touches.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录：路内、停车场停车记录，代人缴费，我的贡献，分标签页显示；标题栏进入欠费补缴和我的车牌。
 */
public class ParkRecordFragment extends BasisFragment implements View.OnClickListener {
    /**
     * The order must match the pages list below, since the adapter pairs titles and pages by
     * index.
     */
    private static final String[] TITLES = {"路内停车", "停车场", "代人缴费", "我的贡献"};

    private ViewPager pager;
    private LinearLayout tabs;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_park_record;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tx_record_arrears).setOnClickListener(this);
        view.findViewById(R.id.tx_record_plates).setOnClickListener(this);
        pager = view.findViewById(R.id.vp_record);
        tabs = view.findViewById(R.id.ll_record_tabs);

        RecordStopRoadFragment road = new RecordStopRoadFragment();
        Bundle args = new Bundle();
        // Only the first page gets "isRoad" = "1"; the second RecordStopRoadFragment has no
        // arguments and serves the parking-lot tab.
        args.putString("isRoad", "1");
        road.setArguments(args);
        List<BasisFragment> pages = new ArrayList<>();
        pages.add(road);
        pages.add(new RecordStopRoadFragment());
        pages.add(new RecordPayForOtherFragment());
        pages.add(new RecordContributionFragment());
        // Uses the child fragment manager, so the pages belong to this fragment.
        TabLayoutPagerAdapter adapter = new TabLayoutPagerAdapter(getChildFragmentManager(), pages, TITLES);
        pager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getActivity());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The color state list changes with the selected state that selectTab sets.
            tab.setTextColor(getResources().getColorStateList(R.color.record_tab_text));
            // page is a final copy of i for the listener; setCurrentItem with smoothScroll false
            // jumps without animation.
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page, false);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected is not called for the starting page, so the first tab is marked here.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Exactly one tab is selected for a position in range; a position outside it clears them
        // all.
        for (int i = 0; i < tabs.getChildCount(); i++) tabs.getChildAt(i).setSelected(i == position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_record_arrears) {
            ActivityNavigator.start(getActivity(), BackPayDetailsActivityNew.class);
        } else if (v.getId() == R.id.tx_record_plates) {
            ActivityNavigator.start(getActivity(), BindCarPlateActivityNew.class);
        }
    }
}
