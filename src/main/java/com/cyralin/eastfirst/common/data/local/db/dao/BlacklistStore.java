package com.cyralin.eastfirst.common.data.local.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The articles the user blocked, by their key (StringUtils2.urlToKey), kept on the device: a
 * blocked article is not shown again.
 */
public class BlacklistStore {
    private static final String PREFS = "eastfirst_blacklist";
    private static final String KEYS = "keys";
    private static BlacklistStore instance;
    private final SharedPreferences prefs;

    private BlacklistStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized BlacklistStore getInstance(Context context) {
        if (instance == null || instance.prefs != context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)) {
            instance = new BlacklistStore(context);
        }
        return instance;
    }

    public void add(String key) {
        Set<String> keys = new HashSet<>(prefs.getStringSet(KEYS, new HashSet<>()));
        keys.add(key);
        prefs.edit().putStringSet(KEYS, keys).apply();
    }

    /** Lets the store go (the main screen's end): the next getInstance opens it again. */
    public void close() {
        instance = null;
    }

    public boolean isBlocked(String key) {
        return key != null && prefs.getStringSet(KEYS, new HashSet<>()).contains(key);
    }
}
