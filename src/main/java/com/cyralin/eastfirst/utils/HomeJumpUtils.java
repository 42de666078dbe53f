package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Back to the main screen, over the screens opened on it.
 */
public class HomeJumpUtils {

    public static void goHome(Context context) {
        context.startActivity(NewsJumpUtils.intent(context, ActivityUtils2.MAIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
