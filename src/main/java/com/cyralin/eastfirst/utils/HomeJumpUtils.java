package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.common.view.activity.MainActivity;

/**
 * Back to the main screen, over the screens opened on it.
 */
public class HomeJumpUtils {

    public static void goHome(Context context) {
        context.startActivity(NewsJumpUtils.intent(context, MainActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
