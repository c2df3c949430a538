/*
 * Shows the parking entries passed in the starting intent as a list and opens a detail screen for
 * the tapped entry. initData reads the serializable list under key "parkData". initView then wires
 * the back button and item clicks and builds the adapter over whatever parkDataList holds at that
 * moment. Both the adapter and the click handler read that same list, and a tap hands the chosen
 * entry on under key "data".
 */
package com.lanlatro.epark.near.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Bind;

import com.lanlatro.epark.activity.adapter.NearParkAdapter;
import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;

import java.util.List;

public class ParkListActivity extends BasisActivity {
    @Bind(R.id.near_park_lv)
    ListView mNearParkLv;
    @Bind(R.id.head_near_back)
    ImageButton mBackBtn;
    private NearParkAdapter adapter;
    private int lastPosition;
    private List<ParkingData.DataEntity> parkDataList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_near_park_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras. The list then stays null, as it is
        // when the key is absent, which the adapter and the click handler tolerate.
        if (bundle != null) {
            parkDataList = (List<ParkingData.DataEntity>) bundle.getSerializable("parkData");
        }
    }

    @Override
    public void initView() {
        setListeners();
        updateAdapter();
    }

    private void setListeners() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNearParkLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored when no list was passed in or the entry at the tapped position
                // is null.
                if (parkDataList == null || parkDataList.get(position) == null) {
                    return;
                }
                ParkingData.DataEntity entry = parkDataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", entry);
                // The detail screen is chosen by systype. A value of 1 opens
                // ParkBenthDetailActivitySub, and any other value, such as 0 or 2, opens
                // BerthDetailsActivity.
                if (entry.getSystype() == 1){
                    ActivityNavigator.startActivity(ParkListActivity.this, ParkBenthDetailActivitySub.class, bundle, 0);
                }else {
                    ActivityNavigator.startActivity(ParkListActivity.this, BerthDetailsActivity.class, bundle, 0);
                }
            }
        });
    }

    private void updateAdapter() {
        // The first call creates the adapter over parkDataList and attaches it to the list view.
        // Later calls only tell the existing adapter that its data changed.
        if (adapter == null) {
            adapter = new NearParkAdapter(this, parkDataList);
            mNearParkLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
