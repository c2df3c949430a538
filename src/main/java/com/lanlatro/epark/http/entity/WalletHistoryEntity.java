/*
 * One wallet entry as parsed from JSON. The amount is a boxed Double and can be null when the key
 * is missing.
 */
package com.lanlatro.epark.http.entity;

/**
 * 钱包明细的一条：余额的一次变动。
 */
public class WalletHistoryEntity {
    /** 1 充值，2 停车费，3 退费，4 返还 */
    public String changetype;
    /** 变动金额，支出为负 */
    public Double changeamount;
    /** 时间（毫秒） */
    public long createtime;
    public String changetypename;
}
