/*
 * Shows the car video channel in a VideoFragment under a title bar and a status bar placeholder.
 * The channel's TitleInfo, when passed in the intent, also sets the page name. On rotation it
 * hides the bars in landscape. When this activity is on top and the player is not already full
 * screen, a landscape change moves the shared VideoPlayerView into a full-screen container. Back
 * in landscape leaves full screen and forces portrait, while back in portrait closes the page. On
 * destroy the VideoPlayerManager is released.
 */
package com.cyralin.eastfirst.business.channel.carchannel.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.business.video.data.model.VideoConstant;
import com.cyralin.eastfirst.business.video.view.fragement.VideoFragment;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

/**
 * 汽车视频频道页面
 */
public class CarVideoActivity extends BaseActivity {

    private TitleInfo titleInfo;
    private FrameLayout fullScreenContainer;
    private FrameLayout videoContainer;
    private View statusBar; //沉浸式状态栏
    private TitleBar titleBar;
    private LinearLayout mainLayout;
    /**
     * Intent key under which callers must put a serializable TitleInfo.
     */
    public static final String EXTRA_TITLE_INFO = "titleInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default page name, replaced by the channel type in the next step when the intent carries
        // a TitleInfo.
        pageName = "vqiche";
        setContentView(R.layout.activity_car_video);
        unregisterEventBusOnce();
        readWakeAppType();
        // Runs after the views are set up, so titleInfo is already read; it stays null when the
        // intent had no extra.
        addVideoFragment();

    }

    private void unregisterEventBusOnce() {
        if (getIntent() != null && getIntent().hasExtra(EXTRA_TITLE_INFO)) {
            titleInfo = (TitleInfo) getIntent().getSerializableExtra(EXTRA_TITLE_INFO);
            // The page name follows the channel's type whenever a TitleInfo is supplied.
            pageName = titleInfo.getType();
        }

        ResourceUtils.setStatusBar(this);
    }

    private void readWakeAppType() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setRightLlOrientation(1);
        titleBar.setTitelText(getString(R.string.car_channel_video));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });

        // The second left button is shown only for user levels above 2.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);
        }

        fullScreenContainer = (FrameLayout) findViewById(R.id.layout_video_full_container);
        videoContainer = (FrameLayout) findViewById(R.id.frag_video);

        //沉浸式状态栏
        statusBar = findViewById(R.id.status_bar);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);

        // The placeholder is sized to the full screen width and the status bar height so the title
        // bar sits below the system bar.
        ViewGroup.LayoutParams param = statusBar.getLayoutParams();
        param.width = ScreenUtils.getScreenWidth(this);
        param.height = ScreenUtils.getStatusBarHeight(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.isNightMode) {
                statusBar.setBackgroundColor(ResourceUtils
                        .getColor(R.color.main_red_night));
            } else {
                statusBar.setBackgroundColor(ResourceUtils
                        .getColor(android.R.color.black));
            }
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }

        // Starts in the portrait layout: full-screen container hidden and title bar shown.
        fullScreenContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
    }

    private void addVideoFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // The fragment starts from VideoConstant.currentPosition, and setAutoShow(true) is applied
        // to it.
        VideoFragment videoFragment = new VideoFragment(this, titleInfo, VideoConstant.currentPosition);
        videoFragment.setAutoShow(true);
        fragmentTransaction.replace(R.id.frag_video, videoFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bars are toggled for every configuration change, before the checks below can return
        // early.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleBar.setVisibility(View.VISIBLE);
            statusBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
            statusBar.setVisibility(View.GONE);
        }

        // The player view is only moved when this activity is the top one reported by UserManager.
        if (this != UserManager.getInstance().getTopActivity()) {
            return;
        }
        // A player already in full-screen mode keeps its current parent.
        if (VideoPlayerManager.getInstance(CarVideoActivity.this).isFullScreen()) { // not handle when the video is full screen
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mainLayout.setVisibility(View.VISIBLE);
            // Going back to portrait only switches visibility; the player view is not moved back
            // here.
            fullScreenContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
        } else {
            fullScreenContainer.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            // In landscape the shared player view is detached from whatever parent holds it and
            // added to the full-screen container. removeAllViews on the old parent also drops any
            // siblings in that parent.
            VideoPlayerView playerView = VideoPlayerManager.getInstance(CarVideoActivity.this).getPlayerView();
            ViewGroup videoParentLayout = (ViewGroup) playerView.getParent();
            if (videoParentLayout != null) {
                videoParentLayout.removeAllViews();
            }
            // Cleared first so the container holds only the player view.
            fullScreenContainer.removeAllViews();
            fullScreenContainer.addView(playerView);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The current configuration decides the meaning of back: in landscape it only
                // leaves full screen and rotates; in portrait it closes the page.
                boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (isLandscape) {
                    if (VideoPlayerManager.getInstance(CarVideoActivity.this).isFullScreen()) {
                        VideoPlayerManager.getInstance(CarVideoActivity.this).setFullScreen(false);
                        // Sends event 158 through NotifyCenter after the full-screen flag is
                        // cleared.
                        NotifyCenter.getInstance().postEvent(158);
                    }
                    // Forcing portrait triggers onConfigurationChanged, which brings the title and
                    // status bars back.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                    // Returns false after finishing; the landscape path returns true and consumes
                    // the key.
                    ret = false;
                }
                break;

            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the VideoPlayerManager obtained for this activity once the page is destroyed.
        VideoPlayerManager.getInstance(CarVideoActivity.this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
