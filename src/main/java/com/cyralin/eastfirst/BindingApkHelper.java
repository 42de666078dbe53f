package com.cyralin.eastfirst;

import android.content.Context;

import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Turns on the binding of a bundled partner app for this run, when R.string.banding_app_tag names
 * one (BindingApkUtils; this build's is "none"). The binding's download screens are in the build
 * (BindingApkDownloadActivity, BindingTwoApkDownloadActivity): MainActivity opens them, and they
 * read what they show when they open (BindingApkUtils.prepare), so install has nothing to do.
 */
public class BindingApkHelper {

    public static void install(ApplicationLike applicationLike, Context base) {
    }
}
