// Stand-in for the zxing Android app's com.google.zxing.client.android.CaptureActivity (not a
// served library): the camera scanner is a device and is not rebuilt; opening it tells the user so.
package com.google.zxing.client.android;

import android.app.Activity;
import android.widget.Toast;

/** The QR code scanner. */
public class CaptureActivity {

    /** Opens the scanner over the screen: here there is no camera to scan with. */
    public static void a(Activity activity) {
        Toast.makeText(activity, "掃描器不可用", Toast.LENGTH_SHORT).show();
    }
}
