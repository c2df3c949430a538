package com.lanlatro.epark.publics.helper.mvp.bean;

/**
 * 分享的活动参数（WXEntryBaseActivity 只声明这个类型的字段）。
 */
public class PromoParams {
}
