package com.cyralin.eastfirst.common.domain.interactor.helper.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * The push SDK as the polled config sets it: it is activated once it has given the device its
 * client id, and its limit is how many push notifications stay shown at once (their ids go round).
 */
public class PushHelper {
    private static PushHelper instance;
    private final Context context;

    private PushHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PushHelper(context);
        }
        return instance;
    }

    public boolean isActivated() {
        return PushManager.getInstance().getClientid(context) != null;
    }

    public void setLimitNum(int limitNum) {
        GetuiRecommendIntentService.maxMessageCount = limitNum;
    }
}
