package com.cyralin.eastfirst.utils.helper;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * Reports a user action (its id and value) to the app log.
 */
public class ActionReporter {

    public static void report(String actionId, String value) {
        AppLogHelper helper = AppLogHelper.getInstance(ResourceUtils.getContext());
        if (helper.isEnabled()) {
            helper.report("action", actionId + "@#" + value);
        }
    }
}
