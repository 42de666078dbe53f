/*
 * Shows a looping image banner built from a MySpeBannerBottom object read from the cache by
 * loadBanner; the container is hidden when that object is missing or not open. The view pager
 * calls responseData for each page to load its image and tag it with its position. onClick reads
 * that tag back to find the entry in bannerData and opens a web page, the invite screen or the
 * login screen. bannerVisible gates the start, stop and restart scroll calls, so they do nothing
 * until loadBanner has found an open banner.
 */
package com.cyralin.eastfirst.business.taskcenter.view.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.GlobalConfig;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.config.H5ConfigManager;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.common.domain.model.MySpeBannerBottom;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.widget.cycleViewPager.InitRecycleViewpager;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.UIUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * 任务中心轮播图View
 */
public class TaskCenterBannerView extends LinearLayout implements View.OnClickListener, InitRecycleViewpager.BannerItemResponse {
    private LinearLayout bannerContainer;
    private Context context;
    private InitRecycleViewpager viewPager;

    /**
     * Set only by loadBanner; it stays false until a cached banner with is_open true has been
     * loaded.
     */
    private boolean bannerVisible = false;//是否有可显示的轮播图
    /**
     * Kept so responseData and onClick can index the same list the pager was given; each
     * loadBanner call replaces it.
     */
    private MySpeBannerBottom bannerData;

    public TaskCenterBannerView(Context context) {
        super(context);
        initView(context);
    }

    public TaskCenterBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TaskCenterBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public TaskCenterBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (this.context == null) {
            this.context = context;
            inflate(context, R.layout.task_center_banner, this);
            viewPager = (InitRecycleViewpager) findViewById(R.id.initRecycleView);
            bannerContainer = (LinearLayout) findViewById(R.id.ll_banner);
            if (GlobalConfig.isNightMode) {
                // Applied once at inflation, so a night-mode change after that does not change the
                // alpha.
                ViewHelper.setAlpha(bannerContainer, 0.7f);
            }
        }
    }

    public void loadBanner() {
        // Reads the cached object under this key and casts it to MySpeBannerBottom; a missing
        // entry takes the hidden branch below.
        bannerData = (MySpeBannerBottom) CacheUtils.readObject(UIUtils.getContext(), "my_spe_banner_3");
        if (bannerData == null || !bannerData.isIs_open()) {
            bannerVisible = false;
            bannerContainer.setVisibility(GONE);
        } else {
            bannerVisible = true;
            // The pager gets the banner list, this view as its item callback, and a 5000 ms
            // interval between pages.
            bannerContainer.setVisibility(VISIBLE);
            //加载轮播图数据
            viewPager.initData(R.layout.item_image_icon, bannerData.getList(), this);
            //设置自动滚动的时间间隔
            viewPager.setAutoscroollTime(5000);
            //开启自动滚动
            viewPager.startAutoscrooll();
        }
    }

    public void startAutoScroll() {
        if (viewPager != null && bannerVisible) {
            //开始自动滚动
            viewPager.startAutoscrooll();
        }
    }

    public void stopAutoScroll() {
        if (viewPager != null && bannerVisible) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    public void responseData(View layout, int pos) {
        // Pager positions are used directly as indices into bannerData's list. A null entry still
        // gets a tag and a listener, but onClick then ignores it.
        MySpeBannerBottom.ListBean bannerBottom = (MySpeBannerBottom.ListBean) bannerData.getList().get(pos);
        ImageView mIcon = (ImageView) layout.findViewById(R.id.image_banner);
        if (bannerBottom != null) {
            ImageLoader.loadImage(context, mIcon, bannerBottom.getImg());
        }
        // This position tag is the only link onClick has back to the banner entry.
        mIcon.setTag(pos);
        mIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // ClickUtils.canClick gates taps before any screen is opened.
        if (ClickUtils.canClick()) {
            int position = (int) view.getTag();
            MySpeBannerBottom.ListBean bannerBottom = (MySpeBannerBottom.ListBean) bannerData.getList().get(position);
            if (bannerBottom != null) {
                // is_ori false opens the entry's URL in MallAndHuodongActivity; true opens the
                // invite screen, or the login screen first when logged out.
                if (!bannerBottom.isIs_ori()) {
                    String url = bannerBottom.getUrl();
                    String downloadUrl = H5ConfigManager.getInstance().buildUrl(bannerBottom.getUrl());
                    Intent intent = new Intent(context, MallAndHuodongActivity.class);

                    // gowhere "2" uses the raw URL instead of the one built by H5ConfigManager.
                    if ("2".equals(bannerBottom.getGowhere())) {
                        //直接用原始url打开
                        downloadUrl = url;
                    }

                    // need_login equal to "1" requires login; when logged out only LoginActivity
                    // is started, and the web page is not opened by this tap.
                    if (bannerBottom.getNeed_login() != null && bannerBottom.getNeed_login().equals("1")) {
                        //跳转时需要登录
                        if (DeviceInfo.isLogin()) {
                            //已经登录
                            if (downloadUrl.equals(url)) {
                                // The extra from="activity" is added only when the final URL
                                // equals the raw one, either because gowhere is "2" or because
                                // buildUrl returned it unchanged; otherwise only url is passed.
                                intent.putExtra("url", downloadUrl);
                                intent.putExtra("from", "activity");
                            } else {
                                intent.putExtra("url", downloadUrl);
                            }
                            context.startActivity(intent);
                        } else {
                            //跳到登录页
                            Activity a = (Activity) context;
                            // The context is cast to Activity so the slide transition can be set,
                            // so this view must be inflated with an Activity context.
                            a.startActivity(new Intent(context, LoginActivity.class));
                            a.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {
                        // Same URL and extra choice as the login-required branch, but no login
                        // check.
                        if (downloadUrl.equals(url)) {
                            intent.putExtra("url", downloadUrl);
                            intent.putExtra("from", "activity");
                        } else {
                            intent.putExtra("url", downloadUrl);
                        }
                        context.startActivity(intent);
                    }
                } else {
                    if (DeviceInfo.isLogin()) {
                        Activity a = (Activity) context;
                        Intent intent = new Intent(context, InviteFriendActivity.class);
                        a.startActivity(intent);
                    } else {
                        Activity a = (Activity) context;
                        Intent intent = new Intent(context, LoginActivity.class);
                        // This login path passes from=3, while the need_login path above starts
                        // LoginActivity with no extra.
                        intent.putExtra("from", 3);
                        a.startActivity(intent);
                        a.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            }

        }
    }

    /**
     * Makes the same pager call as startAutoScroll; it exists to restart the scroll timer and is
     * gated the same way by bannerVisible.
     */
    public void restartAutoScroll() {
        if (viewPager != null && bannerVisible) {
            //重启自动滚动计时
            viewPager.startAutoscrooll();
        }
    }


}
