package com.cyralin.eastfirst.business.channel.data.source;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSearchInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/** The followed accounts found for a word, a page (pageSize) after the account endId names, with the user's key. */
public class DongFangHaoSearchModel {
    public void search(String keyword, String key, String endId, String pageSize, final ApiSubscriber<DongFangHaoSearchInfo> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("kw", keyword);
        params.put("key", key == null ? "" : key);
        params.put("endid", endId == null ? "" : endId);
        params.put("pagesize", pageSize);
        ServiceFactory.create(ApiService.class).searchAccounts(ApiUrls.searchUserUrl, params)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber::notifyCompeleted, subscriber::notifyError);
    }
}
