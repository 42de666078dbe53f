package com.cyralin.eastfirst;

import android.app.Application;
import android.content.Intent;

import com.cyralin.common.loadso.SoCheckService;
import com.cyralin.common.utils.AppForegroundChecker;
import com.cyralin.common.utils.cache.SpUtils;

/**
 * The application's own follow-up at start: it counts the screens shown, for the foreground check,
 * and has the downloaded player libraries checked until all of them load ("so_update_list" NONE).
 */
public class ApplicationShadow {
    private final Application application;

    public ApplicationShadow(Application application) {
        this.application = application;
    }

    public void init() {
        application.registerActivityLifecycleCallbacks(AppForegroundChecker.getInstance());
        if (!"NONE".equals(SpUtils.getString(application, "so_update_list", ""))) {
            application.startService(new Intent(application, SoCheckService.class).setAction(SoCheckService.checkSoAction));
        }
    }
}
