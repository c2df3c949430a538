package com.lanlatro.epark;

import com.lanlatro.epark.main.ui.activity.MainActivity;

/** Opens the app as StartTest does, for tests in other packages. */
public final class StartTestAccess {
    private StartTestAccess() {
    }

    public static MainActivity openApp() throws Exception {
        return StartTest.openApp();
    }
}
