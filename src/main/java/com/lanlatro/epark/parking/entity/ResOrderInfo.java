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
    public long outtime;
    /** 停车时长 */
    public String duration;
    public String shouldpay;
    /** 1 正在停车，3 已出场 */
    public int billstate;
}
