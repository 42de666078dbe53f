package com.cyralin.eastfirst.business.ad.layout;

import android.view.View;

import com.cyralin.eastfirst.business.video.presentation.adapter.VideoListAdapter;

/** A video ad's row in a video feed: a video row whose taps open the ad. */
public class AdVideoHolder extends VideoListAdapter.VideoHolder {

    public AdVideoHolder(View row) {
        super(row);
    }
}
