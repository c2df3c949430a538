/*
 * A map point held as latitude mLat1 and longitude mLon1, kept Serializable.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 地图上的一个点
 */
public class GpointInfo implements Serializable {
    public double mLat1;
    public double mLon1;
}
