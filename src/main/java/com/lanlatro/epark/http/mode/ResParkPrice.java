/*
 * Price quote for a berth. Every amount and flag comes as a string, so compare as text or parse
 * first.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 泊位按车型、时长的停车费
 */
public class ResParkPrice extends ResBase {
    /** 应付（折后，减去优惠券） */
    public String shouldpay;
    /** 折前 */
    public String orderprice;
    /** "1" 有折扣 */
    public String isdiscount;
    /** 几折，如 "8" */
    public String discountrate;
    /** 收费时段 */
    public String chargetime;
    public String secname;
    public String berthcode;
}
