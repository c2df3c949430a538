/*
 * Response for one parking lot's details, filled by Gson. It covers the photo location, charges as
 * a time-price table or as text, and discount lines, reusing RoadDataModel's discount and
 * time-price shapes.
 */
package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 停车场详情：照片、收费规则、优惠
 */
public class ParkInfoModel extends ResBase {
    public DataEntity data;

    public static class DataEntity {
        /** "4": the lot tells its charges as text (chargerule) */
        public String plosourcetype;
        private String chargerule;
        public String domainname;
        public String picurl;
        public List<TimepriceEntity> timeprice;
        public List<RoadDataModel.DataEntity.DiscountInfo> activitydetails;

        public String getChargerule() {
            return chargerule;
        }

        /**
         * Empty subclass with the same fields as the road version, under this model's own name.
         */
        public static class TimepriceEntity extends RoadDataModel.DataEntity.TimepriceEntity {
        }
    }
}
