package cn.prireno.toutiao.videolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.ScreenUtils;
import cn.prireno.toutiao.videolist.media.IMediaController;
import cn.prireno.toutiao.videolist.media.IjkVideoView;

/**
 * 列表 / 详情页内嵌播放器的控制层。控件都在 view_video_item 里（media_contoller 一层）：
 * 中间播放/暂停（player_btn）、全屏切换（full）、底部进度条（bottom_seekbar）。
 * 点画面显示/隐藏控制层，播放中 3 秒无操作自动隐藏，暂停和播完时一直显示。
 * 全屏就是把所在 Activity 转成横屏，页面在 onConfigurationChanged 里把播放器挪到全屏容器。
 */
public class CustomMediaContoller implements IMediaController {

    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    private Context mContext;
    private View mControllerView;
    private ImageView mPlayerBtn;
    private ImageView mFull;
    private SeekBar mSeekBar;
    private MediaController.MediaPlayerControl mPlayer;
    //是否允许显示控制层
    private boolean mShowController = true;
    private boolean mShowing = true;
    private boolean mDragging = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // 只在播放中自动隐藏；还在准备就等一会儿再看，暂停了就不隐藏
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDragging || mPlayer == null) {
                return;
            }
            if (isPreparing()) {
                mHandler.postDelayed(this, DEFAULT_TIMEOUT);
            } else if (mPlayer.isPlaying()) {
                hide();
            }
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public CustomMediaContoller(Context context, View view) {
        mContext = context;
        mControllerView = view.findViewById(R.id.media_contoller);
        mPlayerBtn = (ImageView) view.findViewById(R.id.player_btn);
        mFull = (ImageView) view.findViewById(R.id.full);
        mSeekBar = (SeekBar) view.findViewById(R.id.bottom_seekbar);

        mPlayerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    reStart();
                }
            }
        });
        mFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFull();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer != null) {
                    mPlayer.seekTo(seekBar.getProgress());
                }
                show(DEFAULT_TIMEOUT);
            }
        });

        // 点画面切换控制层；只看按下，不吃掉事件，外层的点击照常
        View touchView = view.findViewById(R.id.layout);
        if (touchView == null) {
            touchView = view.findViewById(R.id.main_video);
        }
        if (touchView != null) {
            touchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if (isShowing()) {
                            hide();
                        } else {
                            show();
                        }
                    }
                    return false;
                }
            });
        }

        // 只在播放器显示在界面上时刷新进度
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mHandler.removeCallbacks(mProgressRunnable);
                mHandler.post(mProgressRunnable);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeCallbacks(mProgressRunnable);
                mHandler.removeCallbacks(mHideRunnable);
            }
        });
    }

    /**
     * 播放器可能被别的页面拿去用（单例），全屏时要转的是当前页面
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 开始播放一条视频（标题由 VideoPlayView 显示）：进度归零，显示控制层
     */
    public void start(ListBean.VideolistBean videoBean) {
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mPlayerBtn.setImageResource(R.mipmap.video_stop);
        show(DEFAULT_TIMEOUT);
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
        mPlayerBtn.setImageResource(R.mipmap.video_play);
        show(0);
    }

    public void reStart() {
        if (mPlayer != null) {
            mPlayer.start();
        }
        mPlayerBtn.setImageResource(R.mipmap.video_stop);
        show(DEFAULT_TIMEOUT);
    }

    /**
     * 竖屏转横屏（全屏），横屏转回竖屏
     */
    public void clickFull() {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        if (getScreenOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || getScreenOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 视频方向：true 为竖版视频（高不小于宽）。竖版视频在竖屏里已经占满宽度，不提供全屏按钮。
     */
    public void setVideoOrintation(boolean vertical) {
        mFull.setVisibility(vertical ? View.GONE : View.VISIBLE);
    }

    /**
     * false 时控制层不再显示（已显示的立即隐藏）
     */
    public void setShowContoller(boolean showContoller) {
        mShowController = showContoller;
        if (!showContoller) {
            hide();
        }
    }

    /**
     * 显示控制层，播放中过一会儿自动隐藏
     */
    public void setVisiable() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * 当前界面方向，值为 ActivityInfo.SCREEN_ORIENTATION_*（含反向横竖屏）
     */
    public int getScreenOrientation(Activity activity) {
        return ScreenUtils.getScreenOrientation(activity);
    }

    private void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        boolean playing = mPlayer.isPlaying();
        // 准备中（状态 1）也算在播，显示暂停图标
        boolean preparing = isPreparing();
        mPlayerBtn.setImageResource(playing || preparing ? R.mipmap.video_stop : R.mipmap.video_play);
        if (mDragging) {
            return;
        }
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(mPlayer.getCurrentPosition());
            mSeekBar.setSecondaryProgress(duration * mPlayer.getBufferPercentage() / 100);
        }
        // 暂停、播完时控制层一直显示
        if (!playing && !preparing && !isShowing()) {
            show(0);
        }
    }

    private boolean isPreparing() {
        return mPlayer instanceof IjkVideoView
                && ((IjkVideoView) mPlayer).getCurrentStatue() == IjkVideoView.STATE_PREPARING;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        mControllerView.setVisibility(View.GONE);
        mShowing = false;
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * 控制层就在播放器布局里，位置不随锚点变
     */
    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void setEnabled(boolean enable) {
        mPlayerBtn.setEnabled(enable);
        mFull.setEnabled(enable);
        mSeekBar.setEnabled(enable);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * timeout 毫秒后自动隐藏；0 表示不自动隐藏。暂停中不会自动隐藏。
     */
    @Override
    public void show(int timeout) {
        if (!mShowController) {
            return;
        }
        mControllerView.setVisibility(View.VISIBLE);
        mShowing = true;
        mHandler.removeCallbacks(mHideRunnable);
        if (timeout > 0) {
            mHandler.postDelayed(mHideRunnable, timeout);
        }
    }

    /**
     * 把一个提示控件显示一会儿后再隐藏
     */
    @Override
    public void showOnce(final View view) {
        view.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, DEFAULT_TIMEOUT);
    }
}
