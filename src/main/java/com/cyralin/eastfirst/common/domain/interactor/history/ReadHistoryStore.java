package com.cyralin.eastfirst.common.domain.interactor.history;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The news the user opened on this device, the latest first, at most MAX (reading history). */
public class ReadHistoryStore {
    static final int MAX = 100;
    private static final String KEY = "read_history";

    public static synchronized void add(Context context, TopNewsInfo info) {
        if (info == null || info.getUrl() == null) {
            return;
        }
        List<TopNewsInfo> all = getAll(context);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (info.getUrl().equals(all.get(i).getUrl())) {
                all.remove(i);
            }
        }
        all.add(0, info);
        save(context, all.subList(0, Math.min(MAX, all.size())));
    }

    public static synchronized List<TopNewsInfo> getAll(Context context) {
        String json = SpUtils.getString(context, KEY, null);
        List<TopNewsInfo> all = json == null ? null
                : new Gson().<List<TopNewsInfo>>fromJson(json, new TypeToken<List<TopNewsInfo>>() {
                }.getType());
        return all == null ? new ArrayList<TopNewsInfo>() : all;
    }

    public static synchronized void clear(Context context) {
        save(context, new ArrayList<TopNewsInfo>());
    }

    private static void save(Context context, List<TopNewsInfo> all) {
        SpUtils.putString(context, KEY, new Gson().toJson(all));
    }
}
