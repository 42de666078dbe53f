package com.cyralin.eastfirst.business.channel.data.source;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSearchInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The followed accounts found for a word, at the followed accounts' search: the page after endId
 * (its number; none: the first), each page naming the next as its endid. The key (the user's
 * token) goes with the user, whose subscriptions the accounts show.
 */
public class DongFangHaoSearchModel {
    public void search(String keyword, String key, String endId, String pageSize, final ApiSubscriber<DongFangHaoSearchInfo> subscriber) {
        final int page = endId == null || endId.isEmpty() ? 1 : Integer.parseInt(endId);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        params.put("userid", DeviceInfo.getLoginId());
        params.put("token", key == null ? "" : key);
        params.put("ime", DeviceInfo.getIme());
        ServiceFactory.create(ApiService.class).searchEastMark(ApiUrls.eastMarkSearchUrl, params)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> subscriber.notifyCompeleted(new DongFangHaoSearchInfo(list, String.valueOf(page + 1))),
                        subscriber::notifyError);
    }
}
