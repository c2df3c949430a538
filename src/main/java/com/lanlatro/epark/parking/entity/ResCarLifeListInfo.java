/*
 * Page of service types: the base list class holds ProviderType entries, each with an id and a
 * display name.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 服务类型列表
 */
public class ResCarLifeListInfo extends ResBaseList<ResCarLifeListInfo.ProviderType> {

    /**
     * MapLifeFragment shows only typename in each row.
     */
    public static class ProviderType {
        public String typeid;
        public String typename;
    }
}
