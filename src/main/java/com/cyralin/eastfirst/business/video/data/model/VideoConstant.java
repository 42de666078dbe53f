package com.cyralin.eastfirst.business.video.data.model;

/**
 * The video page's state shared by its hosts: the main screen's tab (or the car channel's page)
 * that shows a video feed now; a feed of another tab leaves the shared player alone.
 */
public class VideoConstant {
    public static int currentPosition;
}
