package com.cyralin.eastfirst.business.eastlive.pay;

import android.content.pm.PackageManager;

import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * Whether the device can pay with Alipay: its app is installed.
 */
public class LivePayChecker {
    public static final String ALIPAY = "com.eg.android.AlipayGphone";

    public static boolean isAlipayAvailable() {
        try {
            ResourceUtils.getContext().getPackageManager().getPackageInfo(ALIPAY, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
