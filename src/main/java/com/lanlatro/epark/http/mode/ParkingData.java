/*
 * Nearby parking search result as Gson fills it. It holds a list of entries, each a lot, roadside
 * section or charging point with location, berth counts and distance. Coordinates and counts
 * arrive as text, distance is a number in metres, and distanceStr is left for the displaying list
 * to fill.
 */
package com.lanlatro.epark.http.mode;

import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 附近停车场
 */
public class ParkingData extends ResBase {
    public List<DataEntity> data;

    /**
     * Each entry is itself a ResBase and is Serializable.
     */
    public static class DataEntity extends ResBase implements Serializable {
        private String id;
        private String secid;
        private String name;
        private String address;
        private String latitude;
        /**
         * Latitude and longitude are strings and need converting before any map or distance work.
         */
        private String longitude;
        /** 1 停车场, 2 路边, 3 充电桩 */
        private int systype;
        private String reformstatus;
        /** 空闲泊位数 */
        private String rest;
        /** 总泊位数 */
        private String total;
        /** metres from the asked point */
        private double distance;
        /** the distance as shown, set by the list that shows it */
        public String distanceStr = "";

        /** A parking row; a placeholder row of an empty list has no id. */
        public boolean isParkType() {
            return !TextUtils.isEmpty(id);
        }

        public String getId() {
            return id;
        }

        public String getSecid() {
            return secid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        /**
         * systype is a plain int, so a missing JSON key reads as 0, which is none of the listed
         * types.
         */
        public int getSystype() {
            return systype;
        }

        public String getReformstatus() {
            return reformstatus;
        }

        public String getRest() {
            return rest;
        }

        public String getTotal() {
            return total;
        }

        /**
         * A missing distance reads as 0.0.
         */
        public double getDistance() {
            return distance;
        }
    }
}
