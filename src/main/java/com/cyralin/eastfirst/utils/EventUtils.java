package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;

/** Records an event (its id) in the app log. */
public class EventUtils {
    public static void record(Context context, String eventId) {
        AppLogHelper.getInstance(context).report("event", eventId);
    }
}
