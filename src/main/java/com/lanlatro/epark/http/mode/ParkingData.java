package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 附近停车场
 */
public class ParkingData extends ResBase {
    public List<DataEntity> data;

    public static class DataEntity extends ResBase implements Serializable {
    }
}
