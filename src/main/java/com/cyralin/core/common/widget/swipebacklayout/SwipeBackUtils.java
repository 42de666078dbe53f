package com.cyralin.core.common.widget.swipebacklayout;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Makes an activity's window translucent, so that the screen below shows while it is dragged
 * away.
 */
public class SwipeBackUtils {

    public static void convertToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", c,
                            android.app.ActivityOptions.class);
                    convert.setAccessible(true);
                    convert.invoke(activity, null, null);
                    return;
                }
            }
        } catch (Exception e) {
            // older systems without the conversion keep the window opaque
        }
    }
}
