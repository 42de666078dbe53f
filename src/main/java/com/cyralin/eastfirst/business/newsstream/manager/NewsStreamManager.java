package com.cyralin.eastfirst.business.newsstream.manager;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stream's fixed entries: the items the server pins at the top of the recommended video
 * feed (entries that are no normal news), as its last answer gave them; a refresh of that feed
 * puts them back at the top.
 */
public class NewsStreamManager {
    private static final NewsStreamManager INSTANCE = new NewsStreamManager();
    private final List<NewsEntity> streamNews = new ArrayList<>();

    public static NewsStreamManager getInstance() {
        return INSTANCE;
    }

    public List<NewsEntity> getStreamNews() {
        return new ArrayList<>(streamNews);
    }

    public void setStreamNews(List<NewsEntity> news) {
        streamNews.clear();
        streamNews.addAll(news);
    }
}
