package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.NetworkInterface;
import java.net.SocketException;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.config.PrefKeys;

import java.util.Locale;

/**
 * What requests say about the device and the app.
 */
public class DeviceInfo {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppVersion() {
        return DeviceUtils.getVersionName(ResourceUtils.getContext());
    }

    /** The app type code, e.g. "DFTT". */
    public static String getAppTypeId() {
        return AppConfig3.appType;
    }

    /** The device's id as requests send it ("ime", "deviceid"). */
    public static String getIme() {
        return DeviceUtils.getDevice(ResourceUtils.getContext());
    }

    public static String getDeviceId() {
        return getIme();
    }

    /** The Wi-Fi interface's hardware address ("" when the device gives none). */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            StringBuilder out = new StringBuilder();
            for (int i = 0; mac != null && i < mac.length; i++) {
                out.append(String.format(i == 0 ? "%02X" : ":%02X", mac[i]));
            }
            return out.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    public static String getVer() {
        return getAppVersion();
    }

    public static String getAppVer() {
        return getAppVersion();
    }

    /** The channel the app was installed from, as the server named it ("app_qid"). */
    public static String getAppQid() {
        return SpUtils.getString(ResourceUtils.getContext(), "app_qid", "");
    }

    public static String getQid() {
        return getAppQid();
    }

    public static boolean isLogin() {
        return LoginHelper.getInstance(ResourceUtils.getContext()).isLogin();
    }

    /** The signed-in user's id, "" for a guest. */
    public static String getLoginId() {
        LoginHelper login = LoginHelper.getInstance(ResourceUtils.getContext());
        return login.isLogin() ? login.getUser(ResourceUtils.getContext()).getId() : "";
    }

    /** The system as requests name it, e.g. "Android14". */
    public static String getOsType() {
        return "Android" + DeviceUtils.getOsVersion();
    }

    /** The app's version code as text. */
    public static String getVersionCode() {
        try {
            Context c = ResourceUtils.getContext();
            return String.valueOf(c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** The device's account: the signed-in user's account id. */
    public static boolean hasAccid() {
        return isLogin();
    }

    public static String getAccid() {
        return LoginHelper.getInstance(ResourceUtils.getContext()).getAccid();
    }

    public static String getHardwareId() {
        return getIme();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getModel() {
        return getDeviceModel();
    }

    /** The screen's size, width*height in pixels. */
    public static String getResolution() {
        DisplayMetrics m = ResourceUtils.getContext().getResources().getDisplayMetrics();
        return m.widthPixels + "*" + m.heightPixels;
    }

    /** The mobile network's operator, "" without one. */
    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) ResourceUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Whether this build may be debugged (a debuggable package). */
    public static boolean isDebugAllowed() {
        return (ResourceUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getImei() {
        return getIme();
    }

    public static String getVersion() {
        return getAppVersion();
    }

    public static String getMachine() {
        return getDeviceModel();
    }

    /** The platform requests name: "android". */
    public static String getPlatform() {
        return "android";
    }

    public static int getScreenWidth() {
        return ResourceUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ResourceUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** The last known position (network), "" without one or without the permission. */
    public static String getLatitude() {
        android.location.Location l = lastLocation();
        return l == null ? "" : String.valueOf(l.getLatitude());
    }

    public static String getLongitude() {
        android.location.Location l = lastLocation();
        return l == null ? "" : String.valueOf(l.getLongitude());
    }

    private static android.location.Location lastLocation() {
        try {
            return ((android.location.LocationManager) ResourceUtils.getContext().getSystemService(Context.LOCATION_SERVICE))
                    .getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The network type (NetworkTypeUtils: 0 none, 1 wifi, 2-4 the mobile generations, 5 other). */
    public static int getNetwork(Context context) {
        return com.cyralin.common.utils.net.NetworkTypeUtils.getNetworkType(context);
    }

    /** The same as ad reports name it: "wifi", "2g", "3g", "4g", else "other". */
    public static String getNetworkTypeName() {
        int type = getNetwork(ResourceUtils.getContext());
        return type == 1 ? "wifi" : type >= 2 && type <= 4 ? type + "g" : "other";
    }

    public static String getPosition() {
        return getCarrier();
    }

    /** "1" when a push opened the page at url (the push's address is kept), else "0". */
    public static String getPushFlag(String url) {
        return url != null && url.equals(SpUtils.getString(ResourceUtils.getContext(), PrefKeys.PUSH_URL_KEY, null)) ? "1" : "0";
    }

    /** The network the device is on ("wifi", "mobile"), "" without one. */
    public static String getNetType() {
        NetworkInfo info = ((ConnectivityManager) ResourceUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName().toLowerCase(Locale.ROOT);
    }

    /** A maker's preinstalled promotion system: a device part this host does not have (stand-in: none). */
    public static boolean hasPromotionSystem() {
        return false;
    }

    public static String getPromotionSystem() {
        return "";
    }

    /** Whether the withdrawal entry is on (the polled config's "withdrawals_enabled", on by default). */
    public static boolean isWithdrawalsEnabled() {
        return SpUtils.getBoolean(ResourceUtils.getContext(), "withdrawals_enabled", true);
    }
}
