/*
 * A finished parking record. It holds the place and plate, durations in minutes, times in
 * milliseconds, amounts as strings, and codes for pay method and payment way.
 */
package com.lanlatro.epark.http.mode;

import com.lanlatro.epark.util.MoneyUtils;

import java.io.Serializable;

/**
 * 停车记录
 */
public class StopRecodeInfoNew implements Serializable {
    /** "3" 路内，"1" 停车场 */
    public String systype;
    public String parkingarea;
    public String berthcode;
    public String carplate;
    /** 停车时长、计费时长（分钟） */
    public String duration;
    public String billduration;
    /** 入场、开始计费、出场时间（毫秒） */
    public long intime;
    public long billstart;
    public long outtime;
    public String shouldpay;
    public String actualpay;
    public String discountrate;
    public String discountprice;
    /** "1" 先付后用 */
    public String paymethod;
    /** 1 钱包，2 现金，3 月卡，4 免费 */
    public String paymentway;

    /** 有减免金额 */
    public boolean isDiscount() {
        // Same rule as ResBackDetail: only a parsed discount above zero counts.
        return MoneyUtils.parseMoney(discountprice) > 0;
    }
}
