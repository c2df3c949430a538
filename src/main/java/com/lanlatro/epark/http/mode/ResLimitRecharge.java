/*
 * Recharge limits, description and balance as numbers. Before comparing an amount with
 * SingleMaxPrice or SingleMinPrice, skip any limit below zero.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 单笔充值的限额（负数为未设置）、充值说明与余额。
 */
public class ResLimitRecharge extends ResBase {
    public double SingleMaxPrice;
    public double SingleMinPrice;
    public String rchgdescription;
    public double balance;
}
