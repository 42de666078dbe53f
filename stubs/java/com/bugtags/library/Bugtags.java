// Stand-in for the Bugtags bug-reporting SDK (not served by any registry): a plain stand-in without its service, the members the older flow calls.
package com.bugtags.library;

import android.app.Activity;
import android.util.Log;

/**
 * Bug reporting: the SDK follows the screen the user is on and takes reports of exceptions with
 * the data set for them. Here it only logs them.
 */
public class Bugtags {
    private static final String TAG = "Bugtags";

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getName());
    }

    public static void setUserData(String key, String value) {
        Log.d(TAG, "data " + key + "=" + value);
    }

    public static void sendException(Throwable e) {
        Log.w(TAG, "exception", e);
    }
}
