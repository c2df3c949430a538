/*
 * One coupon as received from the server. It is Serializable so it can travel in an Intent extra.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;

/**
 * 一张优惠券
 */
public class ResCouponEntity implements Serializable {
    public String couponno;
    public String name;
    /** 抵扣金额 */
    public String money;
}
