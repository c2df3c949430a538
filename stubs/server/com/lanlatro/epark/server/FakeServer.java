// Server replacement for the app's backend (stands in for the real server, which can't be had here): the HTTP server.
package com.lanlatro.epark.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Answers {@code GET /system/data?method=<name>&...} with JSON (state/msg + payload at top level) and
 * {@code GET /fs/image?name=...} with a placeholder PNG. Binds 127.0.0.1 only.
 */
public class FakeServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static volatile byte[] placeholderPng;

    private final HttpServer http;
    private final ExecutorService executor;
    private final ServerState state;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, String> failNext = new HashMap<String, String>();
    private final List<String> requests = new ArrayList<String>();
    private volatile boolean broken;

    private FakeServer(HttpServer http, ExecutorService executor, ServerState state) {
        this.http = http;
        this.executor = executor;
        this.state = state;
    }

    /** Starts a server on 127.0.0.1:port with the data of that file (null: empty data) and all handlers. */
    public static FakeServer start(int port, File dataFile) throws IOException {
        ServerState state = ServerState.load(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "server-replacement");
                t.setDaemon(true);
                return t;
            }
        });
        final FakeServer server = new FakeServer(http, executor, state);
        Handlers.registerAll(server);
        http.createContext("/system/data", ex -> server.serveData(ex));
        http.createContext("/fs/image", ex -> server.serveImage(ex));
        http.createContext("/", ex -> server.send(ex, 404, null, null));
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The port actually bound. */
    public int port() {
        return http.getAddress().getPort();
    }

    public ServerState state() {
        return state;
    }

    /** Adds or replaces the handler of a method. */
    public synchronized void register(String method, Handler h) {
        handlers.put(method, h);
    }

    /** The next request of that method is answered {"state":"0","msg":msg} (after the sign check). */
    public synchronized void failNext(String method, String msg) {
        failNext.put(method, msg);
    }

    /** While broken, every /system/data request gets HTTP 500 with an empty body. */
    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    /** The method names of all /system/data requests received (also those refused or broken), in order. */
    public synchronized List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<String>(requests));
    }

    private void serveData(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
            String method = params.get("method");
            if (method == null) method = "";
            Handler handler;
            String failMsg;
            boolean down = broken;
            synchronized (this) {
                requests.add(method);
                if (down) {
                    handler = null;
                    failMsg = null;
                } else {
                    handler = handlers.get(method);
                    failMsg = params.containsKey("sign") ? failNext.remove(method) : null;
                }
            }
            if (down) {
                send(ex, 500, null, null);
                return;
            }
            JsonObject answer;
            if (!params.containsKey("sign")) {
                answer = Handler.fail("\u7b7e\u540d\u9519\u8bef"); // "sign error" (Chinese)
            } else if (failMsg != null) {
                answer = Handler.fail(failMsg);
            } else if (handler == null) {
                answer = Handler.fail("\u672a\u77e5\u65b9\u6cd5: " + method); // "unknown method: <name>" (Chinese)
            } else {
                synchronized (state) {
                    answer = handler.handle(Collections.unmodifiableMap(params), state);
                }
                if (answer == null) answer = Handler.fail("");
            }
            String json;
            synchronized (state) {
                json = GSON.toJson(answer);
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        }
    }

    private void serveImage(HttpExchange ex) throws IOException {
        send(ex, 200, "image/png", placeholderPng());
    }

    private void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        try {
            if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            if (body == null || body.length == 0 || head) {
                ex.sendResponseHeaders(code, -1);
            } else {
                ex.sendResponseHeaders(code, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    /** A 64x40 solid-colour PNG, generated once. */
    static byte[] placeholderPng() throws IOException {
        byte[] png = placeholderPng;
        if (png != null) return png;
        synchronized (FakeServer.class) {
            if (placeholderPng == null) {
                if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
                BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(0x4A, 0x90, 0xD9).getRGB();
                for (int y = 0; y < img.getHeight(); y++) {
                    for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                placeholderPng = out.toByteArray();
            }
            return placeholderPng;
        }
    }

    /** Decodes a raw query string (UTF-8, '+' is a space); a repeated name keeps its last value. */
    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) return params;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
