/*
 * Because the type parameter refers to the class itself, the list elements are of the same class.
 * One class therefore describes both the page and a row: section name, berth code, apply time and
 * price, all kept as the server's text.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 贡献记录。ApiService.queryContributeRecords answers with this type, so it is also the page of
 * records (data).
 */
public class ResContributeRecord extends ResBaseList<ResContributeRecord> {
    public String sectionname;
    public String berthcode;
    public String applytime;
    public String price;
}
