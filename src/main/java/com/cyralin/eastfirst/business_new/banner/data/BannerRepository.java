package com.cyralin.eastfirst.business_new.banner.data;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.bean.bean.Banner;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.google.gson.Gson;

import java.util.Collections;

import rx.schedulers.Schedulers;

/**
 * The banners of each channel's feed, kept on the device: a feed shows those kept, and the
 * server's are fetched and kept for the next time.
 */
public class BannerRepository {
    private static final Gson GSON = new Gson();

    /** The banners kept for the channel of this name (null: none yet). */
    public static Banner getBanner(Context context, String channelName) {
        final Context app = context.getApplicationContext();
        final String key = "banner_" + channelName;
        ServiceFactory.create(ApiService.class).getBanner(ApiUrls.bannerUrl, Collections.singletonMap("name", channelName))
                .subscribeOn(Schedulers.io())
                .subscribe(banner -> SpUtils.putString(app, key, GSON.toJson(banner)), error -> {
                    // the kept banners stay
                });
        return GSON.fromJson(SpUtils.getString(app, key, "null"), Banner.class);
    }
}
