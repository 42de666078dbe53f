package com.cyralin.eastfirst.business.newsstream.data.model;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The ad service's answer for a slot: its ads (AdModel.getAdFromServer).
 */
public class InformationEntity {
    private List<NewsEntity> data;

    public List<NewsEntity> getData() {
        return data;
    }
}
