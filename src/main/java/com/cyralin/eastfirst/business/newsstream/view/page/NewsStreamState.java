package com.cyralin.eastfirst.business.newsstream.view.page;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.BaseFragment;
import com.cyralin.core.common.widget.smarttablayout.SmartTabLayout;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.channel.newschannel.view.activity.NewsChannelActivity;
import com.cyralin.eastfirst.business.channel.view.fragement.DongFangHaoFragment;
import com.cyralin.eastfirst.business.channel.view.fragement.LocalChannelFragment;
import com.cyralin.eastfirst.business.hotnews.view.fragment.NewsRankFragment;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.NewsFragmentPagerAdapter1;
import com.cyralin.eastfirst.business.newsstream.view.fragment.NewsFragment;
import com.cyralin.eastfirst.business.newsstream.view.fragment.NewsMutiChannelFragment;
import com.cyralin.eastfirst.business.newsstream.view.fragment.PicFragment;
import com.cyralin.eastfirst.business.sensastion.view.fragment.UserRankFragment;
import com.cyralin.eastfirst.common.bean.bean.ColumnTag;
import com.cyralin.eastfirst.common.domain.model.PageHolder;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.widget.BasePager;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's news page: the user's channels as tabs over their pages, and the button to
 * the channel management. A channel's page: the local channel without a city asks for one, the
 * followed accounts', the pictures', the rankings' of news and of users (by type), a channel with
 * second-level channels shows them, any other its feed (which loads when its page is made). The
 * channels are rebuilt, and the channel picked there is shown, when the main screen comes back to
 * the front (or at once while none are shown). The feed in front tells the main screen's news tab
 * its state.
 */
public class NewsStreamState extends BasePager {
    /** The second-level channel selected last on the multi-channel and picture feeds. */
    public static String selectedType;
    private ViewPager pager;
    private SmartTabLayout tabs;
    private List<TitleInfo> channels;
    private List<Fragment> fragments;
    private NewsFragmentPagerAdapter1 adapter;
    private boolean reloadPending;
    private boolean pickPending;

    public NewsStreamState(Activity activity) {
        super(activity);
    }

    @Override
    public View initView() {
        View view = super.initView();
        tabs = new SmartTabLayout(mActivity);
        TextView edit = new TextView(mActivity);
        edit.setId(R.id.older_channel_edit);
        edit.setGravity(Gravity.CENTER);
        edit.setText(R.string.older_channel_edit);
        edit.setTextSize(22);
        edit.setOnClickListener(v -> mActivity.startActivity(new Intent(mActivity, NewsChannelActivity.class)
                .putExtra(NewsChannelActivity.CHANNEL_TYPE, currentType())));
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(ResourceUtils.dp2px(48),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        editParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl_title.addView(edit, editParams);
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tabParams.addRule(RelativeLayout.LEFT_OF, R.id.older_channel_edit);
        rl_title.addView(tabs, tabParams);
        pager = new ViewPager(mActivity);
        pager.setId(R.id.older_news_pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onChannelShown();
            }
        });
        fl_content.addView(pager);
        return view;
    }

    @Override
    public void initData() {
        if (adapter == null) {
            channels = new ArrayList<>();
            fragments = new ArrayList<>();
            adapter = new NewsFragmentPagerAdapter1(mActivity, ((FragmentActivity) mActivity).getSupportFragmentManager(),
                    fragments, channels);
            pager.setAdapter(adapter);
            reloadChannels();
        }
    }

    /** Rebuilds the tabs from the user's channels, keeping the one in front when it stays. */
    public void reloadChannels() {
        if (adapter == null) {
            return;
        }
        String shown = currentType();
        channels.clear();
        channels.addAll(ChannelDataManager2.getInstance().getMineList());
        fragments.clear();
        for (TitleInfo channel : channels) {
            if ("本地".equals(channel.getName())) {
                fragments.add(LocalChannelFragment.newInstance(channel));
            } else if ("dongfanghao".equals(channel.getType())) {
                fragments.add(new DongFangHaoFragment(mActivity, channel));
            } else if (ColumnTag.TAG_GALLERY_PROM.equals(channel.getType())) {
                fragments.add(new PicFragment(mActivity, channel));
            } else if ("hotnews".equals(channel.getType())) {
                fragments.add(NewsRankFragment.newInstance());
            } else if ("sensastion".equals(channel.getType())) {
                fragments.add(UserRankFragment.newInstance());
            } else if (channel.getSubscribtInfoList() != null) {
                fragments.add(new NewsMutiChannelFragment(mActivity, channel));
            } else {
                NewsFragment feed = new NewsFragment(mActivity, channel);
                feed.setNeedsLazyInit(true);
                fragments.add(feed);
            }
        }
        adapter.notifyDataSetChanged();
        tabs.setViewPager(pager);
        showChannel(shown);
        onChannelShown();
        reloadPending = false;
    }

    /** The channels changed (reload) or one was picked in the channel management (PageHolder). */
    public void setHomeTabRefresh(boolean reload) {
        reloadPending |= reload;
        pickPending |= !reload;
        if (channels != null && channels.isEmpty()) {
            onResume();
        }
    }

    public void onResume() {
        if (reloadPending) {
            reloadChannels();
        }
        if (pickPending && channels != null) {
            pickPending = false;
            showChannel(PageHolder.type);
        }
    }

    private void showChannel(String type) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getType().equals(type)) {
                pager.setCurrentItem(i, false);
            }
        }
        tabs.selectTab(-1, pager.getCurrentItem());
    }

    private String currentType() {
        Fragment shown = current();
        return shown == null ? null : channels.get(pager.getCurrentItem()).getType();
    }

    private Fragment current() {
        return fragments == null || fragments.isEmpty() ? null : fragments.get(pager.getCurrentItem());
    }

    /** Only the feed in front sets the main screen's news tab icon. */
    private void onChannelShown() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof NewsFragment) {
                ((NewsFragment) fragment).setIconEnabled(fragment == current());
            }
        }
    }

    /** The page shows again: the feed in front checks whether it is stale (the tab icon says so). */
    public void onShow() {
        checkRefresh();
    }

    public void onTabReselected() {
        onShow();
    }

    public void onBackFromBackground() {
        checkRefresh();
    }

    public void checkRefresh() {
        if (current() instanceof NewsFragment) {
            ((NewsFragment) current()).checkAutoRefresh();
        }
    }

    /** The feed in front reloads its first page. */
    public void refresh() {
        Fragment shown = current();
        if (shown instanceof NewsFragment) {
            ((NewsFragment) shown).refreshNews();
        } else if (shown instanceof BaseFragment) {
            ((BaseFragment) shown).refreshSelectedChannel();
            ((BaseFragment) shown).refreshPage();
        }
    }

    /** The network changed: the feeds stop loading their next pages. */
    public void release() {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof NewsFragment && fragment.getView() != null) {
                    ((NewsFragment) fragment).stopLoadMore();
                }
            }
        }
    }

    public void updateNightMode() {
        rl_title.setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.common_title_bg_night : R.color.white));
    }

    /** The page's report fields: the channel in front. */
    public String getPageInfo() {
        return "news@#" + currentType() + "@#null@#null@#null@#null";
    }
}
