package com.cyralin.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import android.support.v4.app.NotificationManagerCompat;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * What the device and the installed app say about themselves.
 */
public class DeviceUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    /** The phone's IMEI, or "" without the permission or a phone. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    /** The store channel the build was published through: none here (""). */
    public static String getChannel(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A device id: the IMEI, else the Android id. */
    @SuppressLint("HardwareIds")
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A name made a file name: what is not a letter or digit becomes "_". */
    public static String toFileName(String name) {
        return String.valueOf(name).replaceAll("[^A-Za-z0-9]", "_");
    }

    public static String getDevice(Context context) {
        String imei = getImei(context);
        if (!imei.isEmpty()) {
            return imei;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The mark requests name the device by (its id). */
    public static String getDeviceMark(Context context) {
        return getDevice(context);
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The MD5 of the text in hex (an ad's APK is kept under the MD5 of its address). */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text for an address: URL-encoded in UTF-8. */
    public static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system installer on an APK file; its answer comes to onActivityResult(requestCode). */
    public static void installApk(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                .setData(FileProvider.getUriForFile(activity, activity.getPackageName() + ".older.files", new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** An invite code is letters and digits. */
    public static boolean isValidCode(String code) {
        return code != null && code.matches("[A-Za-z0-9]{1,32}");
    }

    /** The digits of a code, as a number's text ("0" when it has none). */
    public static String toNumber(String code) {
        String digits = code == null ? "" : code.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "0" : digits;
    }

    /** The session a request names: the app run's session key. */
    public static String buildSession(String sessionKey) {
        return sessionKey;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    /** Whether the two times (millis) fall on the same day of the device's calendar. */
    public static boolean isSameDay(Context context, long first, long second) {
        java.util.Calendar a = java.util.Calendar.getInstance();
        a.setTimeInMillis(first);
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR)
                && a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
