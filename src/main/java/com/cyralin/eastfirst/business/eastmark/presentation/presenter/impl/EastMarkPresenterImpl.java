package com.cyralin.eastfirst.business.eastmark.presentation.presenter.impl;

import android.app.Activity;
import android.view.View;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.eastmark.constants.EastMarkConstants;
import com.cyralin.eastfirst.business.eastmark.data.model.EastCentreType;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentre;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkInfo;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDataProvider;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.EastMarkContract;
import com.cyralin.eastfirst.business.eastmark.view.activity.EastMarkCenterActivity;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;

import cn.prireno.toutiao.R;

/**
 * A category tab of a followed account's centre (the account its screen was opened with): its
 * items from the server a page at a time (each next page after the last item's key), and a tap on
 * one opens it (a video on the video page, an article on the account's article page).
 */
public class EastMarkPresenterImpl {
    private final EastMarkContract.EastMarkView view;
    private final Activity activity;
    private final EastCentreType.EastType eastType;
    private final EastMarkDataProvider provider = new EastMarkDataProvider();
    private final String eastId;
    private final String eastName;
    private String endKey = "";
    private boolean hasItems;

    public EastMarkPresenterImpl(EastMarkContract.EastMarkView view, Activity activity, EastCentreType.EastType eastType) {
        this.view = view;
        this.activity = activity;
        this.eastType = eastType;
        eastId = activity.getIntent().getStringExtra(EastMarkCenterActivity.EAST_ID_KEY);
        eastName = activity.getIntent().getStringExtra(EastMarkCenterActivity.EAST_NAME_KEY);
    }

    /** The first page again (tip: say when nothing new came). */
    public void refresh(final boolean tip) {
        load("", new Page() {
            @Override
            public void onPage(ArrayList<EastMarkInfo> items) {
                hasItems = !items.isEmpty();
                view.onRefreshSuccess(items);
                if (tip && items.isEmpty()) {
                    view.showTipMessage(ResourceUtils.getString(R.string.east_mark_nocontent));
                }
            }

            @Override
            public void onFailed() {
                view.onRefreshFailed(ResourceUtils.getString(R.string.net_connect_failed_news), hasItems);
            }
        });
    }

    public void loadMore() {
        load(endKey, new Page() {
            @Override
            public void onPage(ArrayList<EastMarkInfo> items) {
                view.onLoadMoreSuccess(items);
            }

            @Override
            public void onFailed() {
                view.onLoadMoreFailed(ResourceUtils.getString(R.string.net_connect_failed_news));
            }
        });
    }

    public void onItemClick(View itemView, EastMarkInfo info) {
        if (!ClickUtils.canClick()) {
            return;
        }
        TopNewsInfo news = new TopNewsInfo();
        news.setUrl(info.getUrl());
        news.setTopic(info.getTopic());
        news.setDate(info.getDate());
        news.setType(info.getType());
        news.setMiniimg(info.getMiniimg());
        news.setLbimg(info.getMiniimg());
        news.setVideo_link(info.getVideo_link());
        news.setVideoalltime(info.getVideoalltime());
        news.setEast(1);
        news.setDfh_uid(eastId);
        news.setDfh_nickname(eastName);
        news.setSource(eastName);
        if (info.getVideo_link() != null && !info.getVideo_link().isEmpty()) {
            NewsJumpUtils.openNewsDetail(activity, news, true, "-1", info.getType(), "dfh_centre", false);
        } else {
            NewsJumpUtils.openNewsVideo(activity, news, "-1", info.getType(), "dfh_centre", null);
        }
    }

    private void load(String startKey, final Page page) {
        provider.eastMarkCentre(activity, eastId, eastName, startKey, eastType.getType_py(), EastMarkConstants.REQ_NUM,
                new ApiSubscriber<EastMarkCentre>() {
                    @Override
                    public void onNext(EastMarkCentre centre) {
                        if (centre == null || centre.getStatus() != 1 || centre.getData() == null) {
                            page.onFailed();
                            return;
                        }
                        endKey = centre.getEndkey() == null ? "" : centre.getEndkey();
                        page.onPage(centre.getData());
                        view.setHasMore(!endKey.isEmpty());
                    }

                    @Override
                    public void onError(Throwable e) {
                        page.onFailed();
                    }
                });
    }

    private interface Page {
        void onPage(ArrayList<EastMarkInfo> items);

        void onFailed();
    }
}
