/*
 * Reply to pay and recharge requests. Besides the third-party payment fields inherited from
 * ResRechargeMoney, it carries the recharge number, and after a parking payment the free-exit
 * message and minutes.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.mode.ResRechargeMoney;

/**
 * 支付、充值的回答：第三方支付参数，充值单号，停车费支付后的免费离场提示与分钟数。
 */
public class ResRechargeSubMoney extends ResRechargeMoney {
    public String rechargeid;
    public String freepaymessage;
    /**
     * Integer, so a reply without the value leaves it null; compare PayResultInfo.countdown, which
     * defaults to 15.
     */
    public Integer countdown;
}
