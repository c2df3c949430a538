package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车记录详情里的一项（场内的分段记录）
 */
public class StopOneInfo implements Serializable {
}
