package com.cyralin.eastfirst.config;

/**
 * The build's distribution channel, which requests name as "oem".
 */
public class ChannelConfig {
    public static final String OEM = "eastfirst";
}
