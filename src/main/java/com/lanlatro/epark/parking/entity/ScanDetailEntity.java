package com.lanlatro.epark.parking.entity;

/**
 * 按订单号查询到的订单
 */
public class ScanDetailEntity extends ResOrderInfo {
}
