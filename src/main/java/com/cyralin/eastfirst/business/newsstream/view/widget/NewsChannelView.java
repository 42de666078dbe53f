package com.cyralin.eastfirst.business.newsstream.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.newsstream.view.adapter.MeinvAdapter;
import com.cyralin.eastfirst.business.newsstream.view.adapter.NewsAdapter;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The feed of one second-level channel (type) of a multi-channel feed: its first page when first
 * shown, a pull refreshes it and the list's end loads the page after; pictures ("meinv") as a
 * picture feed with likes and dislikes.
 */
public class NewsChannelView extends LinearLayout {
    private final String type;
    private final List<NewsEntity> news = new ArrayList<>();
    private final XListView listView;
    private final NewsAdapter adapter;
    private String name;
    private boolean mIsInited;
    private boolean isNoImgChange;
    private Subscription loading;

    public NewsChannelView(Activity activity, TitleInfo parent, String type) {
        super(activity);
        this.type = type;
        inflate(activity, R.layout.view_news_channel, this);
        listView = (XListView) findViewById(R.id.listView);
        TitleInfo channel = new TitleInfo(type, parent == null ? type : parent.getName(), null, 0);
        adapter = "meinv".equals(type) ? new MeinvAdapter(activity, channel, news) : new NewsAdapter(activity, channel, news);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                load(null);
            }

            @Override
            public void onLoadMore() {
                load(news.isEmpty() ? null : news.get(news.size() - 1).getRowkey());
            }
        });
    }

    public NewsChannelView(Activity activity, TitleInfo parent, String type, String name) {
        this(activity, parent, type);
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Shown: the first time, it loads its first page. */
    public void initContent() {
        if (!mIsInited) {
            mIsInited = true;
            loadFirstPage();
        }
    }

    public void setmIsInited(boolean inited) {
        mIsInited = inited;
    }

    public void loadFirstPage() {
        listView.autoRefresh();
    }

    /** Shows the rows again (in the current theme). */
    public void reloadData() {
        adapter.notifyDataSetChanged();
    }

    public boolean getIsNoImgChange() {
        return isNoImgChange;
    }

    public void setIsNoImgChange(boolean isNoImgChange) {
        this.isNoImgChange = isNoImgChange;
    }

    public void refreshImages() {
        adapter.notifyDataSetChanged();
    }

    /** The channels changed: it loads again when next shown. */
    public void onChannelUpdated() {
        mIsInited = false;
    }

    /** The network came back: an empty feed loads. */
    public void onNetworkChanged() {
        if (news.isEmpty() && mIsInited) {
            loadFirstPage();
        }
    }

    public void onDestroyView() {
        if (loading != null) {
            loading.unsubscribe();
        }
    }

    /** The first page (startKey null), or the page after startKey. */
    private void load(final String startKey) {
        Map<String, String> query = new HashMap<>();
        query.put("softtype", AppConstants.softType);
        query.put("ime", DeviceInfo.getIme());
        query.put("type", type);
        if (!TextUtils.isEmpty(startKey)) {
            query.put("startkey", startKey);
        }
        loading = ServiceFactory.create(ApiService.class).getNewsList(ApiUrls.newsListUrl, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (startKey == null) {
                        news.clear();
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                    news.addAll(page);
                    listView.setPullLoadEnable(!page.isEmpty());
                    adapter.notifyDataSetChanged();
                }, error -> {
                    listView.showNotifyText(true, ResourceUtils.getString(R.string.net_connect_failed_news));
                    listView.stopRefresh();
                    listView.stopLoadMore();
                });
    }
}
