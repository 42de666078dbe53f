package com.cyralin.eastfirst.business.channel.presentation.contract.impl;

import android.app.Activity;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.channel.data.manager.DongFangHaoManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoOffitialAccountBO;
import com.cyralin.eastfirst.business.channel.data.model.GetAllDFHOfUserResponse;
import com.cyralin.eastfirst.business.channel.presentation.contract.DongFangHaoContract;
import com.cyralin.eastfirst.business.eastmark.constants.EastMarkConstants;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDataProvider;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import cn.prireno.toutiao.R;

/**
 * The followed-accounts page: the entry to the catalogue, then the user's subscribed accounts
 * page by page (the stuck ones first, as the server orders them); with none, the recommended
 * accounts under their label. It sticks an account on top (or not), and syncs the subscriptions
 * made signed out into the signed-in user's.
 */
public class DongFangHaoPresenter implements DongFangHaoContract.IPresenter {
    private final Activity activity;
    private final DongFangHaoContract.IView view;
    private final EastMarkDataProvider provider = new EastMarkDataProvider();
    private String endKey = "";
    private String timestamp = "";

    public DongFangHaoPresenter(Activity activity, TitleInfo channel, DongFangHaoContract.IView view) {
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadFirstPage() {
        endKey = "";
        timestamp = "";
        provider.loadSubscribedEastMark(endKey, timestamp, new ApiSubscriber<GetAllDFHOfUserResponse>() {
            @Override
            public void onNext(GetAllDFHOfUserResponse response) {
                if (response == null || response.getData() == null) {
                    view.onRequestFinished(false);
                    return;
                }
                final List<DongFangHaoOffitialAccountBO> rows = new ArrayList<>();
                rows.add(new DongFangHaoOffitialAccountBO(0, ResourceUtils.getString(R.string.dongfanghao_ft)));
                rows.addAll(typed(response.getData(), 1));
                keepCursor(response);
                if (!response.getData().isEmpty()) {
                    view.onFirstLevelLoaded(rows);
                    return;
                }
                provider.loadRecommedEastMark(new ApiSubscriber<GetAllDFHOfUserResponse>() {
                    @Override
                    public void onNext(GetAllDFHOfUserResponse recommended) {
                        if (recommended != null && recommended.getData() != null && !recommended.getData().isEmpty()) {
                            rows.add(new DongFangHaoOffitialAccountBO(2, ResourceUtils.getString(R.string.dongfanghao_recommend)));
                            rows.addAll(typed(recommended.getData(), 3));
                        }
                        view.onFirstLevelLoaded(rows);
                        view.setHasNoMore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onFirstLevelLoaded(rows);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                view.onRequestFinished(false);
            }
        });
    }

    @Override
    public void loadMore() {
        provider.loadSubscribedEastMark(endKey, timestamp, new ApiSubscriber<GetAllDFHOfUserResponse>() {
            @Override
            public void onNext(GetAllDFHOfUserResponse response) {
                if (response == null || response.getData() == null) {
                    view.onRequestFinished(false);
                    return;
                }
                keepCursor(response);
                view.appendAccounts(typed(response.getData(), 1));
            }

            @Override
            public void onError(Throwable e) {
                view.onRequestFinished(false);
            }
        });
    }

    /** The page shows again: its first page is read anew. */
    public void refreshAccounts() {
        loadFirstPage();
    }

    /** Starts over (another user, or the subscriptions changed). */
    public void resetData() {
        endKey = "";
        timestamp = "";
    }

    /** Moves the subscriptions this device made signed out to the signed-in user, then reads the page again. */
    public void syncEastMarks() {
        provider.syncEastMark(new ApiSubscriber<EastMarkSub>() {
            @Override
            public void onNext(EastMarkSub sub) {
                if (sub != null && sub.getStatus() == 1) {
                    DongFangHaoManager.getInstance().setNeedRefresh(true);
                    loadFirstPage();
                } else {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.dongfanghao_sync_fail));
                }
            }

            @Override
            public void onError(Throwable e) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.dongfanghao_sync_fail));
            }
        });
    }

    /** A subscription changed elsewhere (code 172): the page reads its list again. */
    public void handleNotifyMessage(NotifyMsgEntity msg) {
        loadFirstPage();
    }

    /** A page asks for the list (code 176): it is read again. */
    public void handleRequestMessage(NotifyMsgEntity msg) {
        loadFirstPage();
    }

    /** Sticks the account on top of the list, or unsticks it, then reads the list again. */
    public void loadAccountDetail(DongFangHaoOffitialAccountBO account) {
        provider.stickEastMark(account.getId(), account.getIstop() == 1 ? "0" : "1", new ApiSubscriber<EastMarkSub>() {
            @Override
            public void onNext(EastMarkSub sub) {
                if (sub != null && sub.getStatus() == 1) {
                    loadFirstPage();
                } else {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.dongfanghao_stick_fail));
                }
            }

            @Override
            public void onError(Throwable e) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.dongfanghao_stick_fail));
            }
        });
    }

    private void keepCursor(GetAllDFHOfUserResponse response) {
        endKey = response.getEndkey() == null ? "" : response.getEndkey();
        timestamp = response.getTimestamp() == null ? "" : response.getTimestamp();
        view.setHasNoMore(response.getData().size() < EastMarkConstants.PAGE_SIZE || endKey.isEmpty());
    }

    private static List<DongFangHaoOffitialAccountBO> typed(List<DongFangHaoOffitialAccountBO> list, int type) {
        for (DongFangHaoOffitialAccountBO account : list) {
            account.setItem_type_local(type);
        }
        return list;
    }
}
