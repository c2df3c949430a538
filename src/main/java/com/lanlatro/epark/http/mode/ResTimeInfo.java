/*
 * One live parking record. second comes from the server, and time is the displayed count that is
 * kept in step with it.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 一条停车计时记录
 */
public class ResTimeInfo implements Serializable {
    public String orderid;
    /** "1" 非单点支付 */
    public String paymethod;
    /** "1" 路边，其他路外 */
    public String parktype;
    public int applyway;
    /** 已停秒数 */
    public int second;
    /** 计时显示的秒数，随 second 更新 */
    public long time;
    public String isPayEnough;
    public String ploname;
    public String berthcode;
    public String carNum;
    public String vehicletype;
    public String payprice;
    public String iscard;
    /** "1" 已锁车 */
    public String orderlock;
    /**
     * A plain flag read through isForward; Gson leaves it false when the key is absent.
     */
    public boolean forward;

    public boolean isForward() {
        return forward;
    }
}
