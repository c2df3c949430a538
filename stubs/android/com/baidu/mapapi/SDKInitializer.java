// Stand-in for the Baidu map SDK (not served by any registry): initialize(...) records the
// application context the map classes will use.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static volatile Context appContext;

    private SDKInitializer() {
    }

    /**
     * Only the context is recorded, whereas Baidu's initializer also loads the SDK's native
     * libraries.
     */
    public static void initialize(Context context) {
        if (context == null) throw new IllegalArgumentException("context == null");
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
