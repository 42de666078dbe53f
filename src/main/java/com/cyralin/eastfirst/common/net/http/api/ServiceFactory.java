package com.cyralin.eastfirst.common.net.http.api;

import com.cyralin.eastfirst.config.ApiUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services on the flow's base address, with Gson bodies and RxJava answers.
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
