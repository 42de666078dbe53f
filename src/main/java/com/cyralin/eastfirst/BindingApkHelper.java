package com.cyralin.eastfirst;

import android.content.Context;

import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Turns on the binding of a bundled partner app for this run. This build binds none
 * (R.string.banding_app_tag is "none", BindingApkUtils), and the screens that would use a binding
 * are not in the build, so install has nothing to do.
 */
public class BindingApkHelper {

    public static void install(ApplicationLike applicationLike, Context base) {
    }
}
