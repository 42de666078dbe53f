package com.cyralin.eastfirst.business.message.presenter;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.message.bean.CommentOrZanInfo;
import com.cyralin.eastfirst.business.message.view.CommentView;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the signed-in user's comments from the server page by page (from 1) into its view, and
 * keeps the first page for the next visit (loadLocal).
 */
public class CommentPresenter {
    private final CommentView view;
    private final String url;
    private final String cacheKey;
    private int page;

    public CommentPresenter(CommentView view) {
        this(view, ApiUrls.COMMENT_URL, "comment");
    }

    protected CommentPresenter(CommentView view, String url, String kind) {
        this.view = view;
        this.url = url;
        this.cacheKey = kind + "_list_" + LoginHelper.getInstance().getAccid();
    }

    public void loadLocal() {
        String json = SpUtils.getString(ResourceUtils.getContext(), cacheKey, null);
        if (json != null) {
            view.showList(new Gson().<ArrayList<CommentOrZanInfo.Data>>fromJson(json, new TypeToken<ArrayList<CommentOrZanInfo.Data>>() {
            }.getType()));
        }
    }

    public void refresh() {
        page = 0;
        loadMore();
    }

    public void loadMore() {
        final int next = page + 1;
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance().getAccid());
        params.put("page", String.valueOf(next));
        ServiceFactory.create(ApiService.class).getCommentOrZan(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    page = next;
                    if (next == 1) {
                        SpUtils.putString(ResourceUtils.getContext(), cacheKey, new Gson().toJson(info.getData()));
                        view.showInfo(info);
                    } else if (info.getData() == null || info.getData().isEmpty()) {
                        view.showLoadAllHint();
                    } else {
                        view.appendInfo(info);
                    }
                }, error -> view.showError());
    }
}
