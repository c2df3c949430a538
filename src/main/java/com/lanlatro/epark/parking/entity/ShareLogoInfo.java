/*
 * One entry of the share panel: an icon value and a name, set together by the constructor.
 */
package com.lanlatro.epark.parking.entity;

/**
 * 分享面板的一项：图标与名称。
 */
public class ShareLogoInfo {
    public int logo_icon;
    public String logo_name;

    public ShareLogoInfo(int logoIcon, String logoName) {
        this.logo_icon = logoIcon;
        this.logo_name = logoName;
    }
}
