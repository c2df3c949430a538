package com.lanlatro.epark.publics.bean;

/**
 * 分页请求的参数
 */
public class PtrParamInfo {
    /** 页码，从 startPage 起 */
    public int page;
    public int pageSize;
}
