/*
 * List reply for invoice areas and for one area's orders. It adds the invoicing description and
 * the area's id and name.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

public class ResElectronicInvoiceList extends ResBaseList<ResElectronicInvoiceEntity> {
    /** 开票说明 */
    public String description;
    public String cantonid;
    public String cantonname;
}
