package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车记录
 */
public class StopRecodeInfoNew implements Serializable {
}
