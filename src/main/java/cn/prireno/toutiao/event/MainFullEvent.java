/*
 * Carries a single VideoPlayView reference, set through the constructor or the setter; the
 * no-argument constructor leaves it null until setVideoItemView is called.
 */
package cn.prireno.toutiao.event;

import cn.prireno.toutiao.videolist.VideoPlayView;

public class MainFullEvent {

    private VideoPlayView mVideoItemView;

    public MainFullEvent() {

    }

    public MainFullEvent(VideoPlayView videoItemView) {
        this.mVideoItemView = videoItemView;
    }

    public VideoPlayView getVideoItemView() {
        return mVideoItemView;
    }

    public void setVideoItemView(VideoPlayView videoItemView) {
        this.mVideoItemView = videoItemView;
    }
}
