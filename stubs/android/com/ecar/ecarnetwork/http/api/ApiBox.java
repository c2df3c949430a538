// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): builds a Retrofit
// service (Gson, RxJava 1) with the timeouts of HttpConfig.
package com.ecar.ecarnetwork.http.api;

import com.ecar.ecarnetwork.http.config.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiBox {
    private ApiBox() {
    }

    public static <T> T create(Class<T> service, String baseUrl) {
        HttpConfig config = HttpConfig.get();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
