/*
 * Coupon list reply: the coupons, plus a count field, usablecount, sent alongside them.
 */
package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

public class ResCouponList extends ResBase {
    public int usablecount;
    public List<ResCouponEntity> data;
}
