/*
 * Sends a claim request for a lucky bag to TAKE_LUCKLY_BAG_URL using the caller's prepared param
 * string, and passes the reply to the given Retrofit callback.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.config.UrlConfig;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;

import retrofit2.Callback;

/**
 * For: 领取福袋Model
 */

public class GetLucklyBagModel {

    public void takeLucklyBag(String param, Callback<LucklyBagEntity> callback) {

        String url = UrlConfig.TAKE_LUCKLY_BAG_URL;

        ServiceFactory.create(ApiService.class).takeLucklyBag(url,param).enqueue(callback);

    }
}
