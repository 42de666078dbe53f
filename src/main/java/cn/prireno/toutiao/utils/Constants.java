package cn.prireno.toutiao.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import cn.prireno.toutiao.BuildConfig;
import cn.prireno.toutiao.app.App;

/**
 * 常量。目录和设备号在第一次用到时由 App.appContext 得出，所以要在 App.onCreate 之后使用。
 */
public class Constants {

    //应用编号（接口参数 appId）
    public static final String APPID = "006b";
    //版本（接口参数 ver）
    public static final String VERSIONCODE = BuildConfig.VERSION_NAME;
    //WebView UA 里的版本号
    public static final String UAVERSIONCODE = String.valueOf(BuildConfig.VERSION_CODE);
    //第三方登录类型（接口参数 loginType）
    public static final String FACEBOOK_LOGIN = "facebook";
    public static final String WECHAT_LOGIN = "wechat";
    //推送弹窗显示时长（毫秒）
    public static final long COUNTSECONDS = 5000;

    //广告素材目录（RetrofitClient.download 经 DownLoadManager 存到 attachment 目录）、图片缓存目录（以 / 结尾）
    public static final String ADVER_STORAGE_DIR = getDir("attachment");
    public static final String Glide_STORAGE_DIR = getDir("glide");
    //设备号（接口参数 deviceId / serial）
    public static final String SERIAL = getSerial();

    //收藏/历史是否处于编辑状态
    public static boolean isEdit = false;
    //是否已进入主界面
    public static boolean isMain = false;

    private static String getDir(String name) {
        Context context = App.appContext;
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * ANDROID_ID；取不到时生成一个 UUID 存起来，保证同一台设备一直相同。
     */
    private static String getSerial() {
        Context context = App.appContext;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SpUtils.getString(context, "serial", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SpUtils.putString(context, "serial", id);
        }
        return id;
    }
}
