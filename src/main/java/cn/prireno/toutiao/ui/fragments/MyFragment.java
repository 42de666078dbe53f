/*
 * Shows the user's profile page and switches it between a logged-out look (Facebook and more-login
 * rows, default avatar) and a logged-in look (stored avatar and nickname), using whether a token
 * is saved through SpUtils. Facebook login starts in loginByFacebook, returns through
 * onActivityResult into the callback registered in onCreateView, and reaches mHandler as a
 * ThirdPartLoginBean. The handler copies its fields into instance fields, initLoginParam turns
 * them into loginParamMap, and getLoginData sends them to the server. A successful login saves the
 * credentials, then downloads the collection list and then the history list into local database
 * tables before posting RefreshCollectOrHis. RfreshLoginEvent posts from other screens drive the
 * same UI changes, and the notification switch round-trips through the system settings page,
 * checked again in onResume.
 */
package cn.prireno.toutiao.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.FacebookBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.LoginBean;
import cn.prireno.toutiao.beans.LoginLostBean;
import cn.prireno.toutiao.beans.ThirdPartLoginBean;
import cn.prireno.toutiao.beans.UserChannelListBean;
import cn.prireno.toutiao.db.LoginedCollect;
import cn.prireno.toutiao.db.LoginedCollectDaoUtil;
import cn.prireno.toutiao.db.LoginedHistory;
import cn.prireno.toutiao.db.LoginedHistoryDaoUtil;
import cn.prireno.toutiao.event.RefreshCollectOrHis;
import cn.prireno.toutiao.event.RefreshOption;
import cn.prireno.toutiao.event.RfreshLoginEvent;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.activities.CollectionActivity;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.FeedBackActivity;
import cn.prireno.toutiao.ui.activities.HistoryActivity;
import cn.prireno.toutiao.ui.activities.LoginActivity;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.SystemSettingsActivity;
import cn.prireno.toutiao.ui.activities.ZhuiZongListAct;
import cn.prireno.toutiao.ui.views.LoginLostView;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NotificationsUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.prireno.toutiao.utils.ZgToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * One onClick handles every tappable row by switching on the view id, so a new row needs both a
 * binding here and a case in onClick.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the layout inflated in getFragmentView, which is also what that method returns.
     */
    private View mView;
    @BindView(R.id.civ_head_icon)
    CircleImageView civ_head_icon;
    Set<String> tags = null;
    @BindView(R.id.slide_switch_jpush_notify)
    Switch slide_switch_jpush_notify;
    @BindView(R.id.ll_login_facebook)
    LinearLayout ll_login_facebook;
    @BindView(R.id.ll_login_more_method)
    LinearLayout ll_login_more_method;
    /**
     * These eight fields are filled only by mHandler's success case and read only by
     * initLoginParam, so they keep the last attempt's values until the next Facebook success
     * overwrites them.
     */
    String loginType;
    String appId;
    String thirdToken;
    String thirdOpenId;
    String thirdUnionId;
    String nickName;
    String gender;
    String externPortraitUrl;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    String uid;
    String token;
    @BindView(R.id.tv_miss_notify)
    TextView tv_miss_notify;
    @BindView(R.id.ll_my_collection)
    LinearLayout ll_my_collection;//我的收藏
    @BindView(R.id.ll_my_history)
    LinearLayout ll_my_history;//阅读记录
    @BindView(R.id.tv_system_settings_contactus)
    LinearLayout tv_system_settings_contactus;//系统设置联系我们
    @BindView(R.id.ll_my_feedback)
    LinearLayout ll_my_feedback;//意见反馈
    @BindView(R.id.ll_my_setting)
    LinearLayout ll_my_setting;//系统设置
    @BindView(R.id.ll_my_zhuilist)
    LinearLayout llMyZhuilist;//追踪列表
    @BindView(R.id.ll_notify_switch)
    LinearLayout ll_notify_switch;//通知

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views must
     * not be touched after that.
     */
    Unbinder unbinder;

    /**
     * 点击间隔限制，防止重复点击
     */
    private static long lastClickTime;

    /**
     * Kept for the fragment's lifetime; each put replaces the value under the same key, so every
     * login attempt overwrites the previous one's parameters instead of adding to them.
     */
    HashMap<String, String> loginParamMap = new HashMap<>();
    /**
     * Filled by initCheckLoginParam right before getCheckLoginData sends it, with the same
     * overwrite-by-key behaviour as loginParamMap.
     */
    HashMap<String, String> checkParamMap = new HashMap<>();

    /**
     * Only showProgressDialog assigns this, so it stays null until a dialog has been shown, which
     * is why hideProgressDialog checks it.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in onCreateView and fed by onActivityResult, so it has to exist before any login
     * result comes back.
     */
    CallbackManager callbackManager;

    /**
     * Stamped on every ThirdPartLoginBean built by the Facebook callbacks; mHandler compares
     * against it before copying login fields.
     */
    public final String FACEBOOKLOGINPLATFORM = "Facebook";//facebook platform

    private boolean isGetData = false;//是否重新获取数据

    /**
     * Static flag set by toSelfSetting and cleared only by initJpush once notifications are
     * enabled, so coming back from settings with notifications still off leaves it true and every
     * later onResume checks again.
     */
    public static boolean isSettings = false;//是否点击去设置界面

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registers for events when the view is created. The matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);

        // Uses the container's context, so this path expects a non-null container.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_my, null);
        return mView;
    }

    /**
     * A non-empty stored token is treated as logged in; the same branch logic is repeated in
     * onResume and in the login and logout handlers.
     */
    @Override
    protected void initView(View mView, Bundle savedInstanceState) {
        //头像初始化
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
            // The default head drawable is both placeholder and error image, so a missing or
            // failing portrait URL still shows the default avatar.
            Glide.with(mContext).load(SpUtils.getString(mContext, "portraitUrl", "")).placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head_icon);
            ll_login_facebook.setVisibility(View.GONE);
            ll_login_more_method.setVisibility(View.GONE);
            tv_user_name.setVisibility(View.VISIBLE);
            tv_user_name.setText(SpUtils.getString(mContext, "nickName", ""));
        } else {
            //头像初始化
            ll_login_facebook.setVisibility(View.VISIBLE);
            ll_login_more_method.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.GONE);
            // Placeholder and error are both the default head, so the logged-out state always ends
            // up showing the default avatar.
            Glide.with(mContext).load("").placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head_icon);
        }
        // Run on every setup so the notification row reflects the current system permission, not a
        // saved value.
        showOrHideNotify();

        // Listeners are attached only here, after the views have been bound.
        setListener();
    }

    private void setListener() {
        civ_head_icon.setOnClickListener(this);
        ll_login_facebook.setOnClickListener(this);
        ll_login_more_method.setOnClickListener(this);
        slide_switch_jpush_notify.setOnClickListener(this);
        ll_my_collection.setOnClickListener(this);
        ll_my_history.setOnClickListener(this);
        tv_system_settings_contactus.setOnClickListener(this);
        ll_my_feedback.setOnClickListener(this);
        ll_my_setting.setOnClickListener(this);
        llMyZhuilist.setOnClickListener(this);
    }

    /**
     * Throttle shared by all rows through the static lastClickTime: a tap runs only if more than
     * 500 ms passed since the last accepted tap. Example: accepted at 1000, a tap at 1300 is
     * dropped (300 is not over 500) and does not move the window, a tap at 1600 runs (600 > 500).
     * The first tap always runs, since lastClickTime starts at 0.
     */
    private void getClick(Runnable r) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime > 500) {
            lastClickTime = curTime;
            r.run();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_head_icon:
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        // Tapping the avatar opens the login screen only while no uid is stored;
                        // when logged in the tap does nothing.
                        if (TextUtils.isEmpty(SpUtils.getString(mContext, "uid", ""))) {
                            //没有登录
                            launch(LoginActivity.class);
                        }
                    }
                });

                break;
            case R.id.ll_login_facebook:
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        //facebook登录
                        loginByFacebook();
                    }
                });


                break;
            case R.id.ll_login_more_method:
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        //更多登录方式
                        launch(LoginActivity.class);
                    }
                });

                break;
            case R.id.ll_my_zhuilist:
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        //追踪列表
                        launch(ZhuiZongListAct.class);
                    }
                });

                break;
            case R.id.slide_switch_jpush_notify:
                //设置开启推送
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        // The switch does not change any state itself; it opens the app's system
                        // settings, and the real permission is read again in onResume through
                        // isSettings.
                        toSelfSetting(mContext);
                    }
                });


                break;
            case R.id.ll_my_collection:
                //我的收藏
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        launch(CollectionActivity.class);
                    }
                });

                break;
            case R.id.ll_my_history:
                //阅读记录
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        launch(HistoryActivity.class);
                    }
                });

                break;
            case R.id.tv_system_settings_contactus:
                //联系我们
                ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
                videolistBean.setUrl(Urls.contactus);
                videolistBean.setNewsType(32);
                videolistBean.setVideoUrl(null);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DETAIL", videolistBean);
                bundle.putInt("position", 0);
                List<ListBean.VideolistBean> beanList = new ArrayList<>();
                beanList.add(videolistBean);
                bundle.putSerializable("list", (Serializable) beanList);
                LaunchPageUtil.launch(CommonDetailAct.class, bundle, mContext);

                break;
            case R.id.ll_my_feedback:
                //意见反馈
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        launch(FeedBackActivity.class);
                    }
                });


                break;
            case R.id.ll_my_setting:
                //系统设置
                getClick(new Runnable() {
                    @Override
                    public void run() {
                        launch(SystemSettingsActivity.class);
                    }
                });


                break;
        }
    }

    /**
     * The server check runs only when a uid is already stored; with no uid the logged-out layout
     * from initView stays as it is.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "uid", ""))) {
            //自动隐藏登录
            checkLoginState();
        }
    }

    /**
     * initCheckLoginParam must run first, because getCheckLoginData sends checkParamMap as it
     * stands at that moment.
     */
    private void checkLoginState() {
        initCheckLoginParam();
        getCheckLoginData();
    }

    /**
     * 设置检查登录状态参数
     */
    private void initCheckLoginParam() {
        checkParamMap.put("uid", SpUtils.getString(mContext, "uid", ""));
        checkParamMap.put("appId", Constants.APPID);
        checkParamMap.put("token", SpUtils.getString(mContext, "token", ""));
        checkParamMap.put("language", Utils.getLanguageType());
        checkParamMap.put("localName", Urls.LOCALNAME);
    }

    /**
     * 检查登录状态
     */
    private void getCheckLoginData() {
        // onCompleted and onError are empty, so a failed network call leaves the current layout
        // and stored values unchanged.
        RetrofitClient.getInstance(mContext).createBaseApi().getCheckLoginData(Urls.LOGINSTATUS, checkParamMap, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The response comes as an untyped Object, so it is turned back into JSON and
                // parsed into two bean types, one for the expired-login shape and one for the
                // success shape.
                Gson gson = new Gson();
                String json = gson.toJson(o);
                LoginLostBean lostBean = GsonUtil.parseJsonToBean(json, LoginLostBean.class);//登录失效
                LoginBean loginBean = GsonUtil.parseJsonToBean(json, LoginBean.class);//登录成功
                // Code 5 is checked first and treated as an expired login; only otherwise is code
                // 1 treated as success, and any other code shows the failure toast.
                if (lostBean.getCode() == 5) {
                    //code=5 弹出登录失效提示
                    LoginLostView.showLoginLostDialog(mContext);
                    //显示默认头像
                    Glide.with(mContext).load(R.mipmap.iv_default_head).placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).into(civ_head_icon);
                    //show facebook 登录
                    ll_login_facebook.setVisibility(View.VISIBLE);
                    ll_login_more_method.setVisibility(View.VISIBLE);
                    tv_user_name.setVisibility(View.GONE);
                } else if (loginBean.getCode() == 1) {
                    //登录成功
                    Glide.with(mContext).load(loginBean.getData().getPortraitUrl()).placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head_icon);
                    ll_login_facebook.setVisibility(View.GONE);
                    ll_login_more_method.setVisibility(View.GONE);
                    tv_user_name.setVisibility(View.VISIBLE);
                    tv_user_name.setText(SpUtils.getString(mContext, "nickName", ""));
                    ZgToast.showToast(getResources().getString(R.string.my_login_success));
                    // The refreshed credentials replace the stored ones, so later requests that
                    // read uid and token from SpUtils use the values the server returned.
                    SpUtils.putString(mContext, "uid", loginBean.getData().getUid());
                    SpUtils.putString(mContext, "token", loginBean.getData().getToken());
                    SpUtils.putString(mContext, "nickName", loginBean.getData().getNickName());
                    SpUtils.putString(mContext, "portraitUrl", loginBean.getData().getPortraitUrl());
                    SpUtils.putString(mContext, "gender", loginBean.getData().getGender());
                } else {
                    ZgToast.showToast(getResources().getString(R.string.my_login_fail));
                }
            }
        });
    }

    /**
     * 重新获取收藏或者历史的数据，保存到数据库中,然后获取历史数据
     *
     * @param newsType
     * @param url
     */
    private void getLoginedNetData(final String newsType, String url) {
        // Fetches the user's server-side list for the given newsType, rewrites the matching local
        // table, and chains from collection ("1") to history ("2").
        HashMap<String, String> map = new HashMap<>();
        //当前的大模块
        map.put("appId", "006b");
        map.put("serial", Constants.SERIAL);
        // A missing uid or token is sent as "0" rather than an empty value; the token line does
        // the same with its test inverted.
        map.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString(mContext, "uid", ""));
        map.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString(mContext, "token", "") : "0");
        map.put("language", "cnt");
        map.put("localName", Urls.LOCALNAME);
        map.put("newsType", newsType);
        map.put("currentPage", "1");
        // A single request for page 1 with 1000 rows, so only the first 1000 server entries reach
        // the local table.
        map.put("pageSize", "1000");
        RetrofitClient.getInstance(mContext).createBaseApi().getListData(url, map, new Subscriber<ListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ListBean listBean) {
                // Code 5 shows the expired-login dialog and returns before any delete, so the
                // local tables keep their previous content and the chain stops.
                if (listBean.getCode() == 5) {
                    //code=5 弹出登录失效提示
                    LoginLostView.showLoginLostDialog(mActivity);
                    return;
                }
                Gson gson = new Gson();
                String json = gson.toJson(listBean);
                LogUtils.info("收藏或者历史json" + "newsType==" + newsType + "mNodeId==", json);
                List<ListBean.VideolistBean> dataList = listBean.getList();
                // Reverses the list in place before inserting, so a server order of [A, B, C] is
                // inserted as C, B, A.
                Collections.reverse(dataList);
                // Collection case: the table is emptied first and then refilled, so afterwards it
                // holds exactly this response's rows.
                if ("1".equals(newsType)) {
                    //收藏//存到数据库中
                    LoginedCollectDaoUtil.deleteAllCollect();
                    for (int i = 0; i < dataList.size(); i++) {
                        // Each row gets the current local time in the pattern yyyy-MM-dd HH-mm-ss
                        // (hyphens in the time part too), while the server's own time goes in
                        // separately through getTime.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                        String nowTime = formatter.format(new Date());
                        ListBean.VideolistBean videolistBean = dataList.get(i);
                        // The collection table takes newsId as a long, so a newsId that is not a
                        // number makes Long.parseLong throw; the history table below keeps newsId
                        // as a string.
                        LoginedCollectDaoUtil.insertCollect(new LoginedCollect(null,
                                Long.parseLong(videolistBean.getNewsId()), videolistBean.getUrl(),
                                videolistBean.getVideoUrl(), videolistBean.getImgUrl(),
                                videolistBean.getTitle(), videolistBean.getDuration(), nowTime,
                                videolistBean.getTime(), videolistBean.getInfoSource(),
                                videolistBean.getTop(), videolistBean.getIcon(),
                                videolistBean.getNodeType(), videolistBean.getNewsType(),
                                videolistBean.getStyleType(), videolistBean.getInfoSourceChannel()
                                , videolistBean.getInfoSourceChannelId()));
                    }
                } else if ("2".equals(newsType)) {
                    //历史
                    LoginedHistoryDaoUtil.deleteAllHistory();
                    // History case: same empty-then-refill as collection, against the history
                    // table.
                    for (int i = 0; i < dataList.size(); i++) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                        String nowTime = formatter.format(new Date());
                        ListBean.VideolistBean videolistBean = dataList.get(i);
                        LoginedHistoryDaoUtil.insertHistory(new LoginedHistory(null,
                                videolistBean.getNewsId(), videolistBean.getUrl(),
                                videolistBean.getVideoUrl(), videolistBean.getImgUrl(),
                                videolistBean.getTitle(), videolistBean.getDuration(), nowTime,
                                videolistBean.getTime(), videolistBean.getInfoSource(),
                                videolistBean.getTop(), videolistBean.getIcon(),
                                videolistBean.getNodeType(), videolistBean.getNewsType(),
                                videolistBean.getStyleType(), videolistBean.getInfoSourceChannel()
                                , videolistBean.getInfoSourceChannelId()));
                    }
                }
                // After the collection pass the history list is requested, and only when that pass
                // finishes is RefreshCollectOrHis posted, so a full sync posts it once. If the
                // collection request fails, history is never fetched.
                if ("1".equals(newsType)) {
                    //历史
                    getLoginedNetData("2", Urls.HISTORYLIST);
                } else {
                    //发消息，历史或者数据的界面更新
                    EventBus.getDefault().post(new RefreshCollectOrHis());
                }
            }
        });
    }

    /**
     * 发起第三方登陆参数设置
     */
    private void initLoginParam() {
        // Reads the fields set by mHandler's success case, so it must run after them; non-Facebook
        // logins would send whatever those fields still hold.
        loginParamMap.put("loginType", loginType);
        loginParamMap.put("appId", appId);
        loginParamMap.put("thirdToken", thirdToken);
        loginParamMap.put("thirdOpenId", thirdOpenId);
        loginParamMap.put("thirdUnionId", thirdUnionId);
        loginParamMap.put("nickName", nickName);
        loginParamMap.put("gender", gender);
        loginParamMap.put("externPortraitUrl", externPortraitUrl);
        loginParamMap.put("language", Utils.getLanguageType());
        loginParamMap.put("localName", Urls.LOCALNAME);
    }

    /**
     * 发起第三方登陆
     */
    private void getLoginData() {
        // On code 1 the credentials are saved first, because the sync calls that follow read uid
        // and token back from SpUtils.
        RetrofitClient.getInstance(mContext).createBaseApi().getLoginData(Urls.THIRDPARTYLOGIN, loginParamMap, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LoginBean loginBean) {
                // Dismisses the dialog as soon as any response arrives, before the code is
                // checked.
                hideProgressDialog();
                if (loginBean.getCode() == 1) {
                    SpUtils.putString(mContext, "uid", loginBean.getData().getUid());
                    SpUtils.putString(mContext, "token", loginBean.getData().getToken());
                    SpUtils.putString(mContext, "nickName", loginBean.getData().getNickName());
                    SpUtils.putString(mContext, "portraitUrl", loginBean.getData().getPortraitUrl());
                    SpUtils.putString(mContext, "gender", loginBean.getData().getGender());
                    //发接口获取收藏数据
                    getLoginedNetData("1", Urls.COLLECTLIST);//收藏列表
                    //获取追踪列表数据
                    LaunchPageUtil.getUserZhui();

                    ll_login_facebook.setVisibility(View.GONE);
                    ll_login_more_method.setVisibility(View.GONE);
                    tv_user_name.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(SpUtils.getString(mContext, "portraitUrl", "")).placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head_icon);
                    tv_user_name.setText(SpUtils.getString(mContext, "nickName", ""));
                    ZgToast.showToast(getResources().getString(R.string.my_login_success));
                } else {
                    ZgToast.showToast(getResources().getString(R.string.my_login_fail));
                }
            }
        });
    }

    /**
     * Delivered on the main thread so the view changes below can run directly. The success branch
     * shows the already saved portrait and nickname and starts the same sync as getLoginData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RfreshLoginEvent msgEvent) {
        if (msgEvent.getType() == "rfresh_login_success") {
            ll_login_facebook.setVisibility(View.GONE);
            ll_login_more_method.setVisibility(View.GONE);
            tv_user_name.setVisibility(View.VISIBLE);
            LogUtils.error("url=====" + SpUtils.getString(mActivity, "portraitUrl", ""));
            Glide.with(mContext).load(SpUtils.getString(mActivity, "portraitUrl", "")).placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head_icon);
            tv_user_name.setText(SpUtils.getString(mContext, "nickName", ""));
            ZgToast.showToast(getResources().getString(R.string.my_login_success));
            //获取收藏数据
            getLoginedNetData("1", Urls.COLLECTLIST);//收藏列表
            //获取追踪列表数据
            LaunchPageUtil.getUserZhui();
        }
        if (msgEvent.getType() == "rfresh_login_fail") {
            ZgToast.showToast(getResources().getString(R.string.my_login_fail));
        }
        // Only the layout is reset here; no stored value is cleared by this handler.
        if (msgEvent.getType() == "rfresh_logout_success") {
            ll_login_facebook.setVisibility(View.VISIBLE);
            ll_login_more_method.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.GONE);
            Glide.with(mContext).load("").placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head_icon);
            ZgToast.showToast(getResources().getString(R.string.my_logout_success));
        }
        if (msgEvent.getType() == "rfresh_logout_fail") {
            ZgToast.showToast(getResources().getString(R.string.my_logout_fail));
        }
    }

    private StringBuffer mSbChannels = new StringBuffer();

    private void getSelectList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", TextUtils.isEmpty(SpUtils.getString(mContext, "uid", "")) ? "0" : SpUtils.getString(mContext, "uid", ""));
        map.put("token", !TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) ? SpUtils.getString(mContext, "token", "") : "0");
        map.put("serial", Constants.SERIAL);
        map.put("appId", "006b");
        RetrofitClient.getInstance(mContext).createBaseApi().getUserOptionData(Urls.SELECTCHANNELIST, map, new Subscriber<UserChannelListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserChannelListBean userChannelListBean) {
                mSbChannels = new StringBuffer();
                Gson gson = new Gson();
                LogUtils.info("用户信源json", gson.toJson(userChannelListBean));
                List<UserChannelListBean.DataBean> datas = userChannelListBean.getData();
                for (int i = 0; i < datas.size(); i++) {
                    mSbChannels.append(datas.get(i).getChannelId() + ",");
                }
                if (mSbChannels.length() != 0) {
                    //最终移除最后一个字符串
                    mSbChannels.deleteCharAt(mSbChannels.length() - 1);
                    //保存选中的信源
                    SpUtils.putString(mContext, "option_login", mSbChannels.toString());
                    LogUtils.info("用户信源", mSbChannels.toString());
                } else {
                    SpUtils.putString(mContext, "option_login", mSbChannels.toString());
                    LogUtils.info("用户信源", "空了");
                }
                //通知信源已刷新
                EventBus.getDefault().post(new RefreshOption(mSbChannels.toString()));
            }
        });
    }

    /**
     * Works as a toggle: with an unexpired current token it only logs out of the SDK, with no
     * server call or layout change; otherwise it starts a login asking for public_profile, whose
     * result comes back through onActivityResult.
     */
    public void loginByFacebook() {
        // The analytics event is recorded on every call, before the token is checked.
        MobclickAgent.onEvent(getActivity(), "FacebookLogin");

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean loggedIn = accessToken != null && !accessToken.isExpired();
        if (loggedIn) {
            LoginManager.getInstance().logOut();
        } else {
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile"));
        }
    }

    //facebook登录结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to callbackManager before super, which is how the callback registered
        // in onCreateView gets called.
        LogUtils.error("testfacebooklogin5==555555");
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 进度条
     */
    public void showProgressDialog(String str) {
        // Each call makes a new dialog and overwrites the field, so hideProgressDialog can reach
        // only the most recent one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(str);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressDialog() {
        // Guards the case where hide runs before any dialog was shown, such as mHandler's first
        // message.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has already unregistered, so the check avoids unregistering a second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With notifications enabled, both the switch row and the hint are hidden; otherwise the
     * switch is forced unchecked and both are shown, so the switch only ever appears in the off
     * position.
     */
    private void showOrHideNotify() {
        if (NotificationsUtils.isNotificationEnabled(mContext)) {
            ll_notify_switch.setVisibility(View.GONE);
            tv_miss_notify.setVisibility(View.GONE);
        } else {
            slide_switch_jpush_notify.setChecked(false);
            ll_notify_switch.setVisibility(View.VISIBLE);
            tv_miss_notify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Runs before the layout refresh so a permission granted in system settings is acted on
        // first.
        if (isSettings) {
            //去设置界面点击返回
            initJpush();
        }
        super.onResume();
        // Same token test as initView, repeated so a login or logout done on another screen shows
        // when this page comes back.
        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
            Glide.with(mContext).load(SpUtils.getString(mContext, "portraitUrl", "")).placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head_icon);
            ll_login_facebook.setVisibility(View.GONE);
            ll_login_more_method.setVisibility(View.GONE);
            tv_user_name.setVisibility(View.VISIBLE);
            tv_user_name.setText(SpUtils.getString(mContext, "nickName", ""));
        } else {
            //头像初始化
            ll_login_facebook.setVisibility(View.VISIBLE);
            ll_login_more_method.setVisibility(View.VISIBLE);
            tv_user_name.setVisibility(View.GONE);
            Glide.with(mContext).load("").placeholder(R.mipmap.iv_default_head).centerCrop().error(R.mipmap.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_head_icon);
        }
        showOrHideNotify();
        MobclickAgent.onEvent(mActivity, "MyPages");
    }

    /**
     * Sets isSettings before leaving so onResume knows the user went to settings. The mContext
     * parameter hides the field of the same name. From GINGERBREAD up it opens the app-details
     * screen for this package; at FROYO and below it targets the older settings component.
     * NEW_TASK is added so the settings screen opens in its own task.
     */
    public void toSelfSetting(Context mContext) {
        isSettings = true;
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        mActivity.startActivity(localIntent);
    }

    /**
     * Acts only once notifications are enabled: it calls the app's resume hook, updates tags,
     * redraws the notification row and clears isSettings. While they stay disabled nothing changes
     * and the flag stays set.
     */
    public void initJpush() {
        if (NotificationsUtils.isNotificationEnabled(mContext)) {
            App application = (App) App.getApplication();
            application.initJPushResume();
            //推送当前的推送状态,补偿推送开关问题
            MainAct.setTags(2);
            showOrHideNotify();
            isSettings = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view returned by the base class; the Facebook callback
        // is set up on each view creation.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        //facebook
        //创建一个回调管理者
        LogUtils.error("testfacebooklogin0==00000");
        // A new manager is made with each view and registered on the shared LoginManager instance,
        // so login results go to this fragment's callback.
        callbackManager = CallbackManager.Factory.create();

        //注册回调
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            // 链接开始进来
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Login success alone does not finish the flow: a Graph "me" request fetches the
                // name and picture, and its callback builds the bean for mHandler.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        LogUtils.error("testfacebooklogin1==11111");

                        // A null profile posts no message, so the flow stops with no server login.
                        if (jsonObject != null) {
                            ThirdPartLoginBean model = new ThirdPartLoginBean();
                            model.setPlatform(FACEBOOKLOGINPLATFORM);
                            String json = GsonUtil.getJson(jsonObject);
                            LogUtils.error("testfacebooklogin2==" + json);
                            FacebookBean fbBean = GsonUtil.parseJsonToBean(json, FacebookBean.class);
                            // Gender is always sent as "3", whatever the profile holds.
                            model.setGender("3");
                            model.setNickName(fbBean.getNameValuePairs().getName());
                            // Both the open id and the union id are set to the same Facebook user
                            // id.
                            model.setThirdOpenId(loginResult.getAccessToken().getUserId());
                            model.setThirdUnionId(loginResult.getAccessToken().getUserId());
                            model.setThirdToken(loginResult.getAccessToken().getToken());
                            // The portrait URL is read from the nested picture, data, url path of
                            // the profile as parsed into FacebookBean.
                            model.setExternPortraitUrl(fbBean.getNameValuePairs().getPicture().getNameValuePairs().getData().getNameValuePairs().getUrl());
                            if (loginResult.getAccessToken() != null) {
                                // what codes used with mHandler: 1 success, 2 error, 3 cancel. The
                                // message passes the bean from the Graph callback to the handler's
                                // thread.
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = model;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // name and picture are the fields this code reads; the rest are requested but not
                // used here.
                parameters.putString("fields", "id,name,link,email,picture,locale,updated_time,timezone,age_range");
                request.setParameters(parameters);
                // Runs in the background; the result arrives in onCompleted above.
                request.executeAsync();

            }

            // 链接取消进来
            @Override
            public void onCancel() {
                LogUtils.error("testfacebooklogin3==cancle");

                // Cancel sends code 3 with only the platform set; the handler just dismisses the
                // dialog.
                ThirdPartLoginBean model = new ThirdPartLoginBean();
                model.setPlatform(FACEBOOKLOGINPLATFORM);
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = model;
                mHandler.sendMessage(msg);
            }

            // 链接错误进来
            @Override
            public void onError(FacebookException e) {
                LogUtils.error("testfacebooklogin4==" + e.getMessage());

                // Error sends code 2; like cancel, it only dismisses the dialog.
                ThirdPartLoginBean model = new ThirdPartLoginBean();
                model.setPlatform(FACEBOOKLOGINPLATFORM);
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = model;
                mHandler.sendMessage(msg);
            }
        });
        return view;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Every message dismisses the progress dialog first, whatever its code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressDialog();
            switch (msg.what) {
                case 1:
                    //成功
                    ThirdPartLoginBean model = (ThirdPartLoginBean) msg.obj;
                    // If the platform does not match, the fields keep their previous values, yet
                    // the login request below is still sent.
                    if (FACEBOOKLOGINPLATFORM.equals(model.getPlatform())) {
                        /*此参数表示登录类型*/
                        loginType = Constants.FACEBOOK_LOGIN;
                        /*APPID*/
                        appId = Constants.APPID;
                        /*Face book 返回的token*/
                        thirdToken = model.getThirdToken();
                        /*社会化平台中返回的用户id*/
                        thirdOpenId = model.getThirdOpenId();
                        /*社会化平台中返回的用户唯一*/
                        thirdUnionId = model.getThirdUnionId();
                        /*昵称*/
                        nickName = model.getNickName();
                        /*用户性别*/
                        LogUtils.error("facebook=====" + model.getGender());
                        gender = model.getGender();
                        /*头像图片地址(URL地址) */
                        externPortraitUrl = model.getExternPortraitUrl();
                    }

                    //然后开始发起第三方登陆
                    initLoginParam();
                    // initLoginParam has just rebuilt loginParamMap from the fields set above, and
                    // this sends it.
                    getLoginData();

                    break;
                case 2:
                    //失败
                    hideProgressDialog();
                    break;
                case 3:
                    //取消
                    hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering here means RfreshLoginEvent posts made while the view is gone are missed;
        // registration happens again in getFragmentView. unbind releases the ButterKnife views, so
        // none of them may be used after this.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
