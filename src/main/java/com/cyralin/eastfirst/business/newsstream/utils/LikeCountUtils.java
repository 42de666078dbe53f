package com.cyralin.eastfirst.business.newsstream.utils;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * The like and dislike counts of the picture feeds: how long a vote stands before the next, how a
 * count shows, and the counts kept by news address.
 */
public class LikeCountUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** How long after a vote the same news takes no other (the setting "vote_interval", else a day). */
    public static long getVoteInterval(Context context) {
        return SpUtils.getLong(context, "vote_interval", DAY);
    }

    /** 10000 and more in units of ten thousand with one decimal (12345: "1.2萬"). */
    public static String formatCount(int count) {
        return count < 10000 ? String.valueOf(count) : String.format("%.1f萬", count / 10000f);
    }

    public static void saveCounts(Context context, String url, String likeCount, String dislikeCount) {
        SpUtils.putString(context, "vote_counts#" + url, likeCount + "|" + dislikeCount);
    }
}
