/*
 * Runs a third-party sign-in screen. A Facebook tap goes through the Facebook SDK callback and
 * then a Graph profile request. A WeChat tap sends an auth request whose result is handled by the
 * ThirdPartLoginBean subscriber. Both paths meet in mHandler, which copies the bean into the
 * shared login fields, rebuilds loginParamMap and posts it to the login endpoint. On success the
 * uid, token and profile go to SharedPreferences, a success event is posted and the screen closes,
 * while collected items and then history are fetched in the background into local tables. Pushed
 * video items are shown as a timed pop-up while the screen is in the foreground.
 */
package cn.prireno.toutiao.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.FacebookBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.LoginBean;
import cn.prireno.toutiao.beans.ThirdPartLoginBean;
import cn.prireno.toutiao.beans.UserChannelListBean;
import cn.prireno.toutiao.db.LoginedCollect;
import cn.prireno.toutiao.db.LoginedCollectDaoUtil;
import cn.prireno.toutiao.db.LoginedHistory;
import cn.prireno.toutiao.db.LoginedHistoryDaoUtil;
import cn.prireno.toutiao.event.RefreshCollectOrHis;
import cn.prireno.toutiao.event.RefreshOption;
import cn.prireno.toutiao.event.RfreshLoginEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.LoginLostView;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.sharesdk.onekeyshare.SharePop;
import cn.sharesdk.onekeyshare.WordSetPop;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Implements OnClickListener itself so that initView can route every tappable view to the single
 * onClick switch.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.iv_login_facebook)
    ImageView iv_login_facebook;
    @BindView(R.id.iv_login_wechat)
    ImageView iv_login_wechat;
    @BindView(R.id.iv_login_google)
    ImageView iv_login_google;

    @BindView(R.id.ll_login)
    LinearLayout ll_login;

    /**
     * Created in onCreate and fed by onActivityResult; the Facebook SDK delivers its LoginResult
     * only through this manager.
     */
    CallbackManager callbackManager;
    /**
     * Replaced by each showProgressDialog call, so hideProgressDialog dismisses only the most
     * recent dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Platform tags written into ThirdPartLoginBean and matched in mHandler to choose which
     * loginType is sent to the server.
     */
    public final String FACEBOOKLOGINPLATFORM = "Facebook";
    public final String WECHATLOGINPLATFORM = "Wechat";
    /**
     * Shared login state written by mHandler from the latest bean and read by initLoginParamMap;
     * if a bean's platform matches neither tag, these keep their earlier values.
     */
    String loginType, appId, thirdToken, thirdOpenId, thirdUnionId, nickName, gender, externPortraitUrl;


    WordSetPop wordSetPop;
    SharePop mSharePop;

    /**
     * Runs on the main thread for each pushed video item: any pop-up still showing is dismissed
     * first, and a new one is built only while this activity is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean videolistBean) {//接受推送消息
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        if (ForegroundUtils.isForeground(LoginActivity.this)) {
            popUtil = new JpushPopUtil(context, videolistBean, 7);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            // Ticks once a second for Constants.COUNTSECONDS milliseconds; each tick shows the
            // pop-up at the top centre of ll_login while that layout is visible and popUtil is
            // set, and onFinish dismisses it.
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // popUtil is nulled in onPause, so ticks that arrive after the screen is
                    // paused skip the show call.
                    if (popUtil != null && ll_login != null && ll_login.getVisibility() == View.VISIBLE) {
                        popUtil.showAtLocation(ll_login, Gravity.CENTER|Gravity.TOP, 10, 0);
                    }

                }

                @Override
                public void onFinish() {
                    if (popUtil != null) {
                        popUtil.dismiss();
                    }
                }
            }.start();

            // Records the touch-down point; on move, cancels the timer and dismisses the pop-up
            // once horizontal travel reaches 15 pixels. For example, down at x=100 and a move to
            // x=116 gives 16 and closes it. Returning false leaves the touch for the pop-up to
            // handle.
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            y = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (Math.abs(event.getX() - x) >= 15) {//横向滑动超过15像素则关闭弹窗
                                countDownTimer.cancel();
                                if (popUtil != null) {
                                    popUtil.dismiss();
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Touch-down coordinates kept between interceptor callbacks; y is recorded but only x is
     * compared.
     */
    float x;
    float y;
    /**
     * Receives a login bean posted on the bus and hands it to mHandler, turning a non-empty token
     * into message 1 (server login) and an empty or null token into message 2 (hide the dialog).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThirdPartLoginBean thirdPartBean) {
        if (!TextUtils.isEmpty(thirdPartBean.getThirdToken())) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = thirdPartBean;
            mHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = thirdPartBean;
            mHandler.sendMessage(msg);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscribers receive events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        callbackManager = CallbackManager.Factory.create();
        // Each Facebook outcome becomes a ThirdPartLoginBean sent through mHandler: success as
        // message 1 after the profile request, error as 2 and cancel as 3.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // The login result carries only the token and user id, so a /me request
                        // fetches name and picture; onCompleted runs when it returns.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        // A null profile object means no bean is built and no
                                        // message is sent.
                                        if (object != null) {
                                            ThirdPartLoginBean bean = new ThirdPartLoginBean();
                                            bean.setPlatform(FACEBOOKLOGINPLATFORM);
                                            // The profile reaches FacebookBean by a round trip
                                            // through JSON text; each getNameValuePairs() step
                                            // mirrors that nesting, so the picture URL comes from
                                            // the response's picture.data.url.
                                            String json = GsonUtil.getJson(object);
                                            LogUtils.error("testfacebooklogin15==" + json);
                                            FacebookBean facebookBean = GsonUtil.parseJsonToBean(json, FacebookBean.class);
                                            // Gender is fixed to "3" rather than read from the
                                            // response; the field list below does not request a
                                            // gender.
                                            bean.setGender("3");

                                            bean.setNickName(facebookBean.getNameValuePairs().getName());

                                            // The Facebook user id fills both the open id and the
                                            // union id.
                                            bean.setThirdOpenId(loginResult.getAccessToken().getUserId());
                                            bean.setThirdUnionId(loginResult.getAccessToken().getUserId());
                                            bean.setThirdToken(loginResult.getAccessToken().getToken());
                                            bean.setExternPortraitUrl(facebookBean.getNameValuePairs().getPicture().getNameValuePairs().getData().getNameValuePairs().getUrl());
                                            if (loginResult.getAccessToken() != null) {
                                                Message msg = Message.obtain();
                                                msg.what = 1;
                                                msg.obj = bean;
                                                mHandler.sendMessage(msg);
                                            }
                                        }
                                    }
                                });
                        // Graph returns only the fields named here; name and picture must stay in
                        // this list for the bean to be filled.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields",
                                "id,name,link,email,picture,locale,updated_time,timezone,age_range");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.error("testfacebooklogin2==cancle");
                        ThirdPartLoginBean bean = new ThirdPartLoginBean();
                        bean.setPlatform(FACEBOOKLOGINPLATFORM);
                        Message msg = Message.obtain();
                        // Cancel is reported as message 3, a code distinct from the error code 2.
                        msg.what = 3;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        ThirdPartLoginBean bean = new ThirdPartLoginBean();
                        bean.setPlatform(FACEBOOKLOGINPLATFORM);
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);
                    }


                });
    }

    /**
     * Current push pop-up; replaced per push event, dismissed in onDestroy, and set to null in
     * onPause.
     */
    private JpushPopUtil popUtil;

    @Override
    protected void initView() {
        ll_back.setOnClickListener(this);
        iv_login_facebook.setOnClickListener(this);
        iv_login_wechat.setOnClickListener(this);
        iv_login_google.setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    /**
     * Created on the main thread during construction, so bean handling and the login request start
     * there whichever thread posted the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 copies the bean into the shared fields for its platform, then builds
                // the parameters and calls the login endpoint.
                case 1:
                    ThirdPartLoginBean bean = (ThirdPartLoginBean) msg.obj;
                    if (FACEBOOKLOGINPLATFORM.equals(bean.getPlatform())) {
                        loginType = Constants.FACEBOOK_LOGIN;
                        appId = Constants.APPID;
                        thirdToken = bean.getThirdToken();
                        thirdOpenId = bean.getThirdOpenId();
                        thirdUnionId = bean.getThirdUnionId();
                        nickName = bean.getNickName();
                        LogUtils.error("facebook=====" + bean.getGender());
                        gender = bean.getGender();
                        externPortraitUrl = bean.getExternPortraitUrl();
                    }
                    if (WECHATLOGINPLATFORM.equals(bean.getPlatform())) {//微信登录
                        loginType = Constants.WECHAT_LOGIN;
                        appId = Constants.APPID;
                        thirdToken = bean.getThirdToken();
                        thirdOpenId = bean.getThirdOpenId();
                        thirdUnionId = bean.getThirdUnionId();
                        nickName = bean.getNickName();
                        LogUtils.error("wechat" + bean.getGender());
                        gender = bean.getGender();
                        externPortraitUrl = bean.getExternPortraitUrl();
                        LogUtils.error("wechat====externPortraitUrl" + externPortraitUrl);
                    }
                    //请求登录接口，拿数据
                    initLoginParamMap();
                    // getLoginData sends whatever loginParamMap holds, so initLoginParamMap must
                    // run just before it to pick up the fields set above.
                    getLoginData();
                    break;
                // Message 2 only dismisses the dialog; the screen stays open for another attempt.
                case 2:
                    hideProgressDialog();
                    break;
            }
        }
    };


    /**
     * Reused across attempts; initLoginParamMap writes all ten keys each time, so no value
     * survives from an earlier login.
     */
    HashMap<String, String> loginParamMap = new HashMap<>();
    private void initLoginParamMap() {
        loginParamMap.put("loginType", loginType);
        loginParamMap.put("appId", appId);
        loginParamMap.put("thirdToken", thirdToken);
        loginParamMap.put("thirdOpenId", thirdOpenId);
        loginParamMap.put("thirdUnionId", thirdUnionId);
        loginParamMap.put("nickName", nickName);
        loginParamMap.put("gender", gender);
        loginParamMap.put("externPortraitUrl", externPortraitUrl);
        // Language and local name come from app settings rather than the login bean.
        loginParamMap.put("language", Utils.getLanguageType());
        loginParamMap.put("localName", Urls.LOCALNAME);
    }

    /**
     * Posts loginParamMap to the third-party login URL. Code 1 stores the session, starts the
     * collect and history sync and reports success; any other code reports failure; both close the
     * screen. A network error only hides the dialog and keeps the screen open.
     */
    private void getLoginData() {
        LogUtils.error("loginbeforeParam=====33" + loginParamMap.keySet());
        LogUtils.error("third===" + Urls.THIRDPARTYLOGIN);
        RetrofitClient.getInstance(LoginActivity.this).createBaseApi().getLoginData(Urls.THIRDPARTYLOGIN, loginParamMap, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("huaweiloginError=", String.valueOf(e.getMessage()));
                hideProgressDialog();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                LogUtils.error("login======" + loginBean.toString());
                hideProgressDialog();
                if (loginBean.getCode() == 1) {
                    // Saved before the sync starts, because getLoginedNetData reads uid and token
                    // back from SharedPreferences.
                    SpUtils.putString(LoginActivity.this, "uid", loginBean.getData().getUid());
                    SpUtils.putString(LoginActivity.this, "token", loginBean.getData().getToken());
                    SpUtils.putString(LoginActivity.this, "nickName", loginBean.getData().getNickName());//昵称
                    SpUtils.putString(LoginActivity.this, "portraitUrl", loginBean.getData().getPortraitUrl());//头像
                    SpUtils.putString(LoginActivity.this, "gender", loginBean.getData().getGender());
                    // The sync runs asynchronously and continues after finish() closes the screen.
                    getLoginedNetData("1", Urls.COLLECTLIST);
                    EventBus.getDefault().post(new RfreshLoginEvent("rfresh_login_success"));
                    finish();
                } else {
                    // Failure is announced on the bus and nothing is saved locally.
                    EventBus.getDefault().post(new RfreshLoginEvent("rfresh_login_fail"));
                    finish();
                }

            }
        });

    }





    /*-----------------------------拉取收藏和历史数据-------------------*/
    private void getLoginedNetData(final String newsType, String url) {
        // Fetches one list as a single page of up to 1000 items; newsType "1" fills the local
        // collect table and "2" the history table, each replacing its rows.
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", "006b");
        map.put("serial", Constants.SERIAL);
        // An empty saved uid or token is sent as "0", so the request always carries both keys.
        map.put("uid", TextUtils.isEmpty(SpUtils.getString(LoginActivity.this, "uid", "")) ? "0" : SpUtils.getString(LoginActivity.this, "uid", ""));
        map.put("token", TextUtils.isEmpty(SpUtils.getString(LoginActivity.this, "token", "")) ? "0" : SpUtils.getString(LoginActivity.this, "token", ""));
        map.put("language", "cnt");
        map.put("localName", Urls.LOCALNAME);
        map.put("newsType", newsType);
        map.put("currentPage", "1");
        map.put("pageSize", "1000");
        RetrofitClient.getInstance(LoginActivity.this).createBaseApi().getListData(url, map, new Subscriber<ListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ListBean listBean) {
                // Code 5 shows the login-lost dialog and leaves the local tables as they were.
                if (listBean.getCode() == 5) {
                    LoginLostView.showLoginLostDialog(LoginActivity.this);
                    return;
                }
                // Serialized only for the log line below.
                final String s = new Gson().toJson(listBean);

                LogUtils.info("收藏或者历史json" + "newsType==" + newsType + "mNodeId==", s);
                List<ListBean.VideolistBean> videolist = listBean.getList();
                // Reversed before insertion, so the server's last item is inserted first; for
                // example, server order A,B,C is written as C,B,A.
                Collections.reverse(videolist);

                if ("1".equals(newsType)) {
                    // Cleared first, so the server list fully replaces the local collect rows
                    // instead of merging with them.
                    LoginedCollectDaoUtil.deleteAllCollect();
                    for (int i = 0; i < videolist.size(); i++) {
                        // Each row gets the current local time as yyyy-MM-dd HH-mm-ss for its
                        // saved time, not a time from the server.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                        String newTime = sdf.format(new Date());

                        ListBean.VideolistBean videolistBean = (ListBean.VideolistBean) videolist.get(i);
                        // Collect rows take the news id as a long, so a newsId that is not numeric
                        // throws NumberFormatException here; history rows keep it as a string.
                        LoginedCollectDaoUtil.insertCollect(new LoginedCollect(null, Long.parseLong(videolistBean.getNewsId()), videolistBean.getUrl(), videolistBean.getVideoUrl(), videolistBean.getImgUrl(), videolistBean.getTitle(), videolistBean.getDuration(), newTime
                                , videolistBean.getTime(), videolistBean.getInfoSource(), videolistBean.getTop(), videolistBean.getIcon(), videolistBean.getNodeType(), videolistBean.getNewsType(), videolistBean.getStyleType(), videolistBean.getInfoSourceChannel(), videolistBean.getInfoSourceChannelId()));
                    }

                } else if ("2".equals(newsType)) {
                    // Same replace-all rule as the collect table.
                    LoginedHistoryDaoUtil.deleteAllHistory();
                    for (int i = 0; i < videolist.size(); i++) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                        String newTime = sdf.format(new Date());
                        ListBean.VideolistBean videolistBean = (ListBean.VideolistBean) videolist.get(i);
                        LoginedHistoryDaoUtil.insertHistory(new LoginedHistory(null, videolistBean.getNewsId(), videolistBean.getUrl(), videolistBean.getVideoUrl(), videolistBean.getImgUrl(), videolistBean.getTitle(), videolistBean.getDuration(), newTime
                                , videolistBean.getTime(), videolistBean.getInfoSource(), videolistBean.getTop(), videolistBean.getIcon(), videolistBean.getNodeType(), videolistBean.getNewsType(), videolistBean.getStyleType(), videolistBean.getInfoSourceChannel(), videolistBean.getInfoSourceChannelId()));
                    }
                }
                // Chains the calls: the collect fetch triggers the history fetch, and only the
                // history branch posts RefreshCollectOrHis, so listeners refresh once after both
                // tables are written. A code-5 reply or an error stops the chain.
                if ("1".equals(newsType)) {
                    getLoginedNetData("2", Urls.HISTORYLIST);
                } else {
                    EventBus.getDefault().post(new RefreshCollectOrHis());
                }
            }
        });
    }










    /*-----------------------------拉取用户选择的新闻类型-------------------*/
    private StringBuffer mSbChannels = new StringBuffer();
    /**
     * Fetches the user's chosen channels, joins their ids with commas under option_login (ids 3, 7
     * and 9 become "3,7,9") and posts the same string as RefreshOption.
     */
    private void getSelectList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", TextUtils.isEmpty(SpUtils.getString(LoginActivity.this, "uid", "")) ? "0" : SpUtils.getString(LoginActivity.this, "uid", ""));
        map.put("token", TextUtils.isEmpty(SpUtils.getString(LoginActivity.this, "token", "")) ? "0" : SpUtils.getString(LoginActivity.this, "token", ""));
        map.put("serial", Constants.SERIAL);
        map.put("appId", "006b");
        RetrofitClient.getInstance(LoginActivity.this).createBaseApi().getUserOptionData(Urls.SELECTCHANNELIST, map, new Subscriber<UserChannelListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserChannelListBean userChannelListBean) {
                // A fresh buffer per response, so ids from an earlier call are not appended again.
                mSbChannels = new StringBuffer();
                LogUtils.info("用户信源json", new Gson().toJson(userChannelListBean));
                List<UserChannelListBean.DataBean> datas = userChannelListBean.getData();
                for (int i = 0; i < datas.size(); i++) {
                    mSbChannels.append(datas.get(i).getChannelId() + ",");
                }
                if (mSbChannels.length() != 0) {
                    // Removes the trailing comma that the loop leaves after the last id.
                    mSbChannels.deleteCharAt(mSbChannels.length() - 1);
                    SpUtils.putString(LoginActivity.this, "option_login", mSbChannels.toString());
                    LogUtils.info("用户信源", mSbChannels.toString());
                } else {
                    //为空时删除末位字符会角标越界，直接保存空串
                    SpUtils.putString(LoginActivity.this, "option_login", mSbChannels.toString());
                    LogUtils.info("用户信源", "空了");
                }
                // Posted in both branches, so an empty selection is announced as an empty string.
                EventBus.getDefault().post(new RefreshOption(mSbChannels.toString()));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*防止泄漏*/
        if (popUtil != null){
            popUtil.dismiss();
        }
        // Unregistering balances the register in onCreate; without it the bus would keep this
        // finished activity as a subscriber.
        hideProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_huawei;
    }

    /**
     * Holds the latest push timer so the swipe handler can cancel it; each push event replaces it.
     */
    public CountDownTimer countDownTimer;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_facebook://facebook登录
                loginByFacebook();
                break;
            case R.id.iv_login_wechat://微信登录
                loginByWeixin();
                break;
            case R.id.ll_back:
                finish();
                break;

        }
    }

    /**
     * With a valid cached token this only logs out of Facebook and no login follows, so the next
     * tap starts a fresh login. Otherwise it asks for public_profile, and the result returns
     * through onActivityResult to the callback registered in onCreate.
     */
    public void loginByFacebook() {
        MobclickAgent.onEvent(LoginActivity.this, "FacebookLogin");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean bb = accessToken != null && !accessToken.isExpired();
        if (bb) {
            LoginManager.getInstance().logOut();
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        }
    }

    /**
     * Shows the dialog, then hands a SendAuth request with the userinfo scope to the WeChat API
     * held by App; mHandler's Wechat branch handles beans tagged with that platform.
     */
    private void loginByWeixin() {
        showProgressDialog(getString(R.string.opening_wechat));
        MobclickAgent.onEvent(LoginActivity.this, "WechatLogin");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "cn.prireno.toutiao";
        App.getApplication();
        App.api.sendReq(req);
    }

    /**
     * Cancelable, so the user can back out of the dialog while waiting for WeChat.
     */
    public void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //facebook登录结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must forward to the CallbackManager, otherwise the FacebookCallback registered in
        // onCreate never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an analytics page event on every resume, not only on first open.
        MobclickAgent.onEvent(LoginActivity.this, "LoginPages");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting popUtil to null makes the remaining timer ticks skip showing, so the pop-up does
        // not reappear when the screen comes back.
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }


}
