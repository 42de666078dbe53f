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

    /** The "ad" badge shows on ads ("isadv" 1), not on news. */
    public static void showAdLogo(ImageView logo, NewsEntity entity) {
        logo.setVisibility("1".equals(entity.getIsadv()) ? View.VISIBLE : View.GONE);
    }

    /** The news of a list entry as the article screens take it. */
    public static TopNewsInfo toTopNewsInfo(NewsEntity entity) {
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(entity.getUrl());
        info.setTopic(entity.getTopic());
        info.setType(entity.getType());
        info.setRowkey(entity.getRowkey());
        info.setSource(entity.getSource());
        info.setDate(entity.getDate());
        info.setMiniimg(entity.getMiniimg());
        info.setIsadv(entity.getIsadv());
        info.setComment_count(entity.getComment_count());
        info.setPraisecnt(entity.getPraisecnt());
        info.setTramplecnt(entity.getTramplecnt());
        return info;
    }
}
