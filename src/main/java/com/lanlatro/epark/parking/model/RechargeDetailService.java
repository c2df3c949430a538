package com.lanlatro.epark.parking.model;

/**
 * 充值详情的请求：与充值相同。
 */
public class RechargeDetailService extends RechargeService {
}
