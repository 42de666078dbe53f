package com.cyralin.eastfirst.config;

/**
 * The product's identity in requests; init() fills it from the app type.
 */
public class AppConstants {
    public static String softType;
    public static String softName;

    public static void init() {
        softType = AppConfig3.paramSeparator;
        softName = AppConfig3.paramSeparator + "Android";
    }
}
