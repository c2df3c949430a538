/*
 * Result of a payment, used both as the server reply and as what the result page shows. Local
 * results can be built from a message and a success flag.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/**
 * 支付结果：服务器的回答（msg），也是结果页显示的内容（msg、是否成功、离场倒计时分钟数）。
 */
public class PayResultInfo extends ResBase {
    public boolean payState;
    /**
     * Stays 15 unless the reply or setCountdown provides another value; setCountdown also accepts
     * null.
     */
    public Integer countdown = 15;

    public PayResultInfo() {
    }

    public PayResultInfo(String msg, boolean success) {
        // msg is the field inherited from ResBase, so a locally built result reads like a server
        // reply.
        this.msg = msg;
        this.payState = success;
    }

    public void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }
}
