package com.cyralin.eastfirst.business.commentary.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The comments the user liked on this device: a comment is liked once.
 */
public class CommentLikeHelper {
    private static final String PREFS = "eastfirst_comment_likes";
    private static final String KEYS = "liked";
    private final SharedPreferences prefs;

    public CommentLikeHelper(Context context, TopNewsInfo newsInfo, String index, String type, String from) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean canZan(CommentInfo comment) {
        return !prefs.getStringSet(KEYS, new HashSet<>()).contains(comment.getRowkey());
    }

    public void markZan(CommentInfo comment) {
        Set<String> keys = new HashSet<>(prefs.getStringSet(KEYS, new HashSet<>()));
        keys.add(comment.getRowkey());
        prefs.edit().putStringSet(KEYS, keys).apply();
    }
}
