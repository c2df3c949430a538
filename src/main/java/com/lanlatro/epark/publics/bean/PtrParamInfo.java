package com.lanlatro.epark.publics.bean;

/**
 * 分页列表请求的查询条件。
 */
public class PtrParamInfo {
    /** 车牌号（代人缴费按车牌查询） */
    public String carPlate;
    /** 区域编号 */
    public String cantonid;
}
