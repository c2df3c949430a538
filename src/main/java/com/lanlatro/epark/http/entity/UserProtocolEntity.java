/*
 * Response naming an agreement page by title and url, beyond the ResBase fields.
 */
package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class UserProtocolEntity extends ResBase {
    /** 页面标题与地址 */
    public String title;
    public String url;
}
