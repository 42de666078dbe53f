package com.cyralin.eastfirst.business.favorite.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.google.gson.Gson;

import java.util.List;

/** The favourite videos, as the news rows; a tap opens the video. */
public class FavoriteVideoAdapter extends FavoriteNewsAdapter {
    private final List<NewsEntity> videos;

    public FavoriteVideoAdapter(Activity activity, List<NewsEntity> videos) {
        super(activity, null);
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsEntity video = videos.get(position);
        TopNewsInfo news = new Gson().fromJson(new Gson().toJson(video), TopNewsInfo.class);
        return row(convertView, parent, news, video.getDate(), video.isSelected(), selected -> video.setSelected(selected), true);
    }
}
