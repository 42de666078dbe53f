package com.cyralin.eastfirst.business.search.presentation.presenter.impl;

import android.app.Activity;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.search.presentation.presenter.SearchContract;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The search: the history of searched words (kept, the latest first, at most MAX_HISTORY), the
 * hot words and the suggestions for what is typed (for the search view), and the news found for
 * a word page by page (for a result list). type is the search's kind (0: all news).
 */
public class SearchPresenter implements SearchContract.Presenter {
    static final int MAX_HISTORY = 10;
    private static final String HISTORY_KEY = "search_history";
    private SearchContract.ViewContract searchView;
    private SearchContract.View resultView;
    private final int type;
    private final List<String> history = new ArrayList<>();
    private int page;

    public SearchPresenter(SearchContract.ViewContract view, int type) {
        this.searchView = view;
        this.type = type;
    }

    public SearchPresenter(SearchContract.View view, int type) {
        this.resultView = view;
        this.type = type;
    }

    /** The screen the result list is on (its opening of results goes there). */
    public void setActivity(Activity activity) {
    }

    public void start() {
        loadHistory();
    }

    public void loadHistory() {
        history.clear();
        List<String> kept = new Gson().fromJson(SpUtils.getString(ResourceUtils.getContext(), HISTORY_KEY, "[]"),
                new TypeToken<List<String>>() {
                }.getType());
        history.addAll(kept);
    }

    /** The history as kept (the view edits it and saves it again). */
    public List<String> getHistory() {
        return history;
    }

    public void saveHistory() {
        SpUtils.putString(ResourceUtils.getContext(), HISTORY_KEY, new Gson().toJson(history));
    }

    public void clearHistory() {
        history.clear();
        saveHistory();
    }

    /** A word searched: it goes first in the history. */
    public void search(String keyword) {
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        saveHistory();
    }

    public void loadHotWords() {
        ServiceFactory.create(ApiService.class).getHotWords(ApiUrls.searchHotWordsUrl, Collections.<String, String>emptyMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(words -> searchView.updateHotWords(words), error -> searchView.hideHotWords());
    }

    public void loadSearchTerms(final String input) {
        Map<String, String> params = new HashMap<>();
        params.put("kw", input);
        ServiceFactory.create(ApiService.class).getSearchTerms(ApiUrls.searchTermsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(terms -> searchView.showSearchTerms(terms, input), error -> searchView.clearSearchTerms());
    }

    /** The first page of news for the word, or the next one (isLoadmore). */
    public void search(final boolean isLoadmore, String keyword) {
        final int next = isLoadmore ? page + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("kw", keyword);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(next));
        ServiceFactory.create(ApiService.class).searchNews(ApiUrls.searchNewsUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    page = next;
                    resultView.showSearchResult(isLoadmore, info);
                }, error -> resultView.onSearchComplete(isLoadmore));
    }
}
