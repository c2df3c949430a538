/*
 * The about section as Gson fills it from the configuration file. Fields stay null when their keys
 * are absent.
 */
package com.lanlatro.epark.configure.entity;

import android.text.TextUtils;

/**
 * "about" part of res/raw/configure: what the about screen shows.
 */
public class AboutConfigure {
    private String attentionWechat;
    private String servicePhoneNum;
    private String officialWebsiteAddress;

    public boolean hasAttentionWechat() {
        // Null and empty text both count as absent here.
        return !TextUtils.isEmpty(attentionWechat);
    }

    public String getServicePhoneNum() {
        return servicePhoneNum;
    }

    public String getOfficialWebsiteAddress() {
        return officialWebsiteAddress;
    }
}
