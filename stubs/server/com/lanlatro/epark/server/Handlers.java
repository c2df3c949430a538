// Server replacement for the app's backend (stands in for the real server, which can't be had here): the list of method areas.
package com.lanlatro.epark.server;

/** Registers the handlers of every area; add one line per area class. */
public final class Handlers {

    private Handlers() {
    }

    public static void registerAll(FakeServer server) {
        ArticleHandlers.register(server);
        UserHandlers.register(server);
        NearHandlers.register(server);
        ParkRecordHandlers.register(server);
        MineHandlers.register(server);
        PayHandlers.register(server);
        ParkHandlers.register(server);
    }
}
