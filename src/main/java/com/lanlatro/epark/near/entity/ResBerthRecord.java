/*
 * Server reply whose data holds the list of berth monitor entries.
 */
package com.lanlatro.epark.near.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

public class ResBerthRecord extends ResBase {
    public List<BerthMonitorBean.BerthListBean> data;
}
