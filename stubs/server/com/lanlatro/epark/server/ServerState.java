// Server replacement for the app's backend (stands in for the real server, which can't be had here): the in-memory data.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mutable in-memory state, loaded from a JSON data file (a JSON object whose top-level keys are
 * e.g. "users", "orders", "articles"). The server calls every handler while synchronized on this
 * object; code outside handlers (tests) should do the same when it changes the data.
 */
public class ServerState {

    private final JsonObject root;
    private final List<String[]> smsLog = new ArrayList<String[]>();

    public ServerState(JsonObject root) {
        this.root = root == null ? new JsonObject() : root;
    }

    /** Loads the data file; a null file gives an empty state. */
    public static ServerState load(File dataFile) throws IOException {
        if (dataFile == null) return new ServerState(new JsonObject());
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            if (!e.isJsonObject()) throw new IOException("data file is not a JSON object: " + dataFile);
            return new ServerState(e.getAsJsonObject());
        }
    }

    /** The root object of the data (live, mutable). */
    public synchronized JsonObject data() {
        return root;
    }

    /** The named top-level array (live, mutable), created empty if missing or not an array. */
    public synchronized JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** Records an SMS code "sent" to a phone number. */
    public synchronized void logSms(String phone, String code) {
        smsLog.add(new String[]{phone, code});
    }

    /** The last code sent to that phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        for (int i = smsLog.size() - 1; i >= 0; i--) {
            if (smsLog.get(i)[0] != null && smsLog.get(i)[0].equals(phone)) return smsLog.get(i)[1];
        }
        return null;
    }

    /** All sent codes in order, each as {phone, code}. */
    public synchronized List<String[]> smsLog() {
        return Collections.unmodifiableList(new ArrayList<String[]>(smsLog));
    }

    /** Copy of the sent codes as phone -> last code. */
    public synchronized Map<String, String> smsCodes() {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String[] s : smsLog) m.put(s[0], s[1]);
        return m;
    }
}
