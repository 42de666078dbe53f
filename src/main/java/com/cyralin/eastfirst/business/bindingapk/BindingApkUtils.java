package com.cyralin.eastfirst.business.bindingapk;

import android.content.Context;

import cn.prireno.toutiao.R;

/**
 * The bundled partner app a build may promote: R.string.banding_app_tag names one binding
 * ("binding_one_apk" or "binding_two_apk", as MainActivity reads it) or none.
 */
public class BindingApkUtils {
    public static boolean isBindingEnabled(Context context) {
        String tag = context.getString(R.string.banding_app_tag);
        return "binding_one_apk".equals(tag) || "binding_two_apk".equals(tag);
    }
}
