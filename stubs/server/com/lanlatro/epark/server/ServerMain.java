// Server replacement for the app's backend (stands in for the real server, which can't be had here): command-line entry point.
package com.lanlatro.epark.server;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** {@code ServerMain [--port N] [--data FILE]}: runs the server until killed. */
public final class ServerMain {

    private ServerMain() {
    }

    public static void main(String[] args) throws Exception {
        int port = 18089;
        File data = null;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if ("--data".equals(args[i]) && i + 1 < args.length) {
                data = new File(args[++i]);
            } else {
                System.err.println("usage: ServerMain [--port N] [--data FILE]");
                System.exit(2);
            }
        }
        final FakeServer server = FakeServer.start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }));
        System.out.println("server replacement on http://127.0.0.1:" + server.port());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
