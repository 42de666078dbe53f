// Stand-in for Umeng's share SDK entry com.umeng.socialize.UMShareAPI (not served by any registry):
// the share services are not rebuilt, so there is no share answer to hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** The share SDK of an app. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** A share's answer from another app: none comes here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
