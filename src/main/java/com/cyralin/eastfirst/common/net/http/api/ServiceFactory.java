package com.cyralin.eastfirst.common.net.http.api;

import android.os.Handler;
import android.os.Looper;

import com.cyralin.eastfirst.config.ApiUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services on the flow's base address, with Gson bodies and RxJava answers; a
 * call's callback runs on the main thread, as Retrofit does on a device.
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }
}
