/*
 * Promotion popup data; only an isdisplay of "1" shows the popup, and null or any other value
 * never does.
 */
package com.lanlatro.epark.publics.helper.mvp.bean;

import java.io.Serializable;

/**
 * 活动弹窗
 */
public class ResPromotionEntity implements Serializable {
    public String title;
    public String content;
    /** "1" 弹出活动框 */
    public String isdisplay;

    public boolean isShowResultDialog() {
        return "1".equals(isdisplay);
    }

    public boolean isDialogDisplay() {
        return isShowResultDialog();
    }
}
