/*
 * Declares the calls a playback controller overlay answers to: showing, optionally with a timeout,
 * hiding, anchoring to a view, enabling, and binding the platform MediaPlayerControl.
 */
package cn.prireno.toutiao.videolist.media;

import android.view.View;
import android.widget.MediaController;

/**
 * 播放器控制接口
 */
public interface IMediaController {
    public void hide();
    public boolean isShowing();
    public void setAnchorView(View view);
    public void setEnabled(boolean enable);
    public void setMediaPlayer(MediaController.MediaPlayerControl player);
    public void show();
    public void show(int timeout);
    public void showOnce(View view);
}
