/*
 * Holds berth monitor data as nested BerthListBean entries. Each entry has a berth's code, status,
 * direction, arrears state and plate, all read through plain getters.
 */
package com.lanlatro.epark.near.entity;

/**
 * 泊位监控
 */
public class BerthMonitorBean {

    /**
     * The fields are public and the getters simply return them, so both ways of access see the
     * same values.
     */
    public static class BerthListBean {
        public String berthcode;
        /** 1 空闲, 2 待申请, 3 未申请, 4 已申请, 5 超时, 6 免费 */
        public int berthcarstatus;
        /** 2: the berth faces the other way */
        public int linedirection;
        /** 2: the car owes */
        public int arrearstate;
        public String carplate;

        public String getBerthcode() {
            return berthcode;
        }

        public int getBerthcarstatus() {
            return berthcarstatus;
        }

        public int getLinedirection() {
            return linedirection;
        }

        public int getArrearstate() {
            return arrearstate;
        }

        public String getCarplate() {
            return carplate;
        }
    }
}
