package com.cyralin.eastfirst.common.view.fragemnt;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The splash's ad views: set up, then filled with the ads that came.
 */
public interface SplashAdView {
    void readWakeAppType();

    void onAdListLoaded(List<NewsEntity> ads);
}
