package com.cyralin.eastfirst.common.net.http.api;

import android.os.Handler;
import android.os.Looper;

import com.cyralin.eastfirst.config.ApiUrls;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services on the flow's base address, with Gson bodies and RxJava answers (an
 * answer asked for as a String is the body's text); a call's callback runs on the main thread,
 * as Retrofit does on a device.
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(java.lang.reflect.Type type,
                            java.lang.annotation.Annotation[] annotations, Retrofit retrofit) {
                        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }
}
