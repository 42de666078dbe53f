package cn.prireno.toutiao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * 设备信息：版本名、刘海屏。
 */
public class DeviceUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Android P 及以上返回当前窗口的刘海信息，没有刘海或低版本返回 null。
     */
    public static DisplayCutout isAndroidP(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    /**
     * Android P 以下各厂商的刘海屏判断（华为、小米、OPPO、vivo）。
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (isAndroidP(activity) != null) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        try {
            if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                Class<?> c = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                return (Boolean) c.getMethod("hasNotchInScreen").invoke(c);
            } else if (manufacturer.contains("xiaomi")) {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("getInt", String.class, int.class);
                return (Integer) get.invoke(c, "ro.miui.notch", 0) == 1;
            } else if (manufacturer.contains("oppo")) {
                return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } else if (manufacturer.contains("vivo")) {
                Class<?> c = activity.getClassLoader().loadClass("android.util.FtFeature");
                return (Boolean) c.getMethod("isFeatureSupport", int.class).invoke(c, 0x00000020);
            }
        } catch (Exception e) {
            LogUtils.info("hasNotchScreen: " + e);
        }
        return false;
    }
}
