package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 钱包明细的一页（ApiService.queryRechargeRecord）。
 */
public class ResRechargeRecord extends ResBaseList<WalletHistoryEntity> {
}
