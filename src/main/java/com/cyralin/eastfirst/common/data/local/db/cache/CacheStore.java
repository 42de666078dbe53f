package com.cyralin.eastfirst.common.data.local.db.cache;

import android.content.Context;

import com.cyralin.eastfirst.utils.CacheUtils;

/** The objects the flow keeps in its files (CacheUtils): all dropped when the user clears the cache. */
public class CacheStore {
    private final Context context;

    private CacheStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CacheStore getInstance(Context context) {
        return new CacheStore(context);
    }

    public void clear() {
        CacheUtils.clear(context);
    }
}
