package com.cyralin.eastfirst.config;

/**
 * The client's account and site, as the account services' requests name them.
 */
public class ClientConfig {
    public static final String ACCID = "";
    public static final String SITE_TYPE = "android";
}
