package com.cyralin.eastfirst.business.newsstream.helper;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;

import java.util.Locale;

/**
 * Likes and steps of a news item or video on this device: how long a vote stands before another
 * is taken (the setting "vote_interval_hours", a day by default), the counts as shown, and the
 * counts last seen for an item.
 */
public class VoteStatistics {
    private static final long HOUR = 60 * 60 * 1000L;

    public static long getVoteIntervalMillis(Context context) {
        return SpUtils.getInt(context, "vote_interval_hours", 24) * HOUR;
    }

    /** A count as shown: 9999 as is, 12345 as "1.2萬". */
    public static String formatCount(int count) {
        return count < 10000 ? String.valueOf(count) : String.format(Locale.US, "%.1f萬", count / 10000f);
    }

    public static void saveVoteCounts(Context context, String url, String likeCount, String stepCount) {
        SpUtils.putString(context, "vote_counts#" + url, likeCount + "," + stepCount);
    }
}
