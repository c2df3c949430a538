/*
 * Server reply that carries the auto-pay flag on top of the common ResBase fields.
 */
package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResAutoPay extends ResBase {
    /** "1" 已开启自动支付，"0" 未开启 */
    public String isautopay;
}
