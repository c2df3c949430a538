/*
 * A chosen payment method keyed by select_type, with checks for whether it is usable and which
 * server channel it maps to.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 支付方式：TYPE_WX 微信、TYPE_ZFB 支付宝、TYPE_OWN 余额（paytype "1"）。
 */
public class MultiPayInfo implements Serializable {
    public String select_type;
    /** "1" 余额支付 */
    public String paytype;

    public MultiPayInfo(String selectType) {
        this.select_type = selectType;
    }

    /**
     * WeChat and Alipay count as third-party; balance payment does not.
     */
    public boolean isThirdPay() {
        return "TYPE_WX".equals(select_type) || "TYPE_ZFB".equals(select_type);
    }

    /**
     * Anything other than the three known types, including a null select_type, is unusable.
     */
    public boolean isUsable() {
        return isThirdPay() || "TYPE_OWN".equals(select_type);
    }

    /** 服务器的支付渠道：支付宝 "1"，微信 "3"，余额没有渠道 */
    public String getChannel() {
        // Equals is called on the constants, so a null select_type falls through both checks to
        // the empty channel without failing.
        return "TYPE_ZFB".equals(select_type) ? "1" : "TYPE_WX".equals(select_type) ? "3" : "";
    }
}
