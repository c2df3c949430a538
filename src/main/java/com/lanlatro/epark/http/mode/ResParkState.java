/*
 * Response listing the current parking timing records as ResTimeInfo items.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

public class ResParkState extends ResBase {
    public List<ResTimeInfo> items;
}
