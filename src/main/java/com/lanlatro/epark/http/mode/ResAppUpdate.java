/*
 * Update check response with the newest version name and download address, beyond the ResBase
 * fields.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResAppUpdate extends ResBase {
    /** 服务器上的新版本号与安装包地址 */
    public String versionname;
    public String url;
}
