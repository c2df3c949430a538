/*
 * List reply whose items are applied invoices, each a ResInvoiceDetailEntity.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

public class ResEleInvoiceRecordList extends ResBaseList<ResInvoiceDetailEntity> {
}
