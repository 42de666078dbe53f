/*
 * Builds the two error-feedback requests, fetching error content for a keyword and submitting an
 * error report on a news item, and sends both asynchronously through ApiService to the caller's
 * callback. The shared app and device fields used in both calls (softName, softType, ime, appqid,
 * ver, androidID and others) are inherited from StatisticsModel, whose constructor receives the
 * context.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.content.Context;

import com.cyralin.eastfirst.config.UrlConfig;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.business_new.usercenter.manager.UserInfoManager;

import retrofit2.Callback;

/**
 * Desc   : 错误信息Model
 */
public class ErrorContentModel extends StatisticsModel {

    public ErrorContentModel(Context mContext) {
        super(mContext);
    }

    /**
     * 获取错误信息
     * @param keyword  请求的内容
     */
    public void getErrorContent(Callback<FeedBackErrorInfo> callback, String keyword) {
        String url = UrlConfig.ERROR_CONTENT_URL;
        // The user id is read from UserInfoManager on each call, so it reflects the login state at
        // request time.
        String userId = UserInfoManager.getInstance().getUserId();
        ServiceFactory.create(ApiService.class).getErrorContent(url, keyword,
                userId,
                softName,
                softType,
                softName,
                ime,
                appqid,
                apptypeid,
                ver,
                osType,
                ttloginid,
                appver,
                androidID)
                .enqueue(callback);
    }

    /**
     * 提交错误信息
     */
    public void submitErrorContent(Callback<FeedBackErrorInfo> callback,
                                   TopNewsInfo topNewsInfo, String options,
                                   String error, String label,
                                   String content) {
        String url = UrlConfig.SUBMIT_ERROR_CONTENT_URL;
        // Arguments bind by position to ApiService.submitErrorContent, with nulls for slots this
        // call leaves empty, so the order must match that declaration. topNewsInfo must be
        // non-null because getType is called on it. String.valueOf turns a null error into the
        // text "null".
        ServiceFactory.create(ApiService.class).submitErrorContent(url, options,
                topNewsInfo.getType(), null,
                topNewsInfo.getUrl(),
                String.valueOf(topNewsInfo.getHotnews()), null, null, null, null,
                String.valueOf(error), null,
                softName,
                label,
                content,
                softType,
                softName,
                ime,
                appqid,
                apptypeid,
                ver,
                osType,
                ttloginid,
                appver,
                androidID).enqueue(callback);
    }
}
