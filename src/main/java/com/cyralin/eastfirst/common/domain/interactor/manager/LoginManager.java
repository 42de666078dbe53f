package com.cyralin.eastfirst.common.domain.interactor.manager;

import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The key the server gives the signed-in account for changes to it (the password): kept until it
 * is refreshed, which fetches a new one and hands it to the subscriber.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private String key = "";

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public String getKey() {
        return key;
    }

    public void refreshKey(final Subscriber<Object> subscriber) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", LoginHelper.getInstance().getAccid());
        fields.put("token", LoginHelper.getInstance().getLoginToken());
        ServiceFactory.create(ApiService.class).getAccountKey(ApiUrls.accountKeyUrl, fields)
                .subscribeOn(Schedulers.io())
                .map(answer -> key = answer.get("key").getAsString())
                .subscribe(subscriber);
    }
}
