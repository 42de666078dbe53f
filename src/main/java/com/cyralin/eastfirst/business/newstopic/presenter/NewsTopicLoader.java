package com.cyralin.eastfirst.business.newstopic.presenter;

import com.cyralin.eastfirst.business.newstopic.view.NewsTopicView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a topic from its JSON (its title, picture with its size, articles) and hands it to the
 * screen, or null articles when it could not be had.
 */
public class NewsTopicLoader {
    private final NewsTopicView view;
    private Subscription pending;

    public NewsTopicLoader(NewsTopicView view) {
        this.view = view;
    }

    public void load(String url) {
        cancel();
        view.showLoading();
        pending = ServiceFactory.create(ApiService.class).getTopic(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> {
                    view.hideLoading();
                    view.onTopicLoaded(null, null, null, 0, 0, null, null, false);
                });
    }

    private void show(JsonObject topic) {
        view.hideLoading();
        List<NewsEntity> entities = new Gson().fromJson(topic.get("data"), new TypeToken<List<NewsEntity>>() {
        }.getType());
        view.onTopicLoaded(entities, topic.get("title").getAsString(), topic.get("img").getAsString(),
                topic.get("width").getAsInt(), topic.get("height").getAsInt(), null, null, false);
    }

    public void cancel() {
        if (pending != null) {
            pending.unsubscribe();
            pending = null;
        }
    }
}
