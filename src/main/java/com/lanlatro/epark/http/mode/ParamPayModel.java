/*
 * Bundles what a third-party payment request sends. The constructor derives channel from the
 * chosen method, and couponno stays null unless set afterwards.
 */
package com.lanlatro.epark.http.mode;

/**
 * 第三方支付（补缴、订单、充值）的请求参数。
 */
public class ParamPayModel {
    public MultiPayInfo multiPayInfo;
    /** 第三方支付的金额 */
    public String amount;
    public String arrearid;
    /** "1" 代人缴费订单，"0" 其他 */
    public String paymode;
    /** 支付宝 "1"，微信 "3" */
    public String channel;
    public String couponno;

    public ParamPayModel(MultiPayInfo info, String amount, String arrearId, String payModeCode) {
        this.multiPayInfo = info;
        this.amount = amount;
        this.arrearid = arrearId;
        this.paymode = payModeCode;
        // A null method gives an empty channel instead of failing. For example, TYPE_WX yields
        // "3".
        this.channel = info == null ? "" : info.getChannel();
    }
}
