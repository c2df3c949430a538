/*
 * Response for one road section's details, as Gson fills it from nested JSON. data holds the free
 * and total berth counts as text, a list of charge periods and a list of discount lines. Each
 * charge period has a name, a time span, a limit and a list of time-and-price rates. The period
 * and rate classes are Serializable, unlike DataEntity itself.
 */
package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 路段详情：空闲/总泊位、收费规则、优惠
 */
public class RoadDataModel extends ResBase {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Counts arrive as text, so arithmetic needs parsing first and must allow for null when a
         * key is absent.
         */
        private String rest;
        private String total;
        /**
         * Null when the JSON has no timeprice key.
         */
        private List<TimepriceEntity> timeprice;
        public List<DiscountInfo> activitydetails;

        public String getRest() {
            return rest;
        }

        public String getTotal() {
            return total;
        }

        public List<TimepriceEntity> getTimeprice() {
            return timeprice;
        }

        /**
         * One discount line for display; ParkInfoModel reuses this class for its own discounts.
         */
        public static class DiscountInfo {
            public String discountdesc;
        }

        /** 一段时间的收费方式 */
        public static class TimepriceEntity implements Serializable {
            private String methodname;
            private String timeperiod;
            private String limit;
            /**
             * Rates within the period, each a time string and a price string.
             */
            private List<RatesEntity> rates;

            public String getMethodname() {
                return methodname;
            }

            public String getTimeperiod() {
                return timeperiod;
            }

            public String getLimit() {
                return limit;
            }

            public List<RatesEntity> getRates() {
                return rates;
            }

            public static class RatesEntity implements Serializable {
                private String time;
                private String price;

                public String getTime() {
                    return time;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
