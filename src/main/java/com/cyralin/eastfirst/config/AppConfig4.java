package com.cyralin.eastfirst.config;

/**
 * H5 page addresses, on the flow's base address.
 */
public class AppConfig4 {
    public static String MALL_URL = ApiUrls.baseUrl + "mall/";
}
