package cn.prireno.toutiao.beans;

/**
 * 视频宽高，播放器拿到尺寸后经 EventBus 发给详情页调整播放区域高度。
 */
public class VideoSize {

    private int mVideoWidth;
    private int mVideoHeight;

    public VideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public int getmVideoWidth() {
        return mVideoWidth;
    }

    public int getmVideoHeight() {
        return mVideoHeight;
    }
}
