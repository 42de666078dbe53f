package com.cyralin.eastfirst.common.domain.interactor.message;

import android.content.Context;

import com.cyralin.eastfirst.common.data.remote.LoginCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.MessageInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Fetches the system messages from the server and keeps the new ones on the device. */
public class MessageRefresher {
    public void refresh(Context context, final LoginCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onFailure();
            return;
        }
        final Context app = context.getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance(app).getAccid());
        ServiceFactory.create(ApiService.class).getSystemMessages(ApiUrls.SYSTEM_MESSAGE_URL, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    List<MessageInfo> fetched = new ArrayList<>();
                    for (JsonElement e : list) {
                        fetched.add(LocalMessageStore.fromJson(e));
                    }
                    LocalMessageStore.getInstance(app).addNew(fetched);
                    callback.onSuccess();
                }, error -> callback.onError());
    }
}
