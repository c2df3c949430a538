/*
 * Binds TimeReceiverService to arg1 1. The caller passes the action to start, and stop ends
 * delivery.
 */
package com.lanlatro.epark.service;

import android.os.Handler;

/**
 * 接收全部停车记录：arg1 为 1，obj 为 List&lt;ResTimeInfo&gt;。
 */
public class ParkTimeService extends TimeReceiverService {
    public ParkTimeService(Handler handler) {
        super(handler, 1);
    }
}
