package com.cyralin.eastfirst.utils.event;

import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * Reports the taps on the main screen's mine tab.
 */
public class MineTabTracker {
    private static final MineTabTracker INSTANCE = new MineTabTracker();

    public static MineTabTracker getInstance() {
        return INSTANCE;
    }

    public void onClick() {
        ActionReporter.report("mine_tab", null);
    }
}
