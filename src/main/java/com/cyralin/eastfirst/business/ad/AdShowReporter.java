package com.cyralin.eastfirst.business.ad;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells an ad's own counters that it showed: each address in its show reports ("showrep").
 */
public class AdShowReporter {
    private static AdShowReporter instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized AdShowReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdShowReporter();
        }
        return instance;
    }

    /** The reports waiting to be sent: none, each ad's are sent when it shows (report(ad)). */
    public void report() {
    }

    public void report(NewsEntity ad) {
        if (ad.getShowrep() == null) {
            return;
        }
        for (String url : ad.getShowrep()) {
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }
}
