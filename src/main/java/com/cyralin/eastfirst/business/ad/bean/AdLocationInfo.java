package com.cyralin.eastfirst.business.ad.bean;

/**
 * Where an ad view was touched (down and up, in the view's pixels) and the view's size, sent with
 * the click report.
 */
public class AdLocationInfo {
    public int downX, downY, upX, upY, width, height;
}
