package com.cyralin.eastfirst.business.newsdetail.data.remote;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.model.ImageNewsBean;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads what a picture set recommends after its last picture: up to "num" news of its channel
 * ("type") first, and whether ads may go among them (noadvs "0"); heard on the main thread.
 */
public class ImageNewsLoader {
    private final Context context;

    public ImageNewsLoader(Context context) {
        this.context = context;
    }

    public void load(String type, String url, String num, final LoadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type == null ? "" : type);
        params.put("url", url);
        params.put("num", num);
        ServiceFactory.create(ApiService.class).getImageNewsRecommend(ApiUrls.imageNewsRecommendUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, error -> callback.onFailure());
    }

    public interface LoadCallback {
        void onSuccess(ImageNewsBean recommend);

        void onFailure();
    }
}
