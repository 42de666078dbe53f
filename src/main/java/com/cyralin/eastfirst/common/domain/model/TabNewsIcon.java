package com.cyralin.eastfirst.common.domain.model;

/**
 * What a feed page asks of the main screen's tab icon (message 149): the tab's state, whether
 * the icon changes with an animation, whether it shows a refresh animation.
 */
public class TabNewsIcon {
    private int statusCode;
    private boolean changsIconAnim;
    private boolean refreshAnim;

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isChangsIconAnim() {
        return changsIconAnim;
    }

    public boolean isRefreshAnim() {
        return refreshAnim;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setChangsIconAnim(boolean changsIconAnim) {
        this.changsIconAnim = changsIconAnim;
    }

    public void setRefreshAnim(boolean refreshAnim) {
        this.refreshAnim = refreshAnim;
    }
}
