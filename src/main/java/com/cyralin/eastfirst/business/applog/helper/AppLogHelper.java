package com.cyralin.eastfirst.business.applog.helper;

import android.content.Context;

import com.cyralin.eastfirst.business.applog.bean.AppDetailOpInfo;
import com.gx.easttv.core_framework.log.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The app log: each report (a type and its "@#"-joined fields) is kept as one line of
 * files/applog.txt, with the time it was made.
 */
public class AppLogHelper {
    private static AppLogHelper instance;
    private final Context context;

    private AppLogHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppLogHelper(context);
        }
        return instance;
    }

    /** The log is always kept. */
    public boolean isEnabled() {
        return true;
    }

    /** The logical page name of a screen class: the class's simple name. */
    public String getPageName(String className) {
        return className;
    }

    public synchronized void report(String type, String content) {
        File file = new File(context.getFilesDir(), "applog.txt");
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(System.currentTimeMillis() + "\t" + type + "\t" + content + "\n");
        } catch (IOException e) {
            Logger.e("AppLogHelper", e);
        }
    }
    /** A detail page's stay. */
    public void report(AppDetailOpInfo info) {
        report("detail", info.toString());
    }
}
