package com.cyralin.eastfirst.common.domain.interactor;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.model.ImageNewsBean;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a picture set's pages (each picture with its caption, the set's author, a picture's Taobao
 * label) from the server, for the picture set's screen; the callback hears them on the main thread.
 */
public class ImageNewsInteractor {
    private final Context context;
    private LoadCallback callback;

    public ImageNewsInteractor(Context context) {
        this.context = context;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("ime", DeviceInfo.getIme());
        ServiceFactory.create(ApiService.class).getImageNews(ApiUrls.imageNewsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> callback.onSuccess(list), error -> callback.onFailure());
    }

    public interface LoadCallback {
        void onSuccess(ArrayList<ImageNewsBean> imageNewList);

        void onFailure();
    }
}
