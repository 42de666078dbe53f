package com.cyralin.eastfirst.business.video.data.model.manager;

import android.app.Activity;
import android.content.Context;

import com.cyralin.common.utils.network.NetworkUtils2;
import com.cyralin.eastfirst.business.video.callback.VideoPlayCallback;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;

import cn.prireno.toutiao.R;

/**
 * The flow's one video player: the feeds and the detail pages share its view, so a video goes on
 * playing from a list row into its detail page. It decides whether a video may play: not without
 * a network; on mobile data once the user goes on past the player's data-usage hint (once a run).
 * It keeps whether the player is full screen (held by the hosting screen) and whether an ad
 * covers it.
 */
public class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private Context context;
    private VideoPlayerView playerView;
    private boolean fullScreen;
    private boolean adShowing;

    private VideoPlayerManager(Context context) {
        this.context = context;
    }

    public static synchronized VideoPlayerManager getInstance(Context context) {
        if (instance == null || instance.context.getApplicationContext() != context.getApplicationContext()) {
            instance = new VideoPlayerManager(context);
        } else if (context instanceof Activity) {
            // the player's view is made for the screen that asks for it (its ad overlays need one)
            instance.context = context;
        }
        return instance;
    }

    public VideoPlayerView getPlayerView() {
        if (playerView == null) {
            playerView = new VideoPlayerView(context);
        }
        return playerView;
    }

    /**
     * Asks whether the video may play in player (mode 1 in a list, 2 on a detail page): the
     * callback hears yes at once on WiFi, after the data-usage hint on mobile data, no without a
     * network.
     */
    public void preparePlay(int mode, NewsEntity entity, VideoPlayerView player, VideoPlayCallback callback) {
        int network = NetworkUtils2.getNetworkType(context);
        if (network == NetworkUtils2.NONE) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.load_network_error_no_refresh));
            callback.onCancel();
        } else if (network == NetworkUtils2.MOBILE && ResourceUtils.isFlowReminderOn()) {
            player.showFlowHint(entity, callback);
        } else {
            callback.onConfirm();
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    /** Stops and frees the shared player (its host screen is closing); the next feed makes a new one. */
    public void release() {
        if (playerView != null) {
            playerView.stopPlayback();
            playerView.release();
            playerView.destroy();
            playerView = null;
        }
        fullScreen = false;
        adShowing = false;
    }
}
