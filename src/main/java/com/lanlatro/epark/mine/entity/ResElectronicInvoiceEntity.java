/*
 * One entity type plays three roles in the invoice flow: an area, a month header, or a paid
 * record. Only the fields of its own role are filled. The adapters choose a row layout from
 * isMonthGroup, and the input screen invoices only record entries whose isSelect is set.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 电子发票的区域、月份分组或一条已支付的停车记录。
 */
public class ResElectronicInvoiceEntity implements Serializable {
    /** 区域 */
    public String cantonid;
    public String cantonname;
    /** 月份分组：月份与该月的记录 */
    public String monthdesc;
    public List<ResElectronicInvoiceEntity> records;
    /** 记录：编号、停车场、支付时间、实付金额（元） */
    public String orderid;
    public String parkname;
    public String paytime;
    public String actualpay;

    private boolean isMonthGroup;
    private boolean isSelect;

    /**
     * Leaves both flags false, so an entity built this way is treated as a record, not a month
     * header.
     */
    public ResElectronicInvoiceEntity() {
    }

    public ResElectronicInvoiceEntity(boolean isMonthGroup, String monthdesc) {
        this.isMonthGroup = isMonthGroup;
        this.monthdesc = monthdesc;
    }

    public boolean isMonthGroup() {
        return isMonthGroup;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The flag is a non-transient field, so it travels with the entity when the entity is
     * serialized into an Intent. That is how the input screen sees the choice.
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
