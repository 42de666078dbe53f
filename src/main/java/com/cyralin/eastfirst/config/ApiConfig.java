package com.cyralin.eastfirst.config;

/**
 * Addresses of the account and task services, on the flow's base address (ApiUrls.baseUrl).
 */
public class ApiConfig {
    /** The coin tasks of the task pages. */
    public static String BONUS_TASK_URL = ApiUrls.baseUrl + "task/list";
    /** A signed-in user's password changed. */
    public static String UPDATE_PWD_URL = ApiUrls.baseUrl + "account/password";
}
