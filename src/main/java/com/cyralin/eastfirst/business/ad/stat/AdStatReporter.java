package com.cyralin.eastfirst.business.ad.stat;

import android.content.Context;
import android.text.TextUtils;

import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * Counts the web pages opened from an ad: each open is reported to the app log with the place it
 * was opened from.
 */
public class AdStatReporter {

    public static void report(Context context, String from) {
        if (!TextUtils.isEmpty(from)) {
            ActionReporter.report("ad_page", from);
        }
    }
}
