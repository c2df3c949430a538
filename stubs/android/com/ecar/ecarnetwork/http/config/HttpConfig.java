// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): the settings that the
// Retrofit client reads. The key is kept exactly as it is given.
package com.ecar.ecarnetwork.http.config;

import android.content.Context;

public class HttpConfig {
    private static HttpConfig current = new HttpConfig();

    Context context;
    boolean enabled;
    String key = "";
    int readTimeout = 20000;
    int connectTimeout = 20000;
    int writeTimeout = 20000;

    public static HttpConfig get() {
        return current;
    }

    public Context getContext() { return context; }
    public String getKey() { return key; }
    public int getReadTimeout() { return readTimeout; }
    public int getConnectTimeout() { return connectTimeout; }
    public int getWriteTimeout() { return writeTimeout; }

    public static class Builder {
        private final HttpConfig config = new HttpConfig();

        public Builder setContext(Context context) { config.context = context; return this; }
        public Builder setEnabled(boolean enabled) { config.enabled = enabled; return this; }
        public Builder setKey(String key) { config.key = key; return this; }
        public Builder setReadTimeout(int ms) { config.readTimeout = ms; return this; }
        public Builder setConnectTimeout(int ms) { config.connectTimeout = ms; return this; }
        public Builder setWriteTimeout(int ms) { config.writeTimeout = ms; return this; }
        public Builder setLogEnabled(boolean log) { return this; } // this stand-in logs nothing

        public HttpConfig build() {
            current = config;
            return config;
        }
    }
}
