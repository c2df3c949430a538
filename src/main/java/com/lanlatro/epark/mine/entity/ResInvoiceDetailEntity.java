/*
 * One applied invoice as returned by the record list. count is the number of parking records it
 * covers.
 */
package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResInvoiceDetailEntity extends ResBase {
    /** 发票抬头、税号、接收邮箱、金额（元）、记录条数、申请时间 */
    public String title;
    public String taxcode;
    public String email;
    public String money;
    public int count;
    public String applytime;
}
