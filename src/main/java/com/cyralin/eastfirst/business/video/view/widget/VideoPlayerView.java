package com.cyralin.eastfirst.business.video.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.video.callback.VideoPlayCallback;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.business.video.data.source.player.VideoPlayLogger;
import com.cyralin.eastfirst.business.video.view.widget.ijkplayer.MediaPlayerService;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The flow's video player (ijkplayer's interface over android.media.MediaPlayer, held by
 * MediaPlayerService): a surface with a title (full screen), pause and zoom buttons, the
 * data-usage hint before a video plays on mobile data, an ad while paused (VideoAdView), and at
 * the end the end-of-video ad (VideoEndAdView, when the settings turn it on and its image has
 * come) followed by replay and share (VideoShareView). It reports pause, stop and complete to
 * the video operation log; the screen that starts a video reports its play.
 */
public class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surface;
    private final ProgressBar loading;
    private final TextView titleText;
    private final ImageView pauseButton;
    private final ImageView zoomButton;
    private final VideoFlowOptimiView flowView;
    private final VideoAdView pauseAdView;
    private final VideoEndAdView endAdView;
    private final VideoShareView shareView;

    private IMediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private NewsEntity entity;
    private String pageFrom;
    private String pageType;
    private String channel;
    private Activity activity;
    private boolean prepared;
    /** When the video last started or resumed playing, and what it played before that (ms). */
    private long playingSince;
    private long playedBefore;

    private OnPreparedListener preparedListener;
    private OnShareListener shareListener;
    private OnPlayListener playListener;

    public VideoPlayerView(Context context) {
        super(context);
        inflate(context, R.layout.video_player_view, this);
        surface = (SurfaceView) findViewById(R.id.video_surface);
        loading = (ProgressBar) findViewById(R.id.video_loading);
        titleText = (TextView) findViewById(R.id.tv_video_title);
        pauseButton = (ImageView) findViewById(R.id.iv_video_pause);
        zoomButton = (ImageView) findViewById(R.id.iv_video_zoom);
        flowView = (VideoFlowOptimiView) findViewById(R.id.video_flow_hint);
        pauseAdView = (VideoAdView) findViewById(R.id.video_pause_ad);
        endAdView = (VideoEndAdView) findViewById(R.id.video_end_ad);
        shareView = (VideoShareView) findViewById(R.id.video_share);
        surface.getHolder().addCallback(this);

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                    showPauseAd();
                } else {
                    resume();
                }
            }
        });
        zoomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        shareView.setOnReplayListener(new VideoShareView.ReplayListener() {
            @Override
            public void onReplay() {
                startPlay(entity, pageFrom, pageType, channel);
            }
        });
        shareView.setOnShareListener(new VideoShareView.ShareListener() {
            @Override
            public void onShare() {
                if (shareListener != null) {
                    shareListener.onShare();
                }
            }
        });
        endAdView.setVideoEndAdListener(new VideoEndAdView.VideoEndAdListener() {
            @Override
            public void onCountDownEnd() {
                shareView.setVisibility(VISIBLE);
            }

            @Override
            public void onCloseClick() {
                shareView.setVisibility(VISIBLE);
            }

            @Override
            public void onZoomClick() {
                toggleFullScreen();
            }

            @Override
            public void onAdShown() {
                endAdView.reportAdEvent("show", pageFrom, 1);
            }
        });
        resetViews();
    }

    public void setLocalActivityContext(Activity activity) {
        this.activity = activity;
    }

    /** Shows the data-usage hint (the video's length and size); going on past it plays. */
    public void showFlowHint(NewsEntity entity, final VideoPlayCallback callback) {
        flowView.updateFlowHint(formatDuration(entity.getVideoalltime()),
                entity.getFilesize() > 0 ? ResourceUtils.formatFileSize(entity.getFilesize()) : null);
        flowView.setVideoFlowClickListerer(new VideoFlowOptimiView.VideoFlowListener() {
            @Override
            public void onRestartClick(View view) {
                callback.onConfirm();
            }
        });
        flowView.setVisibility(VISIBLE);
    }

    /**
     * Plays the entity's video from the start; pageFrom and channel go to the operation log,
     * pageType ("list" or "detail") tells where the player is shown.
     */
    public void startPlay(NewsEntity entity, String pageFrom, String pageType, String channel) {
        this.entity = entity;
        this.pageFrom = pageFrom;
        this.pageType = pageType;
        this.channel = channel;
        releasePlayer();
        resetViews();
        if (entity == null || TextUtils.isEmpty(entity.getVideo_link())) {
            return;
        }
        loading.setVisibility(VISIBLE);
        pauseAdView.setAdParams(pageType, entity.getUrl(), "pause");
        pauseAdView.getAdFromServer();
        if (endAdView.isProfitVideoEnd()) {
            endAdView.getAdFromServer();
        }
        player = new AndroidMediaPlayer();
        MediaPlayerService.setMediaPlayer(player);
        MediaPlayerService.startPlayerService(getContext());
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                loading.setVisibility(GONE);
                mp.start();
                playingSince = System.currentTimeMillis();
                if (playListener != null) {
                    playListener.onPlay();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                onPlayFinished();
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                loading.setVisibility(GONE);
                ResourceUtils.showToast(ResourceUtils.getString(R.string.video_play_error));
                return true;
            }
        });
        player.setScreenOnWhilePlaying(true);
        try {
            player.setDataSource(getContext(), Uri.parse(entity.getVideo_link()));
        } catch (IllegalArgumentException e) {
            loading.setVisibility(GONE);
            ResourceUtils.showToast(ResourceUtils.getString(R.string.video_play_error));
            return;
        }
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            playedBefore += System.currentTimeMillis() - playingSince;
            pauseButton.setImageResource(R.drawable.older_video_play);
            log("pause");
        }
    }

    public void resume() {
        if (player != null && prepared && !player.isPlaying() && shareView.getVisibility() != VISIBLE) {
            pauseAdView.setVisibility(GONE);
            VideoPlayerManager.getInstance(getContext()).setAdShowing(false);
            player.start();
            playingSince = System.currentTimeMillis();
            pauseButton.setImageResource(R.drawable.older_video_pause);
        }
    }

    /** Stops the video (the list it played in changes, or its screen goes); the log hears how far it got. */
    public void stopPlayback() {
        if (isPlaying()) {
            playedBefore += System.currentTimeMillis() - playingSince;
            log("stop");
        }
        releasePlayer();
    }

    /** Back to the state before a video: overlays hidden. */
    public void reset() {
        resetViews();
    }

    public void release() {
        releasePlayer();
        MediaPlayerService.stopPlayerService(getContext());
    }

    /** The player's screen is gone: its end ad stops counting down. */
    public void destroy() {
        endAdView.hide();
        activity = null;
    }

    public void setVideoTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void handleConfigurationChanged(Configuration config) {
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        zoomButton.setImageResource(landscape ? R.drawable.older_video_shrink : R.drawable.video_enlarge);
        endAdView.updateZoomIcon(landscape);
        pauseAdView.updateScreenSize();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        playListener = listener;
    }

    /** The end: the log hears it; the end-of-video ad if it is on and ready, else replay and share. */
    private void onPlayFinished() {
        playedBefore += System.currentTimeMillis() - playingSince;
        log("complete");
        prepared = false;
        pauseAdView.setVisibility(GONE);
        if (endAdView.isProfitVideoEnd() && endAdView.isImageLoaded()) {
            endAdView.show();
            endAdView.notifyAdReady();
        } else {
            shareView.setVisibility(VISIBLE);
        }
    }

    private void showPauseAd() {
        pauseAdView.refreshAd();
        pauseAdView.getAdFromServer();
    }

    private void toggleFullScreen() {
        if (activity == null) {
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if ("list".equals(pageType)) {
            VideoPlayerManager.getInstance(activity).setFullScreen(!landscape);
        }
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void log(String action) {
        if (entity == null) {
            return;
        }
        long position = player == null ? 0 : player.getCurrentPosition();
        VideoPlayLogger.getInstance(getContext()).report(channel, entity.getType(), entity.getIndex() + "",
                entity.getVideo_link(), entity.getVideoalltime() + "", playedBefore + "", position + "", action, pageFrom);
    }

    private void resetViews() {
        loading.setVisibility(GONE);
        flowView.setVisibility(GONE);
        pauseAdView.setVisibility(GONE);
        shareView.setVisibility(GONE);
        endAdView.hide();
        pauseButton.setImageResource(R.drawable.older_video_pause);
        playedBefore = 0;
    }

    private void releasePlayer() {
        if (player != null) {
            MediaPlayerService.setMediaPlayer(null);
            player = null;
        }
        prepared = false;
    }

    private static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnShareListener {
        void onShare();
    }

    public interface OnPlayListener {
        void onPlay();
    }
}
