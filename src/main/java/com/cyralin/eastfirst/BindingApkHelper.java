package com.cyralin.eastfirst;

import android.content.Context;

import cn.prireno.toutiao.R;

import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Turns on the binding of a bundled partner app for this run.
 */
public class BindingApkHelper {
    /** The binding this build names ("binding_one_apk" or "binding_two_apk"), once installed. */
    public static String tag;

    public static void install(ApplicationLike applicationLike, Context base) {
        tag = base.getString(R.string.banding_app_tag);
    }
}
