// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): builds a Retrofit
// service (Gson, RxJava 1) with the timeouts of HttpConfig, once per service and address while the
// settings stay the same.
package com.ecar.ecarnetwork.http.api;

import com.ecar.ecarnetwork.http.config.HttpConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiBox {
    private static HttpConfig builtFor;
    private static final Map<String, Object> SERVICES = new HashMap<>();

    private ApiBox() {
    }

    public static synchronized <T> T create(Class<T> service, String baseUrl) {
        HttpConfig config = HttpConfig.get();
        if (config != builtFor) {
            SERVICES.clear();
            builtFor = config;
        }
        String key = service.getName() + " " + baseUrl;
        Object api = SERVICES.get(key);
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(service);
            SERVICES.put(key, api);
        }
        return service.cast(api);
    }
}
