// Stand-in for ijkplayer 0.8.x (tv.danmaku.ijk.media.player, not served by any registry): the members this app calls, written from its callers.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

/**
 * 播放器接口
 */
public interface IMediaPlayer {

    void setDataSource(Context context, Uri uri);

    void setDisplay(SurfaceHolder sh);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void reset();

    void seekTo(long msec);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    int getVideoWidth();

    int getVideoHeight();

    void setScreenOnWhilePlaying(boolean screenOn);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
