/*
 * Park application response. It holds choice lists for payment type and car type, each entry with
 * a checked flag, plus optional electronic-parking text.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 停车申请的结果；泊位可选的支付方式与车型
 */
public class ResPark extends ResBase {
    public List<SelectTypeInfo> paytypes;
    public List<SelectTypeInfo> cartypes;
    /** 可用电子停车（余额自动缴费）时的说明 */
    public EPayInfo epayinfo;

    public static class SelectTypeInfo {
        /** 支付方式："1" 预付费，"2" 其他；车型："1" 小型车… */
        public String type;
        public String name;
        /**
         * Marks the preselected choice in its list.
         */
        public boolean checked;
        public String couponTip;
    }

    public static class EPayInfo {
        public String displaycontent;
    }
}
