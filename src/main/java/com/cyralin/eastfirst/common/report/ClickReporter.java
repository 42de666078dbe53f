package com.cyralin.eastfirst.common.report;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

/** Reports a tap on a message (its id, and where it leads) to the app log. */
public class ClickReporter {
    public void report(String messageId, String from) {
        AppLogHelper.getInstance(ResourceUtils.getContext()).report("message_click", messageId + "@#" + from);
    }
}
