package com.cyralin.eastfirst.business.message.model;

import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/** Tells the server that the user has read their messages of a kind; nothing waits for the answer. */
public class MessageRequester {
    public void request(String url, String accid, String type) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", accid);
        fields.put("type", type);
        ServiceFactory.create(ApiService.class).post(url, fields)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), error -> { });
    }
}
