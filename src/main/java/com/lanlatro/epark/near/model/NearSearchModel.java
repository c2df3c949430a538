package com.lanlatro.epark.near.model;

/**
 * 地点搜索：由地图的检索完成，没有服务器请求
 */
public class NearSearchModel {
}
