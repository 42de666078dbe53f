package com.cyralin.eastfirst.business.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

/**
 * How an ad entry shows and what a tap on it does.
 */
public class AdNewsHelper {
    /** An ad for an app to download goes to AdClickHandler, which downloads it. */
    public static boolean needsClickHandler(NewsEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.getDownloadurl());
    }

    public static boolean shouldUseAdClickHandler(NewsEntity entity) {
        return needsClickHandler(entity);
    }

    /** The ad as a news item: its title and address. */
    public static TopNewsInfo toTopNewsInfo(NewsEntity entity) {
        TopNewsInfo news = new TopNewsInfo();
        news.setTopic(entity.getTopic());
        news.setUrl(entity.getUrl());
        return news;
    }

    /** The "ad" badge shows on ads ("isadv" 1), not on news. */
    public static void showAdLogo(ImageView logo, NewsEntity entity) {
        logo.setVisibility("1".equals(entity.getIsadv()) ? View.VISIBLE : View.GONE);
    }
}
