package cn.prireno.toutiao.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.facebook.FacebookSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;
import cn.prireno.toutiao.BuildConfig;
import cn.prireno.toutiao.R;
import cn.prireno.toutiao.db.DaoMaster;
import cn.prireno.toutiao.db.DaoSession;

/**
 * 应用入口：全局 Context、主线程 Handler、屏幕尺寸、数据库、微信、Facebook、极光推送。
 */
public class App extends Application {

    private static App mApp;
    private static DaoSession daoSession;

    public static Context appContext;
    public static Handler mainHandler;
    //竖屏下的屏幕宽高（像素）
    public static int screenWidth;
    public static int screenHeight;
    //微信
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        appContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        initScreenSize();
        initDb();
        initWeChat();
        initFacebook();
        initJPush();
    }

    private void initScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 页面按竖屏排版，横屏启动时也取短边为宽
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
    }

    private void initDb() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "toutiao.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    private void initWeChat() {
        String appId = getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
    }

    /**
     * 登录、分享用到 LoginManager / CallbackManager / ShareDialog，要求 SDK 已初始化。
     */
    @SuppressWarnings("deprecation")
    private void initFacebook() {
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }

    /**
     * 推送被停止过（例如关了通知）时重新开启。
     */
    public void initJPushResume() {
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
    }

    public static App getApplication() {
        return mApp;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Resources getAppResources() {
        return appContext.getResources();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }
}
