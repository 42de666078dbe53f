package cn.prireno.toutiao.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.event.ShowFullEvent;
import cn.prireno.toutiao.videolist.VideoPlayView;

/**
 * 通用的 Fragment 容器。启动参数：CLASSNAME（Fragment 的 Class）、ARGS（给 Fragment 的 Bundle）。
 * 列表里的视频横屏时收到 ShowFullEvent，把播放器放进全屏容器。
 */
public class ShowActivity extends BaseActivity {

    public static final String CLASSNAME = "CLASSNAME";
    public static final String ARGS = "ARGS";

    private FrameLayout mFullScreen;
    //列表视频是否在全屏容器里
    private boolean isFull = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_show;
    }

    @Override
    protected void initView() {
        mFullScreen = findViewById(R.id.full_screen);
        EventBus.getDefault().register(this);
        FragmentManager fm = getSupportFragmentManager();
        // 重建时 FragmentManager 已经恢复了原来的 Fragment
        if (fm.findFragmentById(R.id.show_container) == null) {
            Class<?> clazz = (Class<?>) getIntent().getSerializableExtra(CLASSNAME);
            Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), clazz.getName());
            fragment.setArguments(getIntent().getBundleExtra(ARGS));
            fm.beginTransaction().add(R.id.show_container, fragment).commit();
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * 带播放器为进入全屏，不带为退出全屏。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowFullEvent event) {
        VideoPlayView videoItemView = event.getVideoItemView();
        if (videoItemView != null) {
            ViewGroup parent = (ViewGroup) videoItemView.getParent();
            if (parent != null) {
                parent.removeView(videoItemView);
            }
            mFullScreen.removeAllViews();
            mFullScreen.addView(videoItemView);
            mFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            mFullScreen.setVisibility(View.VISIBLE);
            setSwipeBackEnable(false);
            isFull = true;
        } else {
            mFullScreen.removeAllViews();
            mFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            mFullScreen.setVisibility(View.GONE);
            setSwipeBackEnable(true);
            isFull = false;
        }
    }

    @Override
    public void onBackPressed() {
        if (isFull) {
            //全屏时返回先转回竖屏，列表会发 ShowFullEvent() 收回播放器
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
