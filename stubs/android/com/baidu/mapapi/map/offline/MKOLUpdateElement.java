// Stand-in for the Baidu offline map SDK (not served by any registry): the download state of a city.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public static final int DOWNLOADING = 1;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    /** bytes downloaded */
    public int size;
    /** bytes of the whole package */
    public int serversize;
    public int ratio;
    public int status;
}
