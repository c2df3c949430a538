package com.lanlatro.epark.publics.base;

import com.ecar.ecarnetwork.http.api.ApiBox;
import com.lanlatro.epark.publics.config.ServerUrls;
import com.lanlatro.epark.publics.config.api.ApiService;

/**
 * Base of the app's requests: the Retrofit ApiService on ServerUrls.systemUrl.
 */
public class BaseRequest {
    protected ApiService apiService = ApiBox.create(ApiService.class, ServerUrls.systemUrl);
}
