package com.cyralin.eastfirst.business.video.view.widget;

/** The main screen's video tab as the reports name it. */
public class VideoTabInfo {
    public static final String CHANNEL_NAME = "video";
    public static final String CHANNEL_CODE = "shipin";
}
