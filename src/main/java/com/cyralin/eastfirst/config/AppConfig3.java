package com.cyralin.eastfirst.config;

/**
 * Request parameters: the app type code sent with every request and in third-party login names
 * ("DFTT" and "TTKB" switch on the newer video interfaces), and what woke the app up.
 */
public class AppConfig3 {
    public static String appType = System.getProperty("eastfirst.app.type", "DFTT");
    /** The wake-up source of the screen shown now, "" when none. */
    public static String wakeAppType = "";
    /** The "wakes_app_type_key" extra the launcher was started with. */
    public static String wakesAppType = "";
    /** The "backstage_whether_running" extra the launcher was started with. */
    public static String backstageWhetherRunning = "";
    /** The client's description requests carry (AppConstants.init sets it). */
    public static String clientParam = "";
    /** When the main screen last went to the background (0 before). */
    public static long lastStopTime;
}
