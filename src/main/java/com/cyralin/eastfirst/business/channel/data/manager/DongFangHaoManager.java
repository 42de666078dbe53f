package com.cyralin.eastfirst.business.channel.data.manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkSub;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDetailDataProvider;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;

import cn.prireno.toutiao.R;

/**
 * The followed accounts' shared state: the catalogue (its categories and each one's accounts
 * loaded so far), whether the followed-accounts page must reload (after a sign-in, a sync, a
 * subscription elsewhere), and a subscription waiting for the user to sign in. Subscribing from
 * the catalogue or a search needs a signed-in user: without one, the subscription waits and the
 * login opens; it is done once the user signed in. Each change is posted (code 172: the account's
 * id, 1 subscribed or 0 not).
 */
public class DongFangHaoManager {
    public static final int MSG_SUBSCRIBE_CHANGED = 172;
    private static final DongFangHaoManager INSTANCE = new DongFangHaoManager();

    private final List<DongFangHaoSubscribeFirstLevelInfo> firstLevelList = new ArrayList<>();
    private boolean needRefresh;
    private boolean itemClicked;
    private PendingSubscribe pendingSubscribe;

    public static DongFangHaoManager getInstance() {
        return INSTANCE;
    }

    /** A subscription waiting for the user to sign in. */
    public static class PendingSubscribe {
        private final DongFangHaoSubscribeSecondLevelInfo secondLevelInfo;

        PendingSubscribe(DongFangHaoSubscribeSecondLevelInfo info) {
            secondLevelInfo = info;
        }

        public DongFangHaoSubscribeSecondLevelInfo getSecondLevelInfo() {
            return secondLevelInfo;
        }
    }

    public List<DongFangHaoSubscribeFirstLevelInfo> getFirstLevelList() {
        return firstLevelList;
    }

    public void setFirstLevelList(List<DongFangHaoSubscribeFirstLevelInfo> list) {
        firstLevelList.clear();
        firstLevelList.addAll(list);
    }

    /** The accounts of the category with this key loaded so far, or null when it is unknown. */
    public List<DongFangHaoSubscribeSecondLevelInfo> getSecondLevelList(String pinyin) {
        DongFangHaoSubscribeFirstLevelInfo category = getFirstLevel(pinyin);
        return category == null ? null : category.getSub_list();
    }

    public DongFangHaoSubscribeFirstLevelInfo getFirstLevel(String pinyin) {
        for (DongFangHaoSubscribeFirstLevelInfo info : firstLevelList) {
            if (info.getMaintype_pinyin().equals(pinyin)) {
                return info;
            }
        }
        return null;
    }

    public void clearCache() {
        firstLevelList.clear();
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /** A refresh on return is held back while the user comes back from an account opened from the page. */
    public boolean isRefreshBlocked() {
        return itemClicked;
    }

    public void setItemClicked(boolean clicked) {
        itemClicked = clicked;
    }

    /** The signed-in user's lists are gone (a sign-out): the catalogue's subscribe marks too. */
    public void clearLocalData() {
        clearCache();
        pendingSubscribe = null;
    }

    public PendingSubscribe getPendingSubscribe() {
        return pendingSubscribe;
    }

    public void setPendingSubscribe(PendingSubscribe pending) {
        pendingSubscribe = pending;
    }

    /**
     * Subscribes to the account (unsubscribes when unsubscribe is set); without a signed-in user
     * it waits for the login, which opens. adapter shows the account's new state; onDone (if
     * given) hears whether it was done.
     */
    public void subscribe(final DongFangHaoSubscribeSecondLevelInfo info, Activity activity, final boolean unsubscribe,
                          final Runnable onDone, final BaseAdapter adapter) {
        subscribe(info, activity, unsubscribe, onDone, adapter, activity);
    }

    /** As above; the login a subscribe waits for opens from "back", which the user comes back to after it. */
    public void subscribe(final DongFangHaoSubscribeSecondLevelInfo info, Activity activity, final boolean unsubscribe,
                          final Runnable onDone, final BaseAdapter adapter, Activity back) {
        if (!LoginHelper.getInstance(activity).isLogin()) {
            pendingSubscribe = new PendingSubscribe(info);
            back.startActivity(new Intent(back, LoginActivity.class).putExtra("from", 18));
            return;
        }
        final String flag = unsubscribe ? "0" : "1";
        new EastMarkDetailDataProvider().eastMarkSubscribe(activity, info.getId(), flag, new ApiSubscriber<EastMarkSub>() {
            @Override
            public void onNext(EastMarkSub sub) {
                if (sub != null && sub.getStatus() == 1) {
                    info.setIsdy(unsubscribe ? 0 : 1);
                    needRefresh = true;
                    NotifyMsgEntity msg = new NotifyMsgEntity(MSG_SUBSCRIBE_CHANGED, info.getId());
                    msg.setContent(info.getIsdy());
                    NotifyCenter.getInstance().sendMessage(msg);
                } else {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.dongfanghao_subscribe_fail));
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.dongfanghao_subscribe_fail));
            }
        });
    }
}
