/*
 * A RelativeLayout that inflates the video item layout into itself, finds its video surface and
 * control widgets, and hands the IjkVideoView a CustomMediaContoller built on the same inflated
 * view. Callers drive playback through thin wrappers that delegate to the video view or the
 * controller. Callers pass orientation changes to onChanged, which posts a runnable that swaps
 * icons and shows or hides the title, back button and top bar. setPositonBean should run before
 * any landscape change, since that branch reads the stored bean's title. onDestroy drops posted
 * runnables still pending.
 */
package cn.prireno.toutiao.videolist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.videolist.media.IjkVideoView;

import java.io.Serializable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayView extends RelativeLayout implements Serializable, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, View.OnClickListener {
    private Context mContext;
    private View view;
    private IjkVideoView mVideoView;
    private ImageView full, iv_full_back;
    private ImageView iv_full_share;
    private ImageView player_btn;
    /**
     * Last orientation given to onChanged; true means portrait.
     */
    private boolean portrait;
    private boolean isPause;
    private CustomMediaContoller mediaController;
    private RelativeLayout rlLayout;
    private View rView;
    public TextView tv_title2;
    /**
     * Set by initShowView; while true, a portrait change also hides the top title bar.
     */
    private boolean isDetai = false;
    public OnClickTitleListener mOnClickTitleListener;
    private int mPosition;
    private ListBean.VideolistBean mVideoBean;
    private RelativeLayout rlTopTitle;
    private CompletionListener completionListener;
    private OnMyCompletListener mOnMyCompletListener;
    private SeekBar bottom_seekbar;
    /**
     * Bound to the looper of the thread that builds the view; orientation updates are posted to
     * it.
     */
    private Handler handler = new Handler();

    public VideoPlayView(Context context) {
        super(context);
        mContext = context;
        // initViews must run before initActions, which registers a listener on the top title bar
        // that initViews looks up.
        initData();
        initViews();
        initActions();
    }

    private void initData() {

    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
        initViews();
        initActions();
    }

    public CustomMediaContoller getMediaController() {
        return mediaController;
    }

    public void setMediaController(CustomMediaContoller mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * Only resets the full-screen icon; window flags and orientation are left as they are.
     */
    public void quitFull() {
        full.setImageResource(R.mipmap.video_full);
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this layout itself, so rView is the view and the
        // controller searches widgets from it.
        rView = LayoutInflater.from(mContext).inflate(R.layout.view_video_item, this, true);
        view = this.findViewById(R.id.media_contoller);
        rlLayout = (RelativeLayout) this.findViewById(R.id.layout);
        // Control widgets are looked up inside the media_contoller child rather than from the
        // root.
        full = (ImageView) view.findViewById(R.id.full);
        player_btn = (ImageView) view.findViewById(R.id.player_btn);
        rlTopTitle = (RelativeLayout) view.findViewById(R.id.rl_top_title);
        iv_full_back = (ImageView) view.findViewById(R.id.iv_full_back);
        bottom_seekbar = (SeekBar) view.findViewById(R.id.bottom_seekbar);
        iv_full_back.setOnClickListener(this);
        tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        mVideoView = (IjkVideoView) this.findViewById(R.id.main_video);
        mediaController = new CustomMediaContoller(mContext, rView);
        mVideoView.setMediaController(mediaController);
        rlLayout.setOnClickListener(this);
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // The context must be an Activity; any other context throws ClassCastException
                // here before the completion listener is reached.
                mediaController.getScreenOrientation((Activity) mContext);
                if (completionListener != null) {
                    completionListener.completion(iMediaPlayer);
                }
            }
        });
    }

    private void initActions() {
        //顶部标题栏点击监听
        rlTopTitle.setOnClickListener(this);
    }

    public void initShowView() {
        // Detail mode: the top title bar is hidden now and again on later portrait changes.
        isDetai = true;
        rlTopTitle.setVisibility(View.GONE);
    }


    public boolean isPlay() {
        return mVideoView.isPlaying();
    }

    /**
     * 暂停视频
     */
    public void pause() {
        mediaController.pause();
    }


    public void pauseStart() {
        mediaController.reStart();
    }

    /**
     * 继续播放视频
     */
    public void restart() {
        mediaController.reStart();
    }

    /**
     * 监听视频是否暂停，暂停则开始播放
     */
    public void pauseVi() {
        // Starts only from a non-playing state, so a call during playback does nothing.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }


    public int getVideoCurrent() {
        return mVideoView.getCurrentPosition();
    }


    public void start(String path) {
        LogUtils.info("path", path);
        Uri mUri = Uri.parse(path);
        // The controller gets the current bean before playback; it is still null if setPositonBean
        // was never called.
        if (mediaController != null) {
            mediaController.start(mVideoBean);
        }
        // While a video is already playing, the new path is ignored: no URI is set and playback is
        // not restarted, only the controller call above runs.
        if (!mVideoView.isPlaying()) {
            mVideoView.setVideoURI(mUri);
            mVideoView.start();
            LogUtils.info("shijian", "" + mVideoView.getDuration());
        }
    }


    public void setPositonBean(int pisition, ListBean.VideolistBean bean) {
        this.mPosition = pisition;
        this.mVideoBean = bean;
        // The bean must be non-null, since its title is read at once.
        tv_title2.setText(mVideoBean.getTitle());
    }


    public void setOnClickTitleListener(OnClickTitleListener onClickTitleListener) {
        this.mOnClickTitleListener = onClickTitleListener;
    }


    public void setOnMyCompletListener(OnMyCompletListener onCompletListener) {
        this.mOnMyCompletListener = onCompletListener;
    }

    public void start() {
        if (!mVideoView.isPlaying()) mVideoView.start();
    }

    public void setContorllerVisiable() {
        mediaController.setVisiable();
    }

    public void seekTo(int value) {
        mVideoView.seekTo(value);
    }


    public void onChanged(Configuration newConfig) {
        // Any orientation other than portrait, including undefined, takes the landscape branch.
        boolean orientation = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        this.portrait = orientation;
        doOnConfigurationChanged(portrait);
    }



    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }


    public void doOnConfigurationChanged(final boolean portrait) {
        if (mVideoView != null) {
            // Posted rather than run at once, so the widget changes happen on the handler's looper
            // after the current call returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (portrait) {
                        // The play icon shows only when the view is not playing and its status is
                        // not 1; status 1 shows the stop icon even while not playing.
                        if (!mVideoView.isPlaying() && mVideoView.getCurrentStatue() != 1) {
                            player_btn.setImageResource(R.mipmap.video_play);
                        } else {
                            player_btn.setImageResource(R.mipmap.video_stop);
                        }
                        if (tv_title2.getVisibility() == View.VISIBLE) {
                            // The text is cleared too, and the landscape branch refills it from
                            // the bean.
                            tv_title2.setVisibility(View.GONE);
                            tv_title2.setText("");
                        }
                        full.setImageResource(R.mipmap.video_full);
                        // Outside detail mode the top bar keeps its current visibility in
                        // portrait.
                        if (rlTopTitle.getVisibility() == View.VISIBLE && isDetai) {
                            rlTopTitle.setVisibility(View.GONE);
                        }
                        if (iv_full_back.getVisibility() == View.VISIBLE) {
                            iv_full_back.setVisibility(View.GONE);
                        }
                    } else {
                        if (!mVideoView.isPlaying() && mVideoView.getCurrentStatue() != 1) {
                            player_btn.setImageResource(R.mipmap.video_play);
                        } else {
                            player_btn.setImageResource(R.mipmap.video_stop);
                        }
                        full.setImageResource(R.mipmap.full_screen_btn_quit_full_screen);

                        // The title is refilled only when it was hidden; if it is already visible,
                        // its text is not refreshed for a new bean.
                        if (tv_title2.getVisibility() == View.GONE) {
                            tv_title2.setVisibility(View.VISIBLE);
                            // Throws NullPointerException if setPositonBean was never called.
                            tv_title2.setText(mVideoBean.getTitle());
                        }
                        if (iv_full_back.getVisibility() == View.GONE) {
                            iv_full_back.setVisibility(View.VISIBLE);
                        }
                        if (rlTopTitle.getVisibility() == View.GONE) {
                            rlTopTitle.setVisibility(View.VISIBLE);
                        }
                        final int screenHeight = ((Activity) mContext).getResources().getDisplayMetrics().heightPixels;
                        final int screenWidth = ((Activity) mContext).getResources().getDisplayMetrics().widthPixels;

                    }
                }
            });
        }
    }


    public void stop() {
        // A paused video is neither stopped nor released here, because stopPlayback runs only
        // while playing.
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }


    public void onDestroy() {
        // A null token removes every pending callback, so orientation updates posted just before
        // teardown never touch the widgets.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Does nothing for a non-Activity context. Entering sets FLAG_FULLSCREEN in the window
     * attributes, applies them and adds FLAG_LAYOUT_NO_LIMITS; leaving clears both.
     */
    private void setFullScreen(boolean fullScreen) {
        if (mContext == null) return;
        if (mContext instanceof Activity) {
            android.view.WindowManager.LayoutParams attrs = ((Activity) mContext)
                    .getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                ((Activity) mContext).getWindow().setAttributes(attrs);
                ((Activity) mContext).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Activity) mContext).getWindow().setAttributes(attrs);
                ((Activity) mContext).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            }
        }
    }


    public void setShowContoller(boolean showContoller) {
        mediaController.setShowContoller(showContoller);
    }


    /**
     * Same value as getVideoCurrent, widened from int to long.
     */
    public long getPalyPostion() {
        return mVideoView.getCurrentPosition();
    }


    public void release() {
        mVideoView.release(true);
    }

    public int VideoStatus() {
        return mVideoView.getCurrentStatue();
    }


    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onClick(View view) {
        // The full-screen back button and the top title bar act here; clicks on the layout fall
        // through.
        switch (view.getId()) {
            case R.id.iv_full_back:
                mediaController.clickFull();
                break;
            case R.id.rl_top_title:
                // Title clicks are dropped when no listener is set.
                if (mOnClickTitleListener != null) {
                    mOnClickTitleListener.onClickTitle();
                }
                break;
        }
    }


    /**
     * Called from the video view's completion callback, after the controller's orientation query.
     */
    public interface CompletionListener {
        void completion(IMediaPlayer mp);
    }


    /**
     * Invoked when the top title bar is clicked, if a listener is set.
     */
    public interface OnClickTitleListener {
        void onClickTitle();
    }


    public interface OnMyCompletListener {
        void OnComplet(IMediaPlayer mp);
    }
}
