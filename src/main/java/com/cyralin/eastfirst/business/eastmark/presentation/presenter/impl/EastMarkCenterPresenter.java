package com.cyralin.eastfirst.business.eastmark.presentation.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.channel.data.manager.DongFangHaoManager;
import com.cyralin.eastfirst.business.eastmark.data.model.EastCentreType;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDataProvider;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDetailDataProvider;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.EastMarkCenterContract;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.EastMarkContract;
import com.cyralin.eastfirst.business.eastmark.view.activity.EastMarkCenterActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.function.BooleanSupplier;

/**
 * A followed account's centre (the account its screen was opened with): its category tabs and
 * its information from the server; subscribing to it, or not, for a signed-in user (a signed-out
 * one is sent to the login). The first subscription shows the subscriptions dialog once.
 */
public class EastMarkCenterPresenter {
    private static final String FIRST_SUBSCRIBE_KEY = "eastmark_first_subscribe_shown";
    private final Context context;
    private final EastMarkCenterContract.EastMarkCenterView view;
    private final EastMarkDataProvider provider = new EastMarkDataProvider();
    private final String eastId;
    private final String eastName;
    private boolean destroyed;

    public EastMarkCenterPresenter(Context context, EastMarkCenterContract.EastMarkCenterView view) {
        this.context = context;
        this.view = view;
        eastId = ((Activity) context).getIntent().getStringExtra(EastMarkCenterActivity.EAST_ID_KEY);
        eastName = ((Activity) context).getIntent().getStringExtra(EastMarkCenterActivity.EAST_NAME_KEY);
    }

    /** The account's tabs (none: the no-content view; a failure: the network error). */
    public void loadData() {
        provider.eastMarkType(context, eastId, eastName, new ApiSubscriber<EastCentreType>() {
            @Override
            public void onNext(EastCentreType types) {
                if (destroyed) {
                    return;
                }
                if (types == null) {
                    view.showNetworkError();
                } else if (types.getData() == null || types.getData().isEmpty()) {
                    view.showNoComment();
                } else {
                    view.showIndicator();
                    view.showEastTypes(types.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!destroyed) {
                    view.showNetworkError();
                }
            }
        });
        refresh();
    }

    /** The account's information again: its description, badge, origin and subscription. */
    public void refresh() {
        provider.eastMarkInfo(context, eastId, new ApiSubscriber<EastMarkCentreInfo>() {
            @Override
            public void onNext(EastMarkCentreInfo info) {
                EastMarkCentreInfoData data = info == null ? null : info.getData();
                if (destroyed || data == null) {
                    return;
                }
                view.showEastInfo(data.getDescription(), data.getIsdy() == 1);
                view.setAuthorLevel(data.getLevel(), data.getGrade());
                view.setOriginVisible(data.getIsoriginal() == 1);
            }
        });
    }

    /** The subscribe button: subscribed (currentState) unsubscribes, else subscribes; signed out, the login opens. */
    public void changeSubscribe(final boolean currentState) {
        if (!LoginHelper.getInstance(context).isLogin()) {
            view.openLogin();
            return;
        }
        subscribe(context, eastId, currentState, view, new Runnable() {
            @Override
            public void run() {
                view.showSubscribeDialog();
            }
        }, () -> destroyed);
    }

    /**
     * Subscribes the user to the account dfhid (unsubscribes when subscribed): the view hears
     * whether it was done (nothing once gone says so), the user's first subscription runs
     * firstSubscribe once, and the subscriptions are told of the change (code 172).
     */
    public static void subscribe(final Context context, final String dfhid, final boolean subscribed,
                                 final EastMarkContract.SubscribeView view, final Runnable firstSubscribe, final BooleanSupplier gone) {
        new EastMarkDetailDataProvider().eastMarkSubscribe(context, dfhid, subscribed ? "0" : "1", new ApiSubscriber<EastMarkSub>() {
            @Override
            public void onNext(EastMarkSub sub) {
                if (gone.getAsBoolean()) {
                    return;
                }
                boolean done = sub != null && sub.getStatus() == 1;
                if (subscribed) {
                    if (done) {
                        view.onCancelSubscribeSuccess(false);
                    } else {
                        view.onCancelSubscribeFail(null);
                    }
                } else if (done) {
                    view.onSubscribeSuccess(true);
                    if (!SpUtils.getBoolean(context, FIRST_SUBSCRIBE_KEY, false)) {
                        SpUtils.putBoolean(context, FIRST_SUBSCRIBE_KEY, true);
                        firstSubscribe.run();
                    }
                } else {
                    view.onSubscribeFail(null);
                }
                if (done) {
                    DongFangHaoManager.getInstance().setNeedRefresh(true);
                    NotifyMsgEntity msg = new NotifyMsgEntity(DongFangHaoManager.MSG_SUBSCRIBE_CHANGED, dfhid);
                    msg.setContent(subscribed ? 0 : 1);
                    NotifyCenter.getInstance().sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (gone.getAsBoolean()) {
                    return;
                }
                if (subscribed) {
                    view.onCancelSubscribeFail(e.getMessage());
                } else {
                    view.onSubscribeFail(e.getMessage());
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
