package cn.prireno.toutiao.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.LogoutBean;
import cn.prireno.toutiao.event.RfreshLoginEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.LoginLostView;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.update.VersionManager;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.prireno.toutiao.utils.ZgToast;
import cn.sharesdk.onekeyshare.WordSetPop;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 系统设置：字体大小、清除缓存、隐私权政策、检查更新、退出登录。
 */
public class SystemSettingsActivity extends BaseActivity {

    @BindView(R.id.ll_system_settings)
    LinearLayout ll_system_settings;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    public CountDownTimer countDownTimer;
    private JpushPopUtil popUtil;
    float x, y;

    @Override
    protected int getLayoutId() {
        return R.layout.act_system_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        new TitleBuilder(this).setMiddleTitleText("系統設置").setLeftBackText().setLeftImageBack().build();
        try {
            mTvVersion.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            mTvVersion.setText("");
        }
        //未登录不显示退出登录
        mTvLogout.setVisibility(TextUtils.isEmpty(SpUtils.getString(this, "token", "")) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void getData() {
        showCacheSize();
    }

    @OnClick({R.id.rl_settings_font, R.id.rl_settings_cache, R.id.rl_settings_privacy, R.id.rl_settings_update, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_settings_font:
                //字体大小，选择后 WordSetPop 通知详情页刷新
                new WordSetPop().showPopwindow(this);
                break;
            case R.id.rl_settings_cache:
                clearCache();
                break;
            case R.id.rl_settings_privacy:
                toPrivacy();
                break;
            case R.id.rl_settings_update:
                //0有提示：已是最新版本也会提示
                new VersionManager(this, 0).getNewVersion(getSupportFragmentManager());
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * 图片缓存（Glide）大小
     */
    private void showCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long size = getDirSize(Glide.getPhotoCacheDir(getApplicationContext()));
                App.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvCacheSize != null) {
                            mTvCacheSize.setText(Formatter.formatFileSize(context, size));
                        }
                    }
                });
            }
        }).start();
    }

    private long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    private void clearCache() {
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //磁盘缓存只能在子线程清除
                Glide.get(getApplicationContext()).clearDiskCache();
                App.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ZgToast.showToast("清除成功");
                        showCacheSize();
                    }
                });
            }
        }).start();
    }

    /**
     * 隐私权政策，与启动页的协议页一样用详情页打开
     */
    private void toPrivacy() {
        ListBean.VideolistBean bean = new ListBean.VideolistBean();
        bean.setUrl(Urls.privacy);
        bean.setNewsType(32);
        bean.setVideoUrl(null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DETAIL", bean);
        bundle.putInt("position", 0);
        List<ListBean.VideolistBean> beans = new ArrayList<>();
        beans.add(bean);
        bundle.putSerializable("list", (Serializable) beans);
        LaunchPageUtil.launch(CommonDetailAct.class, bundle, this);
    }

    private void logout() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SpUtils.getString(this, "uid", ""));
        map.put("appId", Constants.APPID);
        map.put("token", SpUtils.getString(this, "token", ""));
        map.put("language", Utils.getLanguageType());
        map.put("localName", Urls.LOCALNAME);
        RetrofitClient.getInstance(this).createBaseApi().getLogoutData(Urls.LOGOUT, map, new Subscriber<LogoutBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("logout", "" + e.getMessage());
                EventBus.getDefault().post(new RfreshLoginEvent("rfresh_logout_fail"));
            }

            @Override
            public void onNext(LogoutBean logoutBean) {
                LogUtils.info("logout", GsonUtil.getJson(logoutBean));
                if (logoutBean.getCode() == 1) {
                    //清除登录信息
                    SpUtils.putString(SystemSettingsActivity.this, "uid", "");
                    SpUtils.putString(SystemSettingsActivity.this, "token", "");
                    SpUtils.putString(SystemSettingsActivity.this, "nickName", "");
                    SpUtils.putString(SystemSettingsActivity.this, "portraitUrl", "");
                    SpUtils.putString(SystemSettingsActivity.this, "gender", "");
                    // A live Facebook token would turn the next Facebook tap into a logout.
                    LoginManager.getInstance().logOut();
                    mTvLogout.setVisibility(View.GONE);
                    EventBus.getDefault().post(new RfreshLoginEvent("rfresh_logout_success"));
                } else {
                    if (logoutBean.getCode() == 5) {
                        LoginLostView.showLoginLostDialog(SystemSettingsActivity.this);
                    }
                    EventBus.getDefault().post(new RfreshLoginEvent("rfresh_logout_fail"));
                }
            }
        });
    }

    //推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, response, 10);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null && ll_system_settings != null && ll_system_settings.getVisibility() == View.VISIBLE)
                        popUtil.showAtLocation(ll_system_settings, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                }

                @Override
                public void onFinish() {
                    if (popUtil != null)
                        popUtil.dismiss();
                }
            }.start();
            // 横向滑动超过15像素关闭弹窗
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (Math.abs(motionEvent.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null)
                                    popUtil.dismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null)
            popUtil.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
