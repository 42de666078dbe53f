package com.cyralin.eastfirst.business_new.usercenter.api;

import android.content.Context;

import com.cyralin.eastfirst.common.bean.bean.UploadRead;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.serverbean.ServerUploadRead;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.gx.easttv.core_framework.net.request.callback.DataCallback;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Reports a read article (its key) for the signed-in user to the server, which answers the reward. */
public class NewsUploadApi {
    private static final NewsUploadApi INSTANCE = new NewsUploadApi();

    public static NewsUploadApi getInstance() {
        return INSTANCE;
    }

    public void uploadNews(Context context, String newsId, final DataCallback<ServerUploadRead, UploadRead> callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", LoginHelper.getInstance(context).getAccid());
        fields.put("token", LoginHelper.getInstance(context).getLoginToken());
        fields.put("ime", DeviceInfo.getIme());
        fields.put("newsid", newsId);
        ServiceFactory.create(ApiService.class).uploadRead(ApiUrls.uploadReadUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ServerUploadRead body = response.body();
                    if (body == null) {
                        callback.onError(String.valueOf(response.code()), response.message(), response.raw(), null);
                    } else {
                        callback.onSuccess(body.getData(), body, response.raw());
                    }
                }, error -> callback.onError("-1", error.getMessage(), null, error instanceof Exception ? (Exception) error : null));
    }
}
