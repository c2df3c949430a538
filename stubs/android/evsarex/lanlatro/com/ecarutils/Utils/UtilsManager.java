// Stand-in for the ecar utils library (not served by any registry): init(...) keeps the event bus
// and the Application the utilities work with.
package evsarex.lanlatro.com.ecarutils.Utils;

import android.app.Application;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public final class UtilsManager {

    private static RxBus rxBus;
    private static Application application;

    private UtilsManager() {
    }

    public static void init(RxBus bus, Application app) {
        if (bus == null || app == null) throw new IllegalArgumentException("bus and app are required");
        rxBus = bus;
        application = app;
    }
}
