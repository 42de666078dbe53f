/*
 * Runs the account screen in two modes, chosen by the "type" intent extra. With 0 it finishes a
 * registration whose phone, code and password arrive as extras; with any other value it edits the
 * stored user's nickname and sex and manages phone and third-party bindings. readWakeAppType fills
 * the fields from the intent or from LoginHelper, and updateViews draws them; both run again after
 * an unbind or a code-8 notification, so the screen follows stored state. Binding chains
 * authorize, checkBinding and bind through callbacks that share pendingUser and one lazily created
 * progressDialog, while unbinding goes confirmUnbind, startUnbind, checkAndUnbind, unbind.
 * Submitting either registers then logs in automatically, or updates nickname and sex on the
 * server and in the local user.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.net.http.callback.HttpCallback;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business_new.account.api.service.AccountService;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.bean.temp.UpdatenickRespInfo;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.base.callback.task.AsyncTaskCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginLogger;
import com.cyralin.eastfirst.common.domain.interactor.helper.PasswordLoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.RegisterHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.ThirdAuthHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.ThirdBindHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.ThirdUnbindHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserInfoHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.SimpleHttpResposeEntity;
import com.cyralin.eastfirst.common.domain.model.UserCenterModel;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.PhotoPickWindow;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.ShareLoginTipDialog;
import com.cyralin.eastfirst.utils.BitmapUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.helper.BackgroundTaskRunner;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.thirdplatfom.login.LoginManager;
import com.cyralin.eastfirst.utils.thirdplatfom.login.PlatformAuthHelper;
import com.cyralin.eastfirst.utils.thirdplatfom.login.QQLoginActivity;


import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.view.ViewHelper;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账号设置页面
 *
 */
@SuppressLint("ResourceAsColor")
public class UserCenterActivity extends BaseActivity {
    /**
     * Compared in startBindFlow; the mobile row passes a literal 1, so it equals this value and
     * takes the SMS-verification path rather than third-party authorization.
     */
    public static final int DEFAULT_TYPE = 1;
    private TitleBar titleBar;//标题栏
    /**
     * Read from the "from" extra, 0 when absent, and forwarded unchanged by jumpToActivity to
     * whichever screen comes next.
     */
    int fromSource;//页面来源
    private TextView nickText;//昵称textView
    EditText nicknameEdit;//昵称Edit
    EditText inviteCodeEdit;
    RadioGroup sexGroup;//性别
    RadioButton boyRadio;//男性
    RadioButton girlRadio;
    RadioButton secretRadio;
    Button submitButton;//提交按钮
    ImageView headImage;//头像imageView
    LinearLayout inviteCodeLayout;
    /**
     * Read from the "type" extra. 0 selects the registration path in readWakeAppType, updateViews
     * and submitInfo; any other value means an existing account is being edited.
     */
    int loginType;//进入方式
    /**
     * 1 checks the boy radio, 2 the girl radio, anything else the secret radio; the sex listener
     * writes 0 for secret. Sent to the server as a decimal string on update.
     */
    int sex = 0;//性别
    /**
     * Loaded from the stored user, then replaced by readNickname with the edit text before
     * validation and submit; on a successful update it is written back into the stored user.
     */
    String nickName;//昵称
    /**
     * Set only from the crop result in onActivityResult. When non-null it is saved as a PNG named
     * from the phone after a successful register or update.
     */
    Bitmap avatarBitmap;
    boolean avatarChanged = false;//是否更改了头像
    PhotoPickWindow photoPickWindow;//选择相机相册的弹窗
    /**
     * In registration mode it comes from the "phone" extra; otherwise it is the stored user's
     * account name. It names the saved avatar file and identifies the account in the update call.
     */
    String phone;//用户手机号
    String verifyCode;//用户验证码
    String password;// 密码
    /**
     * One dialog shared by the bind, unbind and submit flows. Whichever flow runs first creates
     * it, so its cancel settings come from that first creation: cancelable in doThirdLogin, not
     * cancelable in startUnbind and submitInfo. Callbacks dismiss it through this field.
     */
    LightProgressDialog progressDialog;//登录进度圈
    /**
     * Platform of the stored user when the screen loaded. UnbindCallback compares against it to
     * clear the login state when the platform being unbound is the one the session uses.
     */
    int boundPlatform;
    /**
     * 账户信息界面
     */
    View infoLayout;
    /**
     * 登录方式显示列表
     */
    View thirdBindLayout;
    View mobileLayout;
    View qqLayout;
    View sinaLayout;
    View wechatLayout;
    ImageView arrowRight;
    ImageView qqIcon;
    ImageView sinaIcon;
    ImageView wechatIcon;
    TextView phoneText;
    TextView qqText;
    TextView sinaText;
    TextView wechatText;
    /**
     * 用户信息
     */
    User currentUser;
    /**
     * Bound users from LoginHelper keyed by platform; readWakeAppType takes key 1 as the phone
     * user and keys 3, 4 and 5 as the qq, wechat and sina users.
     */
    Map<Integer, User> userMap;
    User phoneUser;
    User sinaUser;
    User qqUser;
    User wechatUser;
    /**
     * Copied from ApiUrls.hasThirdLogin. When false, the third-party users are nulled and the bind
     * list is hidden, so only the phone counts as a login method.
     */
    boolean thirdLoginEnabled = false;
    @Override
    protected void onCreate(Bundle paramBundle) {
        // The theme is set after super.onCreate but before setContentView, because views inflated
        // before setTheme would not pick up the night or day styles.
        super.onCreate(paramBundle);
        if (AppConfig.isNightMode){
            setTheme(R.style.night_usercenter);//设置主题
        }else {
            setTheme(R.style.day_usercenter);
        }
        setContentView(R.layout.mine_usercenter);//设置主页面布局文件
        ResourceUtils.setStatusBar(this);
        // Must run before initViews, since initViews ends with updateViews, which reads loginType,
        // currentUser and the bound users filled here.
        readWakeAppType();//读取用户信息
        initTitleBar();//初始化标题
        initViews();//初始化各控件
        // Runs after initViews because the listeners are attached to the view fields found there;
        // calling it earlier would dereference null fields.
        setListeners();//各控件设置监听

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps a still-showing dialog from staying attached to a finished
        // window; nulling the field makes late callbacks skip their own dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 读取用户信息
     */
    private void readWakeAppType() {
        // getIntExtra returns the default 0 when the extra is missing, so an intent without "type"
        // lands in registration mode.
        fromSource = getIntent().getIntExtra("from", 0);
        loginType = getIntent().getIntExtra("type", 0);
        thirdLoginEnabled = ApiUrls.hasThirdLogin;
        if (loginType == 0) {
            //注册流程：读取手机号、验证码和密码
            phone = getIntent().getStringExtra("phone");
            verifyCode = getIntent().getStringExtra("code");
            password = getIntent().getStringExtra("password");
        } else {
            //读取本地账户信息
            User user = LoginHelper.getInstance(this).getUser(this);
            // With no stored user, boundPlatform keeps its previous value, which is 0 on the first
            // read.
            if (user != null) {
                boundPlatform = user.getPlatform();
            }
            currentUser = LoginHelper.getInstance(this).getUser(this);
            if (currentUser != null) {
                phone = currentUser.getAccountName();
                sex = currentUser.getSex();
                nickName = currentUser.getNickName();
            }
            // The map is used without a null check, so getBoundUsers must return one; a missing
            // key just yields a null user, which is drawn as unbound.
            userMap = LoginHelper.getInstance(this).getBoundUsers(this);
            phoneUser = userMap.get(1);
            sinaUser = userMap.get(5);
            qqUser = userMap.get(3);
            wechatUser = userMap.get(4);
            // Dropping the three users makes their rows read "点击绑定" and keeps them out of the
            // bound count in confirmUnbind.
            if (!thirdLoginEnabled) {
                sinaUser = null;
                qqUser = null;
                wechatUser = null;
            }
        }
    }

    //////////////布局相关代码//////////////////////////////

    /////1初始化标题栏//////////////////////////

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.title_accountseting));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                // Routing through onBackPressed applies the slide-out animation override defined
                // there.
                onBackPressed();//点击标题栏的退出按钮调用
            }
        });
        titleBar.showLeftSecondBtn(true);
    }

    /////2初始化界面////////////////////////////

    /**
     * 初始化界面
     */
    private void initViews() {
        headImage = (ImageView) findViewById(R.id.img_head);
        nickText = (TextView) findViewById(R.id.txt_nick);
        nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
        inviteCodeEdit = (EditText) findViewById(R.id.edit_invite_code);
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        boyRadio = (RadioButton) findViewById(R.id.radio_boy);
        girlRadio = (RadioButton) findViewById(R.id.radio_girl);
        secretRadio = (RadioButton) findViewById(R.id.radio_secret);
        inviteCodeLayout = (LinearLayout) findViewById(R.id.ll_invite_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
        thirdBindLayout = findViewById(R.id.ll_thirdbind);
        mobileLayout = findViewById(R.id.rl_mobile);
        qqLayout = findViewById(R.id.rl_qq);
        sinaLayout = findViewById(R.id.rl_sina);
        wechatLayout = findViewById(R.id.rl_wechat);
        arrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
        qqIcon = (ImageView) findViewById(R.id.iv_qq);
        sinaIcon = (ImageView) findViewById(R.id.iv_sina);
        wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        qqText = (TextView) findViewById(R.id.tv_qq);
        sinaText = (TextView) findViewById(R.id.tv_sina);
        wechatText = (TextView) findViewById(R.id.tv_wechat);
        infoLayout = findViewById(R.id.ll_info);
        // Night mode draws the avatar at 80% opacity on the view itself; day mode resets it to
        // full opacity, which matters when the theme changes between visits.
        if (AppConfig.isNightMode){
            ViewHelper.setAlpha(headImage,0.8f);
        }else {
            ViewHelper.setAlpha(headImage,1.0f);
        }
        // Called last so every view reference is assigned before the contents are filled in.
        updateViews();
    }

    //////2.1布局更新//////////////////////////////////////////////////////////////////////////////
    //根据账户信息对布局和控件文字内容进行修改
    @SuppressWarnings("deprecation")
    @SuppressLint("ResourceAsColor")
    public void updateViews() {
        // Registration branch: the bind list is never shown. The invite-code row stays visible
        // only when third-party login is on and the "invite_friend_v_money" preference is true;
        // for example, enabled with the preference false hides it.
        if (loginType == 0) {
            //来自注册页面
            thirdBindLayout.setVisibility(View.GONE);
            Log.e("tag", "hasth==>" + thirdLoginEnabled);
            if (thirdLoginEnabled) {
                boolean hasInv = SpUtils.getBoolean(this, "invite_friend_v_money", false);
                Log.e("tag", "hasinv==>" + hasInv);
                if (!hasInv) {
                    inviteCodeLayout.setVisibility(View.GONE);
                }

            } else {
                inviteCodeLayout.setVisibility(View.GONE);
            }
        } else {
            // Editing branch: the invite code is hidden, and the bind list follows
            // thirdLoginEnabled.
            inviteCodeLayout.setVisibility(View.GONE);//隐藏邀请码
            if (!thirdLoginEnabled) {
                thirdBindLayout.setVisibility(View.GONE);
            } else {
                thirdBindLayout.setVisibility(View.VISIBLE);
            }

            //本地账户信息不为空时显示头像、昵称和性别
            if (currentUser != null) {
                // The avatar URL is read again from LoginHelper rather than from currentUser,
                // though both come from getUser.
                ImageLoader.loadImage(this, headImage, LoginHelper.getInstance(this).getUser(this).getAvatarUrl()
                        , R.drawable.headicon_default);
                if (headImage != null) {
                    Drawable drawable = headImage.getDrawable();
                    if (drawable != null) {
                        // Resets the drawable's own alpha to fully opaque (255); the night dimming
                        // is applied separately on the view through ViewHelper.
                        drawable.setAlpha(255);
                    }
                }
                //设置昵称
                nicknameEdit.setText(nickName);
                nickText.setText(nickName);
                // Puts the cursor after the loaded nickname so typing appends instead of inserting
                // at the start.
                ResourceUtils.moveCursorToEnd(nicknameEdit);
                //设置性别
                if (sex == 1)
                    boyRadio.setChecked(true);
                else if (sex == 2)
                    girlRadio.setChecked(true);
                else
                    secretRadio.setChecked(true);

                // With third-party login on, only platform 1 accounts get the editable info block;
                // others see the nickname as plain text. For example, p = 3 hides infoLayout and
                // shows nickText. With third-party login off, every account gets the read-only
                // text.
                int p = currentUser.getPlatform();
                if (thirdLoginEnabled) {
                    if (p != 1) {
                        infoLayout.setVisibility(View.GONE);//隐藏昵称和性别
                        nickText.setVisibility(View.VISIBLE);//显示昵称
                    } else {
                        infoLayout.setVisibility(View.VISIBLE);
                        nickText.setVisibility(View.GONE);
                    }
                } else {
                    infoLayout.setVisibility(View.GONE);
                    nickText.setVisibility(View.VISIBLE);
                }
            }
            //从本地拿到phoneUser不为空 手机号已绑定
            if (phoneUser != null) {
                // A bound phone shows its account name, hides the arrow and disables the row, so
                // its click listener cannot start the SMS bind flow again.
                phoneText.setText(phoneUser.getAccountName());
                phoneText.setTextColor(getResources().getColor(R.color.exit_login_mdf_pwd));
                arrowRight.setVisibility(View.GONE);
                mobileLayout.setEnabled(false);
            } else {
                // No phone user: the prompt is shown in the night or day bind colour, and the
                // arrow invites a tap.
                phoneText.setText("点击绑定");
                if (AppConfig.isNightMode){
                    phoneText.setTextColor(getResources().getColor(R.color.night_dobind));
                }else {
                    phoneText.setTextColor(getResources().getColor(R.color.dobind));
                }
                arrowRight.setVisibility(View.VISIBLE);
            }
            //从本地拿到sinaUser不为空 微博已绑定
            if (sinaUser != null && sinaUser.isBinding()) {
                sinaText.setText("已绑定");
                sinaText.setTextColor(getResources().getColor(R.color.dounbind));
            } else {
                sinaText.setText("点击绑定");
                if (AppConfig.isNightMode){
                    sinaText.setTextColor(getResources().getColor(R.color.night_dobind));
                }else {
                    sinaText.setTextColor(getResources().getColor(R.color.dobind));
                }
            }
            //从本地拿到qqUser不为空 QQ已绑定
            if (qqUser != null && qqUser.isBinding()) {
                qqText.setText("已绑定");
                qqText.setTextColor(getResources().getColor(R.color.dounbind));
            } else {
                qqText.setText("点击绑定");
                if (AppConfig.isNightMode){
                    qqText.setTextColor(getResources().getColor(R.color.night_dobind));
                }else {
                    qqText.setTextColor(getResources().getColor(R.color.dobind));
                }
            }
            //从本地拿到wechatUser不为空 微信已绑定
            if (wechatUser != null && wechatUser.isBinding()) {
                wechatText.setText("已绑定");
                wechatText.setTextColor(getResources().getColor(R.color.dounbind));
            } else {
                wechatText.setText("点击绑定");
                wechatLayout.setEnabled(true);
                if (AppConfig.isNightMode){
                    wechatText.setTextColor(getResources().getColor(R.color.night_dobind));
                }else {
                    wechatText.setTextColor(getResources().getColor(R.color.dobind));
                }
            }
        }
    }

    ////////////////////////////根据账户信息对布局和控件文字内容进行修改//////////END///////////////////////////

    //////3第三方绑定///////////////////////////////

    //1为绑定手机号，其余为第三方平台授权
    public void startBindFlow(int type) {
        // Type 1 opens SMS verification with "type" 8 and a slide animation. Every other value is
        // treated as a platform code and handed to doThirdLogin for authorization.
        if (type == DEFAULT_TYPE) {
            Intent it = new Intent();
            it.putExtra("type", 8);
            it.setClass(this, SmsVerifyActivity.class);
            startActivity(it);
            this.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else {
            doThirdLogin(type);
        }
    }

    private void doThirdLogin(int i) {
        // The dialog is shown before the asynchronous authorize call; each callback along the
        // chain dismisses it on its terminal path.
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
        PlatformAuthHelper platformAuthHelper = new PlatformAuthHelper();
        // The callback gets a null dialog, so dismissal relies on the explicit calls to the shared
        // progressDialog field in each callback.
        platformAuthHelper.authorize(this, i, true, new AuthCallback(this, null));
    }

    /**
     * First step of the bind chain. On success it stores the authorized user and asks whether that
     * account is already bound; on error it dismisses the dialog and shows a toast for code 1
     * (cancelled) or 2 (failed), while any other code shows nothing.
     */
    class AuthCallback extends ProgressCallback {

        public AuthCallback(Context c, Dialog d) {
            super(c, d);
        }

        @Override
        public boolean onSuccess(Object result) {
            // pendingUser must be set before authThirdAccount, because bindThirdAccount and
            // CheckBindCallback.onError read it later in the chain.
            pendingUser = (User) result;
            authThirdAccount(pendingUser);
            return super.onSuccess(result);
        }

        @Override
        public boolean onError(int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            switch (errorCode) {
                case 1:
                    MToast.showToast(mContext, "授权取消", Toast.LENGTH_SHORT);
                    break;
                case 2:
                    MToast.showToast(mContext, "授权失败", Toast.LENGTH_SHORT);
                    break;
            }
            return super.onError(errorCode);
        }
    }

    /**
     * Third-party user from the latest authorization, shared by CheckBindCallback and
     * bindThirdAccount; each new authorization overwrites it.
     */
    User pendingUser;

    /**
     * Asks the server whether this third-party login name on this platform is already tied to an
     * account; CheckBindCallback decides whether binding goes ahead.
     */
    private void authThirdAccount(User user) {
        ThirdAuthHelper thirdAuthHelper = new ThirdAuthHelper();
        int p = user.getPlatform();
        String ac = user.getThirdLoginName();
        thirdAuthHelper.checkBinding(this, ac, p, new CheckBindCallback(this, null));
    }

    /**
     * Links pendingUser to the current account id taken from LoginHelper.getAccid. City and
     * address go out empty, the openid is passed in the access-token slot, and the card type is 8.
     */
    private void bindThirdAccount() {
        ThirdBindHelper thirdBindHelper = new ThirdBindHelper();
        int p = pendingUser.getPlatform();
        String phone = LoginHelper.getInstance(this).getAccid();
        String acId = pendingUser.getThirdLoginName();
        String nick = pendingUser.getNickName();
        String avatorUrl = pendingUser.getAvatarUrl();
        int sex = pendingUser.getSex();
        String city = "";
        String address = "";
        String accessToken = pendingUser.getOpenid();
        int cardType = 8;
        thirdBindHelper.bind(this, phone, acId, p, nick, avatorUrl,
                sex, city, address, accessToken,
                new BindCallback(this, null), cardType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set back to true on every start; the photo picker sets it false just before launching
        // the gallery or camera.
        adEnabled = true;
    }

    /**
     * Last step of the bind chain; every overridden path dismisses the shared dialog before
     * reporting.
     */
    class BindCallback extends ProgressCallback {

        public BindCallback(Context c, Dialog d) {
            super(c, d);
        }

        @Override
        public boolean onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MToast.showToast(mContext, "绑定成功", Toast.LENGTH_SHORT);
            return super.onFinish();
        }

        @Override
        public boolean onError(int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            return super.onError(errorCode);
        }

        @Override
        public boolean onFail(int key, String msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A non-empty server message is shown and the method returns true without the base
            // handler. Otherwise a generic failure toast is shown and the key goes on to
            // super.onError.
            if (!TextUtils.isEmpty(msg)) {
                MToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
                return true;
            } else {
                MToast.showToast(mContext, "绑定失败", Toast.LENGTH_SHORT);
            }
            return super.onError(key);
        }
    }

    /**
     * Captures the platform at construction, so the failure text and the login-state check refer
     * to the platform being unbound even if the user fields are reloaded meanwhile.
     */
    class UnbindCallback extends ProgressCallback {
        User bindUser;
        int platform;

        public UnbindCallback(Context c, User user, Dialog d) {
            super(c, d);
            bindUser = user;
            platform = user.getPlatform();
        }

        @Override
        public boolean onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MToast.showToast(mContext, "解绑成功", Toast.LENGTH_SHORT);
            // Unbinding the platform the session logged in with marks the app as logged out.
            if (platform == boundPlatform) {
                LoginHelper.getInstance(mContext).setLoginState(false);
            }

            // Reload before redraw: readWakeAppType refreshes userMap and the per-platform users,
            // and only then can updateViews show the row as unbound.
            readWakeAppType();
            updateViews();
            return super.onFinish();
        }

        @Override
        public boolean onError(int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            return super.onError(errorCode);
        }

        @Override
        public boolean onFail(int key, String msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (!TextUtils.isEmpty(msg)) {
                MToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
                return true;
            } else {
                String err = "";
                // Platforms 3, 4 and 5 get specific texts; any other platform shows an empty
                // toast.
                switch (platform) {
                    case 3:
                        err = "QQ解绑失败";
                        break;
                    case 4:
                        err = "微信解绑失败";
                        break;
                    case 5:
                        err = "微博解绑失败";
                        break;
                }
                MToast.showToast(mContext, err, Toast.LENGTH_SHORT);
            }
            return super.onError(key);
        }
    }

    /**
     * Integer result from checkBinding. 1 means free, so binding continues with the dialog still
     * showing. 0 means bound elsewhere, so the dialog is dismissed and the user is told to unbind
     * first. Other values do neither and leave the dialog up.
     */
    class CheckBindCallback extends ProgressCallback {

        public CheckBindCallback(Context c, Dialog d) {
            super(c, d);
        }

        @Override
        public boolean onSuccess(Object result) {
            int res = (Integer) result;
            Log.e("tag", "res======>" + res);
            if (res == 1) {
                bindThirdAccount();
            } else if (res == 0) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                MToast.showToast(mContext, "该账号已经被其他账号绑定，请先解绑",
                        Toast.LENGTH_SHORT);
            }
            // Success is reported to the base class through onFinish rather than onSuccess.
            return super.onFinish();
        }

        @Override
        public boolean onError(int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Reads the pendingUser stored by AuthCallback to pick the platform-specific failure
            // text; platforms other than 3, 4 and 5 give an empty toast.
            int p = pendingUser.getPlatform();
            String err = "";
            switch (p) {
                case 3:
                    err = "QQ绑定失败";
                    break;
                case 4:
                    err = "微信绑定失败";
                    break;
                case 5:
                    err = "微博绑定失败";
                    break;
            }
            MToast.showToast(mContext, err, Toast.LENGTH_SHORT);
            return super.onError(errorCode);
        }
    }

    //在各个控件处添加点击监听
    private void setListeners() {
        // Updates sex and, for non-guests, swaps the head image for a per-sex default, replacing
        // any loaded avatar on screen. For example, choosing girl sets sex 2 and headico_girl;
        // secret sets 0.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                int resid = 0;
                if (id == R.id.radio_boy) {
                    sex = 1;
                    resid = R.drawable.headico_boy;
                } else if (id == R.id.radio_girl) {
                    sex = 2;
                    resid = R.drawable.headico_girl;
                } else {
                    sex = 0;
                    resid = R.drawable.image_telphone_default;
                }
                if (!LoginHelper.getInstance(context).isGuest()) {
                    headImage.setImageResource(resid);
                }
            }
        });

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The edit text is read first so validation and submit both use what is on screen;
        // submitInfo runs only when checkNickname passes.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readNickname();
                if (checkNickname()) {
                    submitInfo();
                }
            }
        });

        mobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reaches the SMS path in startBindFlow; once a phone is bound, updateViews
                // disables this row.
                startBindFlow(1);
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound qq user leads to the unbind dialog with report flag "30". Otherwise
                // binding starts only when the Tencent instance from QQLoginActivity reports SSO
                // support; if not, a toast explains that QQ is not installed.
                if (qqUser != null && qqUser.isBinding()) {
                    confirmUnbind(qqUser, "30");
                } else {
                    if (QQLoginActivity.getTencent(UserCenterActivity.this).isSupportSSOLogin(UserCenterActivity.this)) {
                        startBindFlow(3);
                    } else {
                        MToast.showToast(UserCenterActivity.this, "本机未安装QQ，无法绑定",
                                Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bound test as the other rows; this row starts authorization with no install
                // check.
                if (sinaUser != null && sinaUser.isBinding()) {
                    confirmUnbind(sinaUser, "31");
                } else {
                    startBindFlow(5);
                }
            }
        });

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bound leads to the unbind dialog with flag "29"; unbound needs LoginManager to
                // report WeChat installed before authorization starts.
                if (wechatUser != null && wechatUser.isBinding()) {
                    confirmUnbind(wechatUser, "29");
                } else {
                    //微信未安装
                    if (!LoginManager.getInstance(UserCenterActivity.this).isWechatInstalled()) {
                        MToast.showToast(UserCenterActivity.this, "本机未安装微信，无法绑定",
                                Toast.LENGTH_SHORT);
                    } else {
                        startBindFlow(4);
                    }
                }
            }
        });
    }

    //////////检查和保存数据////////////////////////////////////////////////////////
    //读取昵称信息
    private void readNickname() {
        // Copies the edit text into nickName without trimming; checkNickname judges the raw text.
        nickName = nicknameEdit.getText().toString();
    }

    //验证提交信息是否合法
    private boolean checkNickname() {
        // A NULL result prompts for a nickname, any other non-RIGHT result reports a bad format,
        // and only RIGHT lets submit proceed.
        StringUtils2.ValidationResult res = StringUtils2.checkNickName(nickName);
        if (res == StringUtils2.ValidationResult.NULL) {
            MToast.showToast(this, "请输入昵称", 0);
            return false;
        } else if (res != StringUtils2.ValidationResult.RIGHT) {
            MToast.showToast(this, "昵称格式有误，请重新输入", 0);
            return false;
        }
        return true;
    }

    //检查能否解绑，失败时也继续解绑
    private void checkAndUnbind(final User user) {
        // Asks AccountService whether this user id may be unbound before calling
        // ThirdUnbindHelper.
        AccountService.getInstance().checkUnbind(user.getId(),
                new HttpCallback<SimpleHttpResposeEntity, Boolean>() {
                    @Override
                    public void onSuccess(Boolean success, SimpleHttpResposeEntity entity,
                                          @Nullable okhttp3.Response response) {
                        // A false answer asks for a login (request code 13) instead of unbinding.
                        if (!success) {
                            LoginHelper.getInstance(UserCenterActivity.this)
                                    .requestLogin(UserCenterActivity.this, 13);
                        } else {
                            ThirdUnbindHelper thirdUnbindHelper = new ThirdUnbindHelper();
                            String id = user.getId();
                            String accountName = user.getAccountName();
                            int p = user.getPlatform();
                            thirdUnbindHelper.unbind(UserCenterActivity.this,
                                    id, accountName, p, new UnbindCallback
                                            (UserCenterActivity.this, user, null));
                        }
                    }

                    // When the check itself fails, the unbind still goes ahead exactly as on a
                    // true answer, so a network error in the check does not block unbinding.
                    @Override
                    public void onError(String code, String message, @Nullable okhttp3.Response response,
                                        @Nullable Exception e) {
                        ThirdUnbindHelper thirdUnbindHelper = new ThirdUnbindHelper();
                        String id = user.getId();
                        String accountName = user.getAccountName();
                        int p = user.getPlatform();
                        thirdUnbindHelper.unbind(UserCenterActivity.this,
                                id, accountName, p, new
                                        UnbindCallback(UserCenterActivity.this, user, null));
                    }
                });
    }

    /**
     * Shows the shared dialog before the server round trips; UnbindCallback dismisses it on
     * finish, error or fail.
     */
    private void startUnbind(User user) {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
        }
        progressDialog.show();

        checkAndUnbind(user);
    }

    /**
     * Number of login methods still bound, recomputed by each confirmUnbind; the dialog listener
     * reads it when the positive button is pressed.
     */
    int boundCount;

    //确认解绑；只剩一种登录方式时提示先绑定手机号
    private void confirmUnbind(final User user, final String flag) {
        final ShareLoginTipDialog dialog = new ShareLoginTipDialog(this);
        final String phoneNumber = LoginHelper.getInstance(this).getPhoneNumber();
        String message = "";
        switch (user.getPlatform()) {
            case 3:
                message = "是否解除QQ绑定";
                break;
            case 4:
                message = "是否解除微信绑定";
                break;
            case 5:
                message = "是否解除微博绑定";
                break;
        }
        // The phone counts when present; third-party users count when present and binding. For
        // example, qq bound alone gives 1, which shows the warning text; phone plus wechat gives
        // 2, which shows the normal question.
        boundCount = 0;
        if (phoneUser != null) {
            boundCount++;
        }
        if (sinaUser != null && sinaUser.isBinding()) {
            boundCount++;
        }
        if (qqUser != null && qqUser.isBinding()) {
            boundCount++;
        }
        if (wechatUser != null && wechatUser.isBinding()) {
            boundCount++;
        }
        if (boundCount == 1) {
            message = "解绑后将无法登录，请先绑定手机号";
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        // "去绑定" appears only when no phone number is stored and one method remains, and then the
        // positive button opens SMS verification instead of unbinding. With a stored number and a
        // count of 1, the warning shows but "确定" still unbinds.
        if (TextUtils.isEmpty(phoneNumber) && boundCount == 1) {
            dialog.setPostiveButton("去绑定");
        } else {
            dialog.setPostiveButton("确定");
        }
        dialog.setNagativeButton("取消");
        dialog.setOnDialogListener(new ShareLoginTipDialog.OnDialogListener() {

            @Override
            public void OnLogin() {
                if (TextUtils.isEmpty(phoneNumber) && boundCount == 1) {
                    Intent it = new Intent();
                    it.putExtra("type", 8);
                    it.setClass(UserCenterActivity.this, SmsVerifyActivity.class);
                    startActivity(it);
                    UserCenterActivity.this.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                } else {
                    // The flag from the clicked row is reported before the unbind starts.
                    ActionReporter.report(flag, "unbind");
                    startUnbind(user);
                }

                // Closes the dialog after either branch.
                dialog.dismiss();
            }

            @Override
            public void OnCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //////////////////////////////////////
    //提交用户信息
    private void submitInfo() {
        // Disabling the button blocks double submits while the request is in flight; the response
        // and failure callbacks re-enable it.
        submitButton.setClickable(false);
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
        }
        progressDialog.show();
        String nickname = nickName;
        // Registration mode sends phone, verification code, sex, nickname and password to
        // RegisterHelper; SaveInfoCallback then handles the result and logs in automatically.
        if (loginType == 0) {
            RegisterHelper registerHelper = new RegisterHelper();
            registerHelper.register(this, phone, verifyCode, sex, nickname, password,
                    new SaveInfoCallback(this));
        } else {//修改昵称和性别
            // Sex goes out as a string, for example 2 becomes "2", with the phone identifying the
            // account.
            new UserCenterModel().updatenick(nickname, sex + "", phone, new
                    Callback<UpdatenickRespInfo>() {

                        @Override
                        public void onResponse(Call<UpdatenickRespInfo> call,
                                               Response<UpdatenickRespInfo> response) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // With a null response or body, the network error text is shown
                            // instead of the server message.
                            if (response != null && response.body() != null) {
                                UpdatenickRespInfo info = response.body();
                                // Code 0 is success. For non-guests, the stored user gets the new
                                // nickname and sex, is saved with 3, and any cropped avatar is
                                // written to the "icon" directory. Any body then shows its server
                                // message.
                                if (info.getCode() == 0) {
                                    if (!LoginHelper.getInstance(context).isGuest()) {
                                        User c_user = LoginHelper.getInstance(context).getUser
                                                (context);
                                        c_user.setNickName(nickName);
                                        c_user.setSex(sex);
                                        LoginHelper.getInstance(context).saveUser(c_user, 3);
                                        if (avatarBitmap != null) {
                                            File path = BitmapUtils.getDirectory
                                                    (UserCenterActivity.this,
                                                            "icon");
                                            BitmapUtils.saveBitmap(path, DeviceUtils.toFileName
                                                            (phone)
                                                            + ".png",
                                                    avatarBitmap);
                                        }
                                    }
                                    // The jump to MainActivity with type 1 happens for guests too
                                    // and finishes this activity; the toast after it still shows
                                    // because it uses context.
                                    jumpToActivity(MainActivity.class, 1);
                                }
                                MToast.showToast(context, info.getMsg(), 1);
                            } else {
                                MToast.showToast(context, getResources().getString(R.string.network_error), 1);
                            }
                            // Re-enabled on every response, success or not, so a failed update can
                            // be resubmitted.
                            submitButton.setClickable(true);
                        }

                        @Override
                        public void onFailure(Call<UpdatenickRespInfo> call,
                                              Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            submitButton.setClickable(true);
                        }
                    });
        }
    }

    //重载返回按钮
    @Override
    public void onBackPressed() {
        // The slide animation is overridden after the back navigation so it replaces the default
        // transition.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /////////图片选择//////////////////////////////////////////////////
    //打开图片选择窗口
    private void showPhotoPicker() {
        // The window is built once and reused on later calls, keeping its listener.
        if (photoPickWindow == null) {
            PhotoPickWindow.Builder builder = new PhotoPickWindow.Builder(this);
            builder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    switch (id) {
                        case R.id.btn1:
                            // Gallery pick returns under request code 2 with the image Uri in the
                            // result data.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            // Turned off before leaving for an external activity; onStart turns it
                            // back on when this screen returns.
                            adEnabled = false;
                            startActivityForResult(intent, 2);
                            break;
                        case R.id.btn2:
                            adEnabled = false;
                            // Camera capture returns under code 5; the photo is written to
                            // temp/temp.png, the same path onActivityResult reads back, because
                            // the result intent does not carry it.
                            Intent intent1 = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            File p = BitmapUtils.getDirectory(UserCenterActivity.this, "temp");
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(p, "temp.png")));
                            startActivityForResult(intent1, 5);
                            break;
                        default:
                            break;
                    }
                    UserCenterActivity.this.photoPickWindow
                            .dismiss();
                }
            });
            photoPickWindow = builder.create();
        }
        photoPickWindow.show();
    }
    //选择完成后回调//////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {//拍照模块
            // -1 is Activity.RESULT_OK; the captured file is read from the fixed temp path and
            // sent to cropping.
            if (resultCode == -1) {
                File p = BitmapUtils.getDirectory(UserCenterActivity.this, "temp");
                Uri imageUri = Uri.fromFile(new File(p, "temp.png"));
                BitmapUtils.cropImage(this, imageUri);
            }
        } else if (requestCode == 2) {//打开相册模块
            if (resultCode == -1) {
                // Both the data intent and its Uri are checked, since a cancelled or empty pick
                // can return without them.
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        BitmapUtils.cropImage(this, imageUri);
                    }
                }
            }
        } else if (requestCode == 3) {//剪辑图片获得
            // Request code 3 is handled as the cropped result, with the bitmap in the "data"
            // extra. It is shown at once but saved only after a successful submit.
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    this.avatarBitmap = extras.getParcelable("data");
                    headImage.setImageBitmap(this.avatarBitmap);
                    this.avatarChanged = true;
                }
            }

        }

    }

    /**
     * Starts the target with the given type and the original "from" value, clears activities above
     * it when it is already in the stack, and finishes this screen.
     */
    private void jumpToActivity(Class<?> class1, int type) {
        Intent it = new Intent();
        it.setClass(this, class1);
        it.putExtra("type", type);
        it.putExtra("from", fromSource);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * The constructor passes the current progressDialog value, which is the shared dialog because
     * submitInfo shows it before building this callback.
     */
    class SaveInfoCallback extends ProgressCallback {

        public SaveInfoCallback(Context c) {
            super(c, progressDialog);
        }

        @Override
        public boolean onError(int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Any error code gets the same network-error text; returning true marks it handled and
            // re-enables submit.
            MToast.showToast(UserCenterActivity.this, UserCenterActivity.this.context.getResources()
                    .getString(R.string.network_error), 0);
            submitButton.setClickable(true);
            return true;
        }

        @Override
        public boolean onMessage(String message) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MToast.showToast(UserCenterActivity.this, message, 0);
            submitButton.setClickable(true);
            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onSuccess(Object result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // After registration succeeds, the cropped avatar is saved under a name derived from
            // the phone, and then the new account logs in with the same phone and password.
            if (avatarBitmap != null) {
                File path = BitmapUtils.getDirectory(UserCenterActivity.this,
                        "icon");
                BitmapUtils.saveBitmap(path,
                        DeviceUtils.toFileName(phone) + ".png", avatarBitmap);
            }
            String msg = (String) result;
            MToast.showToast(UserCenterActivity.this, msg, 0);
            autoLogin();
            submitButton.setClickable(true);
            return true;
        }
    }

    // 自动登录
    private void autoLogin() {
        // The phone and password come from the registration extras, so this call is only
        // meaningful in loginType 0.
        PasswordLoginHelper mHelper = new PasswordLoginHelper();
        mHelper.login(this, phone, password, false, 0,
                new AutoLoginCallback(this));
    }

    class AutoLoginCallback extends ProgressCallback {

        public AutoLoginCallback(Context c) {
            super(c, progressDialog);
        }

        @Override
        public boolean onError(int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            LoginLogger.log("LOGINE_IN", "fail", "errorCode:" + errorCode);
            return super.onError(errorCode);
        }

        @Override
        public boolean onFail(int errorCode, String message) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Failure shows a toast and sends the user to LoginActivity with type 0, finishing
            // this screen.
            MToast.showToast(UserCenterActivity.this, "自动登录失败", 0);
            jumpToActivity(LoginActivity.class, 0);
            return true;
        }

        @Override
        public boolean onSuccess(Object result) {
            // The base handler runs first; the result is used as the account id for the invite
            // code.
            super.onSuccess(result);
            String accid = (String) result;
            // The invite code is sent only when the field is non-empty. The post is asynchronous,
            // so its toast may arrive after the jump below.
            if (!TextUtils.isEmpty(inviteCodeEdit.getText().toString())) {
                bindInviteCode(inviteCodeEdit.getText().toString(), accid);
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            MToast.showToast(UserCenterActivity.this, getString(R.string.auto_login_success), 0);
            // Jumps to LoginActivity with type -1 and finishes this activity before starting the
            // background task.
            jumpToActivity(LoginActivity.class, -1);
            BackgroundTaskRunner r = new BackgroundTaskRunner(mContext);
            AutoLoginTask task = new AutoLoginTask();
            r.execute(task);
            return true;
        }
    }

    /**
     * The background step casts its parameter to Integer and records success when it equals 0;
     * onCompleted fetches the user's info only in that case.
     */
    class AutoLoginTask extends AsyncTaskCallback {

        public boolean setSuccess(Integer result) {
            success = result.intValue() == 0;
            return false;
        }

        @Override
        public boolean doInBackground(Object params) {
            return setSuccess((Integer) params);
        }

        boolean success;

        @Override
        public void onCompleted() {
            if (success) {
                // The application context is used because jumpToActivity has already finished this
                // activity by the time the task completes.
                new UserInfoHelper().fetchUserInfo(getApplicationContext(),
                        new DelayedNotifyCallback(getApplicationContext(), null));
            }
        }
    }

    /////////2.1邀请码绑定//////////////////////////////////////////////////////////////////////////////
    public void bindInviteCode(String code, String accid) {
        // Posts account id, code and device IMEI to the invite-code endpoint; failures are ignored
        // silently.
        RequestParams params = new RequestParams();
        params.put("accid", accid);
        params.put("code", code);
        params.put("imei", DeviceUtils.getImei(this));
        new AsyncHttpClient().post(this, ApiUrls.inviteCodeUrl, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        // The body is decoded with the platform default charset before JSON
                        // parsing.
                        String result = new String(arg2);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing "status" or "bonus" key, or a non-JSON body, throws
                            // JSONException, which is printed and produces no toast.
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                String bonus = jsonObject.getString("bonus");
                                // The bonus string is inserted into the message as is, so a bonus
                                // of "50" shows "恭喜您获得50金币".
                                MToast.showToast(UserCenterActivity.this,
                                        String.format("恭喜您获得%s金币", bonus), 2000);
                            } else {
                                MToast.showToast(UserCenterActivity.this,
                                        "邀请码错误，请到我的-邀请码页面再次输入邀请码",
                                        2000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity paramNotifyMsgEntity) {
        super.onNotifyMessage(paramNotifyMsgEntity);
        int code = paramNotifyMsgEntity.getCode();
        Log.e("tag", "bind==========>");
        // Code 8 reloads the account data and redraws the screen. Code 2 shows the bind message
        // and closes it; other codes only reach the base handler.
        if (code == 8) {
            readWakeAppType();
            updateViews();
        }
        if (code == 2) {
            MToast.showToast(this, R.string.login_account_bind, Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Lets the base class handle the error first and stops if it did. Otherwise codes 1, 2 and 3
     * get specific texts, 100 also leaves the screen so the SMS code can be redone, and any other
     * code re-enables submit for another try.
     */
    class UpdateNickCallback extends ProgressCallback {

        public UpdateNickCallback(Context c, Dialog d) {
            super(c, d);
        }

        @Override
        public boolean onError(int errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (super.onError(errorCode)) {
                return true;
            }
            if (errorCode == 1) {
                MToast.showToast(UserCenterActivity.this, "账号不存在", Toast.LENGTH_SHORT);
            } else if (errorCode == 2) {
                MToast.showToast(UserCenterActivity.this, "账号异常", Toast.LENGTH_SHORT);
            } else if (errorCode == 3) {
                String nickerror = getResources().getString(R.string.nickname_error);
                MToast.showToast(UserCenterActivity.this, nickerror, Toast.LENGTH_SHORT);
            } else if (errorCode == 100) {
                MToast.showToast(UserCenterActivity.this, "操作超时，请重新验证短信验证码", Toast.LENGTH_SHORT);
                onBackPressed();
            } else {
                MToast.showToast(UserCenterActivity.this, "信息提交失败，请修改后再次提交", Toast.LENGTH_SHORT);
                submitButton.setClickable(true);
            }
            return true;
        }

        @Override
        public boolean onFinish() {
            // Base handling runs before the dialog is dismissed and submit is re-enabled.
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            submitButton.setClickable(true);
            return true;
        }
    }

    /**
     * After user info is fetched, waits 1000 ms on the thread that created the Handler, then
     * broadcasts the data through NotifyCenter with code 7.
     */
    class DelayedNotifyCallback extends ProgressCallback {

        public DelayedNotifyCallback(Context c, Dialog d) {
            super(c, d);
        }

        @Override
        public boolean onSuccess(final Object data) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    NotifyMsgEntity msg = new NotifyMsgEntity();
                    msg.setCode(7);
                    msg.setData(data);
                    NotifyCenter.getInstance().sendMessage(msg);
                }
            }, 1000);
            return super.onSuccess(data);
        }
    }
}
