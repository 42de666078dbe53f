/*
 * Shows a cached splash advertisement and then moves on to MainAct. The ad is a still image, an
 * animated GIF or a muted video, chosen from the AdverData passed in the launching intent.
 * initView records the start time, sizes the ad views and loads the ad, then schedules two
 * runnables on mHandler: one reveals the skip label after three seconds, the other leaves after
 * the ad's show seconds. Every exit goes through toMainAct or jumpDetail, which report display
 * statistics via postNum and forward the start extras. While the screen is up, EventBus-delivered
 * video items appear as a top popup; onPause and onDestroy dismiss it.
 */
package cn.prireno.toutiao.ui.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity1;
import cn.prireno.toutiao.beans.AddNum;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.db.AdverData;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.utils.ActivityCollector;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.ZgToast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

import rx.Subscriber;

public class AdverAct extends BaseActivity1 {

    private JpushPopUtil popUtil;
    private Handler mHandler = new Handler();
    private Timer mTimer = new Timer();
    private String mFileName;
    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private boolean isOpen = false;
    /**
     * Set in initView; postNum subtracts it from the exit time to get the dwell length.
     */
    private long startTime;

    @BindView(R.id.iv_adv)
    ImageView mIvAdv;
    @BindView(R.id.tv_isGif)
    ImageView mTvIsGif;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_sound)
    ImageView mIvSound;
    @BindView(R.id.jump)
    TextView mJump;
    @BindView(R.id.rl_adver)
    RelativeLayout rl_adver;
    private AdverData adverData;

    /**
     * Set by postNum before sending, so toMainAct skips its non-click report after jumpDetail has
     * already sent a click report.
     */
    boolean isSend = false;

    private List<BenifitListBean.ListBean> benifitList;

    /**
     * Posted by initView with the ad's show-second delay. It is removed on skip, on ad click and
     * in onDestroy so that it never starts MainAct a second time.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            toMainAct();
        }
    };

    private Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            mJump.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_adver;
    }

    //定时器
    public CountDownTimer countDownTimer;

    /**
     * Runs on the main thread. Any popup still showing is dismissed first, and a new one is built
     * only while ForegroundUtils reports this activity in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean videolistBean) {
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, videolistBean, 16);
            popUtil.setAnimationStyle(R.style.popuStyle);//动画效果
            popUtil.setTouchable(true);//触摸
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Each tick shows the popup again at the top centre while rl_adver is visible,
                    // so it stays up for the whole countdown.
                    if (popUtil != null &&rl_adver!=null&& rl_adver.getVisibility() == View.VISIBLE) {
                        popUtil.showAtLocation(rl_adver, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                    }
                }

                public void onFinish() {
                    if (null != popUtil) {
                        popUtil.dismiss();
                    }
                }
            }.start();

            // On ACTION_DOWN the touch point is stored in x and y. On a move, a horizontal
            // distance of 15 px or more cancels the countdown and dismisses the popup: a down at
            // x=100 and a move to 116 gives dx=16 and dismisses, while a move to 110 keeps it.
            // Returning false leaves the touch to the popup itself.
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    float dx = 0;
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:

                            float stepX = motionEvent.getX() - x;
                            dx = Math.abs(stepX);
                            if (dx >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null) {
                                    popUtil.dismiss();
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Down position of the current popup touch, kept across calls to the interceptor; only x is
     * compared on move.
     */
    float x, y;


    /**
     * Dropping the reference also makes the countdown's null check stop re-showing the popup.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        startTime = System.currentTimeMillis();
        ActivityCollector.addActivity(this);
        // Views are sized before getIn loads content into them.
        setAdverData();
        getIn();
        //到达广告展示秒数后进入主界面
        mHandler.postDelayed(mRunnable, Integer.parseInt(adverData.getShowSecond()) * 1000);
        mHandler.postDelayed(mRunnable2, 3000);

    }


    private void getDoNotDisturb() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            }
        }
    }

    /**
     * The cached file name is the text after the last slash of fileUrl, so ".../ad/a1.mp4" becomes
     * ADVER_STORAGE_DIR + "a1.mp4". When no slash is present, lastIndexOf gives -1 and the whole
     * URL is used. conType "1" picks the image, "2" the GIF and "3" the video; any other value
     * shows nothing, and only the timed exit leaves the screen.
     */
    private void getIn() {
        Intent intent = getIntent();
        adverData = (AdverData) intent.getSerializableExtra("ADVERBUNDLE");
        getCacheDir().getAbsolutePath();

        if (adverData != null) {
            int index = adverData.getFileUrl().lastIndexOf("/");
            String fileName = adverData.getFileUrl().substring(index + 1, adverData.getFileUrl().length());
            mFileName = Constants.ADVER_STORAGE_DIR + fileName;
        }

        LogUtils.info("mFileName==" + mFileName);
        if (adverData != null) {
            LogUtils.info("传递过的" + adverData.getFileUrl());
            if ("1".equals(adverData.getConType())) {
                mIvAdv.setVisibility(View.VISIBLE);
                setJpg();
            } else if ("2".equals(adverData.getConType())) {
                mTvIsGif.setVisibility(View.VISIBLE);
                setGif();
            } else if ("3".equals(adverData.getConType())) {
                mIvSound.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.VISIBLE);
                setMp4();
            }
        }

    }

    private void silentSwitchOn() {
        if (audioManager != null) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.getStreamVolume(AudioManager.STREAM_RING);
        }
    }

    private void silentSwitchOff() {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audio != null) {
            audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            audio.getStreamVolume(AudioManager.STREAM_RING);
        }
    }

    /**
     * Decodes the cached file into mIvAdv. A missing file only logs the stack trace and leaves the
     * view empty.
     */
    private void setJpg() {
        Bitmap AdvBitmap = null;
        try {
            AdvBitmap = BitmapFactory.decodeStream(new FileInputStream((new File(mFileName))));
            mIvAdv.setImageBitmap(AdvBitmap);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The starting height depends on whether a navigation bar is detected. An observer on the
     * "navigationbar_is_min" setting recomputes it when the bar is hidden or shown.
     */
    private void setAdverData() {
        navigationBarHeight = getNavigationBarHeight(this);
        if (checkDeviceHasNavigationBar(this)) {
            setAdvHeight(true);
        } else {
            setAdvHeight(false);
        }
        //注册ContentObserver来监听 隐藏显示导航栏，
        getContentResolver()
                .registerContentObserver(
                        Settings.System.getUriFor("navigationbar_is_min"),
                        true, mNavigationStatusObserver);
    }

    /**
     * Plays the cached video from mFileName. A touch down on the video opens the detail. On
     * completion the activity moves to MainAct unless isJum shows it has already left.
     */
    private void setMp4() {
        LogUtils.info("视频地址=" + adverData.getFileUrl());
        mVideoView.setVideoPath(mFileName);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so the sound button can change the volume later. Until the video is
                // prepared it is null and sound taps do nothing.
                mediaPlayer = mp;
                if (mVideoView != null) {
                    mVideoView.start();
                }
                // Playback starts muted; slience = true keeps the sound toggle in step with that
                // state.
                mp.setVolume(0, 0);
                slience = true;
            }
        });

        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    jumpDetail();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //当视频播放结束時 应跳转 点击和 跳转互为排斥
                if (!isJum) {
                    toMainAct();
                }
            }
        });
    }

    /**
     * Does nothing when there is no link URL, so taps then stay on the ad. Link types map to news
     * types 1→1, 2→2, 3→4, 4→8 and 5→32; other values leave the bean's default.
     */
    private void jumpDetail() {
        if (adverData == null || TextUtils.isEmpty(adverData.getUrl())) {
            return;
        }
        // Cancels the timed exit so it cannot fire after this jump.
        mHandler.removeCallbacks(mRunnable);
        postNum(true);
        // MainAct is started before the detail screen, so the detail opens on top of it. Because
        // postNum has just set isSend, toMainAct sends no second report.
        toMainAct();
        Bundle bundle = new Bundle();
        ListBean.VideolistBean listBean = new ListBean.VideolistBean();
        listBean.setUrl(UrlTranferUtil.getFinalUrl(adverData.getUrl()));
        switch (adverData.getLinkType()) {
            case 1:
                listBean.setNewsType(1);
                break;
            case 2:
                listBean.setNewsType(2);
                break;
            case 3:
                listBean.setNewsType(4);
                break;
            case 4:
                listBean.setNewsType(8);
                break;
            case 5:
                listBean.setNewsType(32);
                break;
        }
        // News type 8 (link type 4) opens CommonDetailAct with a one-item BenifitListBean list and
        // a title. Every other type passes a one-item video list plus the same bean under
        // "DETAIL".
        if (listBean.getNewsType() == 8) {
            BenifitListBean.ListBean benifitListBean = new BenifitListBean.ListBean();
            benifitListBean.setUrl(listBean.getUrl());
            benifitList = new ArrayList<>();
            benifitList.add(benifitListBean);
            bundle.putSerializable("list", (Serializable) benifitList);
            Intent intent = new Intent(this, CommonDetailAct.class);
            intent.putExtra("title", "优惠");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            List<ListBean.VideolistBean> list = new ArrayList<>();
            list.add(listBean);
            bundle.putSerializable("list", (Serializable) list);
            bundle.putSerializable("DETAIL", listBean);
            launch(CommonDetailAct.class, bundle);
        }
        finish();
    }

    /**
     * Loads the cached file as a GifDrawable; an IOException only logs and leaves the view empty.
     */
    private void setGif() {
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(mFileName);
            mTvIsGif.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The image, background and GIF views open the detail; the sound icon toggles mute; jump skips
     * straight to MainAct. rl_adver is bound here but falls to default.
     */
    @OnClick({R.id.iv_bg, R.id.iv_sound, R.id.jump, R.id.rl_adver, R.id.iv_adv, R.id.tv_isGif})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_adv:
            case R.id.iv_bg:
            case R.id.tv_isGif:
                jumpDetail();
                break;
            case R.id.iv_sound:
                if (mediaPlayer != null) {
                    // slience holds the current mute state. After prepare it is true, so the first
                    // tap sets volume 1, flips slience to false and shows sound_close.
                    if (!slience) {
                        mediaPlayer.setVolume(0, 0);//设置静音
                    } else {
                        mediaPlayer.setVolume(1, 1);//不静音
                    }
                    slience = !slience;
                    mIvSound.setImageResource(slience ? R.mipmap.sound_open : R.mipmap.sound_close);
                }
                break;
            case R.id.jump:
                mHandler.removeCallbacks(mRunnable);
                toMainAct();
                break;
            default:
                break;
        }
    }

    /**
     * Sends one statistics record per call: ad id, one show, click flag "1" or "0", dwell
     * milliseconds, device serial and current date. For example, a start at 1000 and an end at
     * 4500 give showTimeLen "3500". The response and any error are only logged. adverData must be
     * non-null.
     */
    private void postNum(boolean isClick) {
        // Set before the request goes out, so a failed request is not repeated by toMainAct.
        isSend = true;
        long endTime = System.currentTimeMillis();
        LogUtils.info("开始时间=" + startTime + "结束=" + endTime + "停留=" + (endTime - startTime));

        Map<String, String> params = new HashMap<>();
        params.put("id", "" + adverData.getId());
        params.put("showTimes", 1 + "");
        params.put("clickTimes", isClick ? "1" : "0");
        params.put("showTimeLen", (endTime - startTime) + "");
        params.put("deviceID", Constants.SERIAL);
        params.put("showDate", DateUtils.getCurrentTime());

        Subscriber subscriber = new Subscriber<AddNum>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("onerror", "e: " + e.toString() + "======");
            }

            @Override
            public void onNext(AddNum numBaen) {
                LogUtils.info("jsonnum=" + new Gson().toJson(numBaen));
                numBaen.getCode();
            }
        };

        LogUtils.info("confurl", "http://203.0.113.164:9002/api/ad/times");
        RetrofitClient.getInstance(AdverAct.this).createBaseApi().postAdverNum(Urls.OPENADVSTATISTICURL, params, subscriber);
    }

    /**
     * Sends the non-click report if none was sent yet. It forwards only one launch bundle to
     * MainAct, preferring "start_bundle" over "onelink". Setting isJum stops video completion from
     * starting MainAct again.
     */
    private void toMainAct() {
        if (!isSend) {
            postNum(false);
        }
        isJum = true;
        Intent intent = new Intent(this, MainAct.class);
        Intent startIntent = getIntent();
        if (startIntent.getBundleExtra("start_bundle") != null) {
            intent.putExtra("start_bundle", startIntent.getBundleExtra("start_bundle"));
        } else if (startIntent.getBundleExtra("onelink") != null) {
            intent.putExtra("onelink", startIntent.getBundleExtra("onelink"));
        }
        Constants.isMain = true;
        startActivity(intent);
        finish();
    }

    private void createDir() {
        File advFile = new File(Constants.ADVER_STORAGE_DIR + "adver.mp4");
        if (!advFile.exists()) {
            boolean mkdirs = advFile.mkdirs();
            if (mkdirs) {
                ZgToast.showToast("创建成功");
            } else {
                ZgToast.showToast("创建失败");
            }
        }
    }

    /**
     * Set by toMainAct and read by the video completion listener.
     */
    boolean isJum = false;
    /**
     * 监听系统隐藏导航栏
     */
    private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0);

            if (navigationBarIsMin == 1) {
                //navigation bar hide
                setAdvHeight(false);
            } else {
                //navigation bar show
                setAdvHeight(true);
            }
        }
    };
    int advHeight = 0;
    int navigationBarHeight;

    /**
     * advHeight scales with screen width using integer division. With width 1080 and bar height
     * 126, the shown case gives 1080*(1052-126)/750 = 1333 and the hidden case gives 1080*1052/750
     * = 1514.
     */
    private void setAdvHeight(boolean isShow) {
        if (isShow) {
            advHeight = App.screenWidth * (1052 - navigationBarHeight) / 750;
        } else {
            advHeight = App.screenWidth * 1052 / 750;
        }
        // -1 is MATCH_PARENT for both sides; width and height are then set explicitly.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, -1);
        params1.height = advHeight;
        params1.addRule(RelativeLayout.START_OF);
        params1.width = App.screenWidth;

        // The height finally set on the views is width × 7/5, so a width of 1080 gives 1512.
        params1.height = App.screenWidth * 7 / 5;
        // Each bound view is null-checked on its own before the shared params are applied.
        if (mIvAdv != null) {
            mIvAdv.setLayoutParams(params1);
        }
        if (mTvIsGif != null) {
            mTvIsGif.setLayoutParams(params1);
        }
        if (mVideoView != null) {
            mVideoView.setLayoutParams(params1);
        }
    }


    /**
     * 获取NavigationBar的高度
     *
     * @param activity
     * @return
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * 检查是否有NavigationBar
     *
     * @param context
     * @return true 有，false 没有
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        try {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
        } catch (Exception e) {
            return false;
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * True while the video is muted; toggled by the sound button.
     */
    private boolean slience;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (popUtil != null) {
            popUtil.dismiss();
        }
        // Removing both runnables stops a pending delayed exit from starting MainAct or touching
        // mJump after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacks(mRunnable2);
            mRunnable = null;
            mRunnable2 = null;
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onBackPressed() {
        // Back is sent to the base class's exit() instead of the default handling.
        exit();
    }
}
