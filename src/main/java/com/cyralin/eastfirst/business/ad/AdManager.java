package com.cyralin.eastfirst.business.ad;

import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.business.ad.view.AfterHideShowADActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.AdConfigHelper;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The ad splash on a return to the app: it shows the splash's kept ads, when ads are allowed.
 */
public class AdManager {
    private static AdManager instance;
    private final Context context;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void show() {
        List<NewsEntity> ads = SplashAdManager.getInstance(context).getCachedAds();
        if (AdConfigHelper.getInstance(context).isAdAllowed() && ads != null && !ads.isEmpty()) {
            context.startActivity(new Intent(context, AfterHideShowADActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
    /** The share panel's ad comes from an ad service, which is not rebuilt: nothing is loaded. */
    public void loadAd() {
    }

    /** A network's ad for a slot: the ad networks are not part of this build (an ad service: README), so none. */
    public NewsEntity getAd() {
        return null;
    }
}
