/*
 * Parking order awaiting payment, as the server sends it. It carries identity, place, times,
 * amounts and state, and the pay methods read orderid from it.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 待缴费的停车订单
 */
public class ResOrderInfo extends ResBase {
    public String orderid;
    public String carplate;
    public String secname;
    public String berthcode;
    /** 入场、出场时间（毫秒） */
    public long intime;
    /**
     * Same unit as intime.
     */
    public long outtime;
    /** 停车时长 */
    public String duration;
    /**
     * Amount due, kept as the server's text.
     */
    public String shouldpay;
    /** 1 正在停车，3 已出场 */
    public int billstate;
    /** 欠费单号（已出场未缴） */
    public String arrearid;
    /** 停车场停车费（按订单缴费时） */
    public String shouldpayfee;
    public String comid;
    public String mebid;
    public String cartype;
    /**
     * Kept as text; ParkingPayService.submitMultiPayFull sends a value under the same key.
     */
    public String applyduration;
    /** 支付的有效分钟数，0 为不限 */
    public int effectiveduration;
}
