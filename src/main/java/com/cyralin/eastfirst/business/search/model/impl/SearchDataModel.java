package com.cyralin.eastfirst.business.search.model.impl;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The video search: a page of the videos found for a word. The first page comes without a cursor;
 * each page gives the cursor (stkey, lastcol, splitwordsarr) of the next.
 */
public class SearchDataModel {
    public void search(String keyword, String stKey, String lastCol, String splitWordsArr, String sortType, int page,
                       final ApiSubscriber subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("kw", keyword);
        params.put("stkey", stKey);
        params.put("lastcol", lastCol);
        params.put("splitwordsarr", splitWordsArr);
        params.put("sort", sortType);
        params.put("page", String.valueOf(page));
        ServiceFactory.create(ApiService.class).searchNews(ApiUrls.searchVideoUrl, params)
                .subscribeOn(Schedulers.io())
                .subscribe(info -> subscriber.notifyCompeleted(info), subscriber::notifyError);
    }
}
