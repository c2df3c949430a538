/*
 * One place search result, also used as a search history entry, holding names, coordinates and
 * distance.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 地点搜索的一条结果，也是一条搜索历史
 */
public class SearchResultEntity implements Serializable {
    public String address;
    public String ploname;
    public double latitude;
    public double longitude;
    /** metres from the user */
    public long distance;

    public boolean haveNull() {
        // True when either name is null; an empty string still passes.
        return address == null || ploname == null;
    }

    @Override
    public String toString() {
        // For example, ploname "A", address "B", coordinates 1.0 and 2.0, and distance 30 give "A
        // (B) 1.0,2.0 30m".
        return ploname + " (" + address + ") " + latitude + "," + longitude + " " + distance + "m";
    }
}
