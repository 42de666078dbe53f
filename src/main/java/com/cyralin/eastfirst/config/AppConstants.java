package com.cyralin.eastfirst.config;

/**
 * The product's identity in requests; init() fills it from the app type.
 */
public class AppConstants {
    public static String softType;
    public static String softName;
    public static String softId;
    /** The country code of the phone numbers accounts use. */
    public static final String COUNTRY_CODE = "86";

    public static void init() {
        softType = AppConfig3.paramSeparator;
        softName = AppConfig3.paramSeparator + "Android";
        softId = AppConfig3.paramSeparator;
    }
}
