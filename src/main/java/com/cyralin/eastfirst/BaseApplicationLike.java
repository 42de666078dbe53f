/*
 * Runs the app's process-wide startup as the delegate of the platform Application, through the
 * Tinker ApplicationLike base. onBaseContextAttached installs MultiDex and, when enabled, the
 * binding helper. onCreate first sets up config, core, the Facebook SDK, the font size and Glide's
 * tag id, and then returns early in the ":soChecker" process. Otherwise it decides whether the
 * guide is shown, starts three initializers only when it is not, records the main thread's
 * handler, id and Thread object, and runs initData before applicationShadow.init. The static
 * mContext is set in onCreate and read by getContext and initConstantsType.
 */
package com.cyralin.eastfirst;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.prireno.toutiao.R;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.FacebookSdk;
import com.cyralin.common.utils.AppForegroundChecker;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.core.manager.CoreManager;
import com.cyralin.eastfirst.config.AppTypeConfig;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.config.ConstantsTypeConfig;
import com.cyralin.eastfirst.settings.AppSettings;
import com.cyralin.eastfirst.business.ad.handler.AdActivityResultHandler;
import com.cyralin.eastfirst.business.bindingapk.BindingApkUtils;
import com.cyralin.eastfirst.utils.AppInitializer;
import com.cyralin.eastfirst.utils.AppServices;
import com.cyralin.eastfirst.utils.AppStatus;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.StartupUtils;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class BaseApplicationLike extends DefaultApplicationLike {

    /**
     * Stays null until onCreate runs, so getContext returns null before then.
     */
    private static Context mContext;

    private static final String TAG = "robin";
    ApplicationShadow applicationShadow = null;

    public BaseApplicationLike(Application application, int tinkerFlags,
                               boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                               long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplication();
        AppConfig.init(context);
        AppConfig.init(getApplication());
        // Created early, but its init runs only at the end of onCreate and never in the
        // ":soChecker" process.
        applicationShadow = new ApplicationShadow(getApplication());
        CoreManager.init(getApplication(), false);
        App.init(context);
        FacebookSdk.sdkInitialize(context);

        mContext = context;
        int textSize = AppSettings.getInstance(mContext).getFontSize();
        // Maps the stored setting 0–3 to a font constant that is saved under "text_size". Example:
        // setting 2 gives FONT_BIG, and any value outside 0–3, such as 7, gives FONT_NORMAL.
        int font = setTextSize(textSize);
        //加载自定义字体大小
        SpUtils.putInt(mContext, "text_size", font);

        // Glide keeps its request in a view tag under this id, which leaves each view's plain tag
        // free for other code.
        ViewTarget.setTagId(R.id.glide_tag);

        // Everything above this line also runs in the ":soChecker" process; everything below runs
        // only in other processes.
        if ((context.getPackageName() + ":soChecker").equals(AppForegroundChecker.getProcessName(context))) {
            //如果是这个进程则不初始化任何信息,直接返回.
            return;
        }

        //判断是否是第一次打开App,是否显示欢迎界面
        boolean isFirstOpen = SpUtils.getBoolean(ResourceUtils.getContext(), "is_app_first_open", true);
        // The guide is shown only when AppStatus allows it and the first-open flag is set; the
        // flag counts as true when it has never been stored.
        AppConfig.setShowGuide(AppStatus.getInstance(ResourceUtils.getContext()).canShowGuide() && isFirstOpen);

        // When the guide is shown, these three initializers are not run from here.
        if (!AppConfig.isShowGuide()) {
            AppInitializer.init(getApplication());
            AdActivityResultHandler.init(getApplication());
            AppServices.init(getApplication());
        }

        //get the handler of current thread
        AppConfig.setMainHandler(new Handler());

        //get the thread's id for current running thread
        AppConfig.setMainThreadId(android.os.Process.myTid());

        //get current running thread object
        AppConfig.setMainThread(Thread.currentThread());

        //Initialize data variables for client
        initData();
        applicationShadow.init();
    }


    private int setTextSize(int textSize) {
        int font = ResourceUtils.FONT_NORMAL;
        switch (textSize) {
            case 0:
                font = ResourceUtils.FONT_SMALL;
                break;
            case 1:
                font = ResourceUtils.FONT_NORMAL;
                break;
            case 2:
                font = ResourceUtils.FONT_BIG;
                break;
            case 3:
                font = ResourceUtils.FONT_EXTRA_BIG;
                break;
        }
        return font;
    }

    /**
     * initConstantsType reads mContext, so initData must run after onCreate has set it.
     */
    public void initData() {

        StartupUtils.init();
        // init type for constants
        initConstantsType();
        AppConstants.init();
        initAppConfigData();
    }

    public void initAppConfigData() {
        // These two app types turn both API flags on; every other type turns them off.
        if ("DFTT".equals(AppTypeConfig.appType)|| "TTKB".equals(AppTypeConfig.appType)) {
            ApiUrls.readVideoPublishUrlFromTable = true;//通过读表的方式获取视频发布地址
            ApiUrls.useNewVideoApi = true;//视频短视频统一接口切换到新的接口
        }else {
            ApiUrls.readVideoPublishUrlFromTable = false;//通过读表的方式获取视频发布地址
            ApiUrls.useNewVideoApi = false;//视频短视频统一接口切换到新的接口
        }
    }

    public static Context getContext() {
        return mContext;
    }


    private void initConstantsType() {
        // init type for constants
        AppTypeConfig.init(mContext);
        ConstantsTypeConfig.init(mContext);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before the binding check so that classes in secondary dex files
        // can load during the rest of startup.
        MultiDex.install(base);
        if (BindingApkUtils.isBindingEnabled(base)) {
            BindingApkHelper.install(this, base);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CoreManager.destroy();
    }

}
