/*
 * Arrears payment order details from the server. Amounts and durations arrive as strings, and
 * times as millisecond longs.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.util.MoneyUtils;

/**
 * 欠费补缴的订单；没有欠费时 orderid 为空。
 */
public class ResBackDetail extends ResBase {
    public String orderid;
    public String arrearid;
    public String secname;
    public String berthcode;
    public String ordercode;
    /** 开始计费、出场时间（毫秒） */
    public long billstarttime;
    public long outtime;
    public String shouldpay;
    /** 停车时长、欠费时长（分钟） */
    public String applyduration;
    public String arrearstime;
    public String discounttip;
    public String discountrate;
    public String discountprice;
    public String orderprice;

    /** 有减免金额 */
    public boolean isDiscount() {
        // Only a parsed amount above zero counts, so an amount of 0 gives false.
        return MoneyUtils.parseMoney(discountprice) > 0;
    }
}
