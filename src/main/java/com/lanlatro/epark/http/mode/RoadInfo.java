/*
 * A road section name with its vacant berth count, both as text.
 */
package com.lanlatro.epark.http.mode;

/**
 * 路段与其空闲泊位
 */
public class RoadInfo {
    public String SectionName;
    public String BerthVacant;
}
