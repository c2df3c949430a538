/*
 * Gives request classes an ApiService for ServerUrls.systemUrl and a helper that builds the common
 * parameter map.
 */
package com.lanlatro.epark.publics.base;

import com.ecar.ecarnetwork.http.api.ApiBox;
import com.lanlatro.epark.publics.config.ServerUrls;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.config.api.ApiService;

import java.util.TreeMap;

/**
 * Base of the app's requests: the Retrofit ApiService on ServerUrls.systemUrl.
 */
public class BaseRequest {
    /**
     * Created for each instance when a request object is constructed.
     */
    protected ApiService apiService = ApiBox.create(ApiService.class, ServerUrls.systemUrl);

    /** The common parameters of a request, with its method. */
    protected static TreeMap<String, String> params(String method) {
        TreeMap<String, String> params = AddressFormatter.createStringParams();
        // Put after the common parameters, so it replaces any "method" they already contain; the
        // TreeMap keeps the keys sorted.
        params.put("method", method);
        return params;
    }
}
