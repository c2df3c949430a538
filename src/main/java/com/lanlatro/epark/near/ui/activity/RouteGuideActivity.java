/*
 * Lists route-planning steps passed in by the caller. initView sets the title bar, reads the
 * CharSequence list extra "data", and wraps each item in a one-entry map under key "str".
 * SimpleAdapter then binds that value to list_item_tx in each item_route_list row.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteGuideActivity extends BasisActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_route_guide;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.setTitleBar("路线规划", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Calling this right after finish sets the slide-right animation used as this
                // screen closes.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        ListView listView = findViewById(R.id.listview);
        Intent intent = getIntent();
        ArrayList<CharSequence> data = intent.getCharSequenceArrayListExtra("data");
        List<Map<String,Object>> rows = getData(data);
        String [] from = {"str"};
        int [] to = {R.id.list_item_tx};
        SimpleAdapter adapter = new SimpleAdapter(this,
                rows,
                R.layout.item_route_list,
                from,
                to);
        listView.setAdapter(adapter);
    }

    /**
     * Builds one row per element, keeping the input order, and an empty list gives an empty list
     * view. If the "data" extra is absent, data is null and data.size() throws a
     * NullPointerException.
     */
    private List<Map<String,Object>> getData(List<CharSequence> data) {
        List<Map<String,Object>> rows=new ArrayList<Map<String, Object>>();
        for(int i = 0;i<data.size();i++){
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("str",data.get(i));
            rows.add(map);
        }
        return rows;
    }
}
