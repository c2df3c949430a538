package com.lanlatro.epark.publics.bean;

/**
 * 列表请求的筛选条件（ListPresenter 每次加载时交给 model）。
 */
public class PtrParamInfo {
    /** 区域编号 */
    public String cantonid;
}
