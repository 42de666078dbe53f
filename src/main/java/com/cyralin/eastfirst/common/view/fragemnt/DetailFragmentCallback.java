package com.cyralin.eastfirst.common.view.fragemnt;

/**
 * What a detail screen does for the parts it hosts: reads its extras, binds and colours its
 * views, and shows the loading, share and comment-input states.
 */
public interface DetailFragmentCallback {
    void unregisterEventBusOnce();

    void readWakeAppType();

    void detachPasterFragment();

    void refreshDetail();

    void applyTheme();

    void onSendResult(String type, String message);

    void onCommentSent();

    void showCommentInput();

    void hideCommentInput();

    void refreshCommentCount();

    void setLoading(boolean isLoading);

    void onProgress(int data);

    void onTabChanged(int index);

    void showLoading();

    void hideLoading();

    void showLoadFailed();

    void showShare(String shareurl, String topic, String desc, String srcImg, String id, String type, String ctag);

    void hideShare(String shareurl, String topic, String desc, String srcImg, String id, String type, String ctag);
}
