/*
 * start registers a local receiver for the given action. Every broadcast becomes a pooled Message
 * carrying this instance's arg1 and the intent's EXTRA_DATA as obj, sent to the handler, so the
 * data is handled on the handler's thread. stop unregisters the receiver.
 */
package com.lanlatro.epark.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Receives UpdateService's broadcasts of one action and hands their data to a handler as a
 * Message whose arg1 says what arrived.
 */
class TimeReceiverService {
    private final Handler handler;
    private final int arg1;
    private Context context;
    /**
     * One receiver object per instance, so stop removes exactly what start added.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Message msg = Message.obtain();
            msg.arg1 = arg1;
            msg.obj = intent.getSerializableExtra(UpdateService.EXTRA_DATA);
            handler.sendMessage(msg);
        }
    };

    TimeReceiverService(Handler handler, int arg1) {
        this.handler = handler;
        this.arg1 = arg1;
    }

    public void start(Activity activity, String action) {
        // The application context is kept, so stop still works after the activity is gone and the
        // registration is not tied to it.
        context = activity.getApplicationContext();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    public void stop() {
        // Does nothing if start was never called.
        if (context != null) LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
