package com.cyralin.eastfirst.business.eastlive.pay;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * Whether the device can pay with Alipay: its app is installed.
 */
public class LivePayChecker {
    public static final String ALIPAY = "com.eg.android.AlipayGphone";

    public static boolean isAlipayAvailable() {
        return DeviceUtils.isAppInstalled(ResourceUtils.getContext(), ALIPAY);
    }
}
