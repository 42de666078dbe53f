package com.cyralin.eastfirst.business.video.view.page;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.base.BaseFragment;
import com.cyralin.core.common.widget.smarttablayout.SmartTabLayout;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.NewsFragmentPagerAdapter1;
import com.cyralin.eastfirst.business.video.data.model.VideoChannelModel;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.business.video.view.fragement.VideoFragment;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.widget.BasePager;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's video page: the server's video channels as tabs over their video feeds
 * (asked for when the page is first built).
 */
public class VideoPager extends BasePager {
    /** The main screen's video tab (VideoConstant.currentPosition while it shows). */
    private static final int TAB_POSITION = 2;
    private ViewPager pager;
    private SmartTabLayout tabs;
    private List<TitleInfo> channels;
    private List<BaseFragment> fragments;
    private NewsFragmentPagerAdapter1 adapter;

    public VideoPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initView() {
        View view = super.initView();
        tabs = new SmartTabLayout(mActivity);
        rl_title.addView(tabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager = new ViewPager(mActivity);
        pager.setId(R.id.older_video_pager);
        fl_content.addView(pager);
        return view;
    }

    @Override
    public void initData() {
        if (adapter != null) {
            return;
        }
        channels = new ArrayList<>();
        fragments = new ArrayList<>();
        adapter = new NewsFragmentPagerAdapter1(mActivity, ((FragmentActivity) mActivity).getSupportFragmentManager(),
                fragments, channels);
        pager.setAdapter(adapter);
        new VideoChannelModel().fetchVideoChannel(new ApiSubscriber<List<TitleInfo>>() {
            @Override
            public void onNext(List<TitleInfo> loaded) {
                channels.addAll(loaded);
                for (TitleInfo channel : loaded) {
                    fragments.add(new VideoFragment(mActivity, channel, TAB_POSITION));
                }
                adapter.notifyDataSetChanged();
                tabs.setViewPager(pager);
                tabs.selectTab(-1, pager.getCurrentItem());
            }
        });
    }

    private VideoFragment current() {
        return fragments == null || fragments.isEmpty() ? null : (VideoFragment) fragments.get(pager.getCurrentItem());
    }

    /** The feed in front loads its videos if it has none (or was reset). */
    public void startPlay() {
        if (current() != null) {
            current().reloadIfNeeded();
        }
    }

    public void onShow() {
        startPlay();
    }

    public void onTabReclick() {
        startPlay();
    }

    public void onBackFromBackground() {
        startPlay();
    }

    /** The feed in front reloads its first page. */
    public void refresh() {
        if (current() != null) {
            current().refreshIfVisible();
        }
    }

    /** The network changed: the player stops. */
    public void release() {
        VideoPlayerManager.getInstance(mActivity).release();
    }

    public void updateNightMode() {
        rl_title.setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.common_title_bg_night : R.color.white));
    }

    public String getPageInfo() {
        return "video@#" + (current() == null ? null : channels.get(pager.getCurrentItem()).getType()) + "@#null@#null@#null@#null";
    }
}
