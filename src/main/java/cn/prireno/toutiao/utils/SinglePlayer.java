package cn.prireno.toutiao.utils;

import android.content.Context;

import cn.prireno.toutiao.videolist.VideoPlayView;

/**
 * 列表和详情共用的一个播放器。页面销毁时 setmVideoPlayView(null)，下个页面重新创建。
 */
public class SinglePlayer {

    private static VideoPlayView mVideoPlayView;

    public static VideoPlayView getPlayer(Context context) {
        if (mVideoPlayView == null) {
            mVideoPlayView = new VideoPlayView(context);
        }
        return mVideoPlayView;
    }

    public static void setmVideoPlayView(VideoPlayView videoPlayView) {
        mVideoPlayView = videoPlayView;
    }
}
