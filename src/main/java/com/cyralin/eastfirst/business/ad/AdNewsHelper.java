package com.cyralin.eastfirst.business.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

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

    /** The "ad" badge shows on ads ("isadv" 1), not on news. */
    public static void showAdLogo(ImageView logo, NewsEntity entity) {
        logo.setVisibility("1".equals(entity.getIsadv()) ? View.VISIBLE : View.GONE);
    }

    /** The ad showed (in the view, when given): its show reports go out. */
    public static void reportShow(NewsEntity entity, View view) {
        AdShowReporter.getInstance(view == null ? null : view.getContext()).report(entity);
    }

    /** A tap on the ad (where it was touched) to the server, with the channel it showed in and the page ("from"). */
    public static void reportClick(NewsEntity entity, TitleInfo titleInfo, Context context, View view, String from,
                                   AdLocationInfo location) {
        SplashAdManager.getInstance(context).reportWithLocation("click", entity, location,
                titleInfo == null ? null : titleInfo.getType(), from);
    }

    public static boolean isAd(NewsEntity entity) {
        return entity != null && "1".equals(entity.getIsadv());
    }

    /** An ad for an app to download ("isdownload" 1). */
    public static boolean isDownloadAd(NewsEntity entity) {
        return entity != null && "1".equals(entity.getIsdownload());
    }

    public static boolean hasUrl(NewsEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.getUrl());
    }

    public static boolean hasDownloadUrl(NewsEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.getDownloadurl());
    }

    /** What a download ad's APK is kept under (the MD5 of it names the file): its address, else its download address. */
    public static String getDownloadKey(NewsEntity entity) {
        if (hasUrl(entity)) {
            return entity.getUrl();
        }
        return hasDownloadUrl(entity) ? entity.getDownloadurl() : null;
    }

    /** The entry as the content screens take it (their "topNewsInfo"). */
    public static TopNewsInfo toTopNewsInfo(NewsEntity entity) {
        TopNewsInfo info = new TopNewsInfo();
        info.setUrl(entity.getUrl());
        info.setTopic(entity.getTopic());
        info.setSource(entity.getSource());
        info.setDate(entity.getDate());
        info.setType(entity.getType());
        info.setLbimg(entity.getLbimg());
        info.setMiniimg(entity.getMiniimg());
        info.setVideo_link(entity.getVideo_link());
        info.setVideoalltime(entity.getVideoalltime());
        info.setFilesize(entity.getFilesize());
        info.setEast(entity.getEast());
        info.setDfh_uid(entity.getDfh_uid());
        info.setDfh_nickname(entity.getDfh_nickname());
        info.setDfh_headpic(entity.getDfh_headpic());
        info.setIsadv(entity.getIsadv());
        info.setRowkey(entity.getRowkey());
        info.setComment_count(entity.getComment_count());
        info.setNoupvote(entity.getNoupvote());
        info.setNodownvote(entity.getNodownvote());
        return info;
    }
}
