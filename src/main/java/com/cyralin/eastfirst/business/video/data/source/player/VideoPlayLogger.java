package com.cyralin.eastfirst.business.video.data.source.player;

import android.content.Context;

import com.cyralin.eastfirst.business.video.data.model.VideoOperationLogModel;

/**
 * Reports what happens to a played video (play, pause, complete ...) to the server's video
 * operation log, through VideoOperationLogModel.
 */
public class VideoPlayLogger {
    private static VideoPlayLogger instance;
    private final Context context;
    private final VideoOperationLogModel model;

    private VideoPlayLogger(Context context) {
        this.context = context.getApplicationContext();
        model = new VideoOperationLogModel(this.context);
    }

    public static synchronized VideoPlayLogger getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new VideoPlayLogger(context);
        }
        return instance;
    }

    /** The channel, the video's type, its place in the list, address, length, ms played, position, action, page. */
    public void report(String topic, String style, String index, String videoUrl, String duration,
                       String playingTime, String currentTime, String action, String page) {
        model.postVideoOperationLogToServer(topic, style, index, videoUrl, duration, playingTime, currentTime, action, page);
    }
}
