/*
 * Reports one video playback event to the statistics server. getVideoLogParams collects the
 * caller's playback values, along with account and device fields inherited from StatisticsModel,
 * into an ordered list of name-value pairs. postVideoOperationLogToServer then turns that list
 * into one string with the inherited getParamsByCustomTABType and posts it asynchronously.
 */
package com.cyralin.eastfirst.business.video.data.model;

import android.content.Context;

import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.common.domain.model.StatisticsModel;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.utils.ResourceUtils;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频操作日志上报
 */
public class VideoOperationLogModel extends StatisticsModel {

    public VideoOperationLogModel(Context context) {
        super(context);
    }

    /**
     * 视频操作上报
     *
     * @param topic        当前频道
     * @param style        视频类型
     * @param docId        上报的idx值
     * @param videoUrl     视频url
     * @param duration     视频时长
     * @param playingTime  播放总时间
     * @param currentTime  播放到的时间
     * @param action       播放节点
     * @param play_pos     播放的位置数
     */
    public void postVideoOperationLogToServer(String topic, String style, String docId, String videoUrl,
                                              String duration, String playingTime, String currentTime, String action, String play_pos) {

        List<NameValuePair> params = getVideoLogParams(topic, style, docId, videoUrl, duration, playingTime, currentTime, action, play_pos);
        String paramString = getParamsByCustomTABType(params);
        // enqueue sends the request off the calling thread. Both callbacks are empty, so neither a
        // response nor a failure is acted on, and nothing is retried.
        ServiceFactory.create(ApiService.class).postVideoOperationLog(ApiUrls.VIDEO_OPERATION_LOG_URL,
                paramString).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 获取上报参数
     */
    public List<NameValuePair> getVideoLogParams(String topic, String style, String docId, String videoUrl,
                                                 String duration, String playingTime, String currentTime, String action, String play_pos) {
        // Called before any of the inherited fields, such as qid or ttloginid, are read below.
        refreshAccountInfo();
        // The pairs keep the order in which they are added, 23 in all, and that order carries into
        // the string built from them.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("qid", qid));
        // uid and ime both carry the same inherited ime value.
        params.add(new BasicNameValuePair("uid", ime));
        params.add(new BasicNameValuePair("softtype", softType));
        params.add(new BasicNameValuePair("softname", softName));
        params.add(new BasicNameValuePair("newstype", topic));
        params.add(new BasicNameValuePair("videotype", style));
        params.add(new BasicNameValuePair("os", osType));
        params.add(new BasicNameValuePair("idx", docId));
        // browser_type is always added with a null value.
        params.add(new BasicNameValuePair("browser_type", null));
        params.add(new BasicNameValuePair("url", videoUrl));
        params.add(new BasicNameValuePair("duration", duration));
        params.add(new BasicNameValuePair("playingTime", playingTime));
        params.add(new BasicNameValuePair("currentTime", currentTime));
        params.add(new BasicNameValuePair("action", action));
        params.add(new BasicNameValuePair("play_pos", play_pos));
        params.add(new BasicNameValuePair("ime", ime));
        params.add(new BasicNameValuePair("appqid", appqid));
        params.add(new BasicNameValuePair("apptypeid", apptypeid));
        params.add(new BasicNameValuePair("ver", ver));
        params.add(new BasicNameValuePair("ttaccid", ttloginid));
        params.add(new BasicNameValuePair("appver", appver));
        params.add(new BasicNameValuePair("deviceid", androidID));
        // iswifi is read from the current network state on each call rather than from an inherited
        // field.
        params.add(new BasicNameValuePair("iswifi", NetworkUtils.getWifiState(ResourceUtils.getContext())));
        return params;
    }

}
