/*
 * Binds TimeReceiverService to arg1 3, so the handler can tell these messages from those with arg1
 * 1.
 */
package com.lanlatro.epark.service;

import android.os.Handler;

/**
 * 接收一个位置的停车记录：arg1 为 3，obj 为 ResTimeInfo。
 */
public class RoadTimeService extends TimeReceiverService {
    public RoadTimeService(Handler handler) {
        super(handler, 3);
    }
}
