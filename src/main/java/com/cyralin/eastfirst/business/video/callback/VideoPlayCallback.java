package com.cyralin.eastfirst.business.video.callback;

/**
 * The answer of VideoPlayerManager.preparePlay: the video may play (at once, or once the user
 * goes on past the data-usage hint), or it may not (no network).
 */
public interface VideoPlayCallback {
    void onConfirm();

    void onCancel();
}
