/*
 * Builds the user-center page: it inflates its layout, binds its views and routes taps to the
 * UserCenterPresenter attached through PresenterBinding. initView runs the setup in a fixed order:
 * register for events, inflate, bind, set fixed visibilities, load user data, then attach
 * listeners. Login state decides whether the logged-out or logged-in panel shows, and this is
 * refreshed at start, on REFRESH_LOGIN_STATE events and when showUser is called. A progress dialog
 * covers social logins, and the back key dismisses it and cancels the login. A hidden tap counter
 * can switch on debug mode when several stored and device conditions all agree.
 */
package com.cyralin.eastfirst.business_new.usercenter.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;

import cn.prireno.toutiao.R;

import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.gx.easttv.core_framework.network.request.callback.ResultCallback;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.core.common.base.view.BaseWidgetView;
import com.cyralin.eastfirst.config.AppConfig2;
import com.cyralin.eastfirst.global.EventConstants;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.business_new.usercenter.manager.UserInfoManager;
import com.cyralin.eastfirst.business_new.usercenter.presenter.UserCenterPresenter;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

import okhttp3.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe : 我的页面
 */
@PresenterBinding(value = UserCenterPresenter.class)
public class UserCenterPage extends BaseWidgetView<UserCenterPresenter> {
    /**
     * Lower bound for the parsed version code in isDebugEnabled. The version code must be strictly
     * greater than this value.
     */
    private final long minDebugVersion = 101837641L;
    /**
     * These view fields are filled by UserCenterPage$$ViewBinder in initView and nulled by its
     * unbinder. They are null before initView.
     */
    @BindView(R.id.layout_google)
    RelativeLayout rlGoogle;
    @BindView(R.id.layout_facebook)
    RelativeLayout rlFacebook;
    @BindView(R.id.layout_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rl_item_purse)
    RelativeLayout rlPurse;
    @BindView(R.id.rl_make_bonus)
    RelativeLayout rlMakeBonus;
    @BindView(R.id.rl_item_voucher)
    RelativeLayout rlVoucher;
    @BindView(R.id.rl_item_mall)
    RelativeLayout rlMall;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.rl_favorite_news)
    RelativeLayout rlFavorateNews;
    @BindView(R.id.rl_push_news)
    RelativeLayout rlPushNews;
    @BindView(R.id.rl_history_read)
    RelativeLayout rlHistoryNews;
    @BindView(R.id.rl_download_mode)
    RelativeLayout rlDownloadMode;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.ll_login_right)
    LinearLayout llLoginRight;
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.rl_has_login)
    RelativeLayout rlHasLogin;
    @BindView(R.id.iv_down_finished)
    ImageView ivDownloadFinish;
    @BindView(R.id.iv_user_logined)
    ImageView ivUserLogined;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_punch_card)
    TextView tvPunchCard;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_coins)
    TextView tvUserCoins;
    @BindView(R.id.tv_login_hint)
    TextView tvLoginHint;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.ll_login_platform)
    LinearLayout llLoginType;
    /**
     * Number of taps in the current debug-gesture run. It is 0 before the first tap.
     */
    private int debugTapCount;
    /**
     * Time of the first tap of the current run. The 5000 ms window is measured from this tap, not
     * from the latest one.
     */
    private long lastTapTime;
    /**
     * Created lazily by showProgress and reused after that. It is null until the first login tap.
     */
    private LightProgressDialog progressDialog;
    /**
     * Set only from outside through setCanDebug. It is false by default, which keeps
     * isDebugEnabled false.
     */
    private boolean canDebug;
    /**
     * Held only to pass to openDownloadMode. It stays null if setUserChannelList was never called.
     */
    private ArrayList<TitleInfo> userChannels;

    public UserCenterPage(Context context) {
        super(context);
    }

    public UserCenterPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Registration here is paired with the unregister in onDestroyPage. Calling initView twice
        // without a destroy in between would register the same subscriber twice, which EventBus
        // rejects.
        EventBus.getDefault().register(this);
        // Inflation must come before the binding below, because every bound view is required and a
        // missing id fails the bind.
        LayoutInflater.from(context).inflate(R.layout.view_user_center_page, this);
        // The page is both the target and the lookup root, so ids are searched in the layout that
        // was just inflated.
        new UserCenterPage$$ViewBinder<UserCenterPage>().bind(Finder.VIEW, this, this);
        // Fixed visibilities: the purse row and its divider show, and the bonus row stays hidden
        // even though it still gets a listener.
        rlPurse.setVisibility(View.VISIBLE);
        rlMakeBonus.setVisibility(View.GONE);
        lineOne.setVisibility(View.VISIBLE);
        // Data loading runs before listeners are attached. getUserInfo may already fill the views,
        // so they must be bound by this point.
        initData();
        setClickListeners();
    }

    private void initData() {
        // The presenter is initialised before any user data is read or requested.
        getPresenter().init(context);
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // When logged out, nothing is shown or requested here. The panels keep their current
        // visibility until updateLoginState runs.
        if (LoginHelper.getInstance().isLogin()) {
            User user = LoginHelper.getInstance().getUser(context);
            // A logged-in flag with no stored user data also returns early. No request is sent and
            // the view is left as it is.
            if (ObjectUtils.isEmpty(user)) {
                return;
            }
            // Cached user data is shown at once. The request below then refreshes only the wallet
            // text and visibility.
            showUser(user);
            // Only onSuccess is handled here. It updates the wallet from the User that the
            // callback supplies, which shadows the outer user.
            UserInfoManager.getInstance().requestUserInfo(context, new ResultCallback<ServerUserInfo, User>() {
                @Override
                public void onSuccess(User user, ServerUserInfo value, @Nullable Response response) {
                    setWalletInfo(user);
                    Logger.e("AccountManager.getInstance().getLoginToken() >> " + LoginHelper.getInstance().getLoginToken());
                }
            });
        }
    }

    /**
     * Stores the given list reference as is. It is read when the download-mode row is tapped.
     */
    public void setUserChannelList(ArrayList<TitleInfo> channels) {
        userChannels = channels;
    }

    private void setClickListeners() {
        // The three social-login rows follow one pattern. With no network a tap does nothing;
        // otherwise the progress dialog shows before the presenter starts the login, and
        // hideProgress or the back key must dismiss it.
        rlGoogle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showProgress();
                    getPresenter().loginWithGoogle();
                }
            }
        });
        rlFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showProgress();
                    getPresenter().loginWithFacebook();
                }
            }
        });
        rlWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showProgress();
                    getPresenter().loginWithWechat();
                }
            }
        });
        tvUserCoins.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtils.canClick debounces repeated taps so the target screen is not
                // opened twice. Taps it rejects are not reported either.
                if (ClickUtils.canClick()) {
                    ActionReporter.report("74", "");
                    getPresenter().openWallet();
                }
            }
        });
        // The report code is sent before the login check, so taps by logged-out users are also
        // reported. Unlike the coins text above, this row opens the wallet only when checkLogin
        // returns true.
        rlPurse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    ActionReporter.report("76", "");
                    if (getPresenter().checkLogin()) {
                        getPresenter().openWallet();
                    }

                }
            }
        });

        rlMakeBonus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    ActionReporter.report("77", "");
                    if (getPresenter().checkLogin()) {
                        getPresenter().openMakeBonus();
                    }
                }
            }
        });
        rlVoucher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    ActionReporter.report("117", "");
                    if (getPresenter().checkLogin()) {
                        getPresenter().openVoucher();
                    }
                }
            }
        });
        rlMall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    getPresenter().openMall();
                }
            }
        });
        // This row, push news and feedback are not debounced, so quick repeated taps each reach
        // the presenter.
        rlFavorateNews.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openFavoriteNews();
            }
        });
        rlPushNews.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openPushNews();
            }
        });

        rlHistoryNews.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    getPresenter().openHistoryNews();
                }
            }
        });
        rlDownloadMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    // The finished marker is hidden as the screen opens, and nothing in this class
                    // shows it again.
                    ivDownloadFinish.setVisibility(View.INVISIBLE);
                    getPresenter().openDownloadMode(userChannels);
                }
            }
        });
        llLoginRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is sent even without a network connection. Only opening the login
                // screen needs one.
                if (ClickUtils.canClick()) {
                    ActionReporter.report("72", "");
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        getPresenter().openLogin();
                    }
                }
            }
        });
        rlFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().openFeedback();
            }
        });

        tvPunchCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    ActionReporter.report("75", "");
                    if (getPresenter().checkLogin()) {
                        getPresenter().openPunchCard();
                    }
                }
            }
        });
        // The settings icon is neither debounced nor login-checked.
        ivSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.report("54", "");
                getPresenter().openSetting();
            }
        });
    }

    /**
     * user must be non-null, because getNickName is called on it directly. updateLoginState then
     * sets the panels from LoginHelper's flag, not from this user.
     */
    public void showUser(User user) {
        tvUserName.setText(user.getNickName());
        ImageLoader.loadImage(context, ivUserLogined, user.getAvatarUrl());
        setWalletInfo(user);
        updateLoginState();
    }

    /**
     * A missing wallet keeps the previous coin text but still shows the coins and punch-card
     * views. An empty virtual-currency value prints as "0" through the mine_bonus_num format.
     */
    private void setWalletInfo(User user) {
        Wallet wallet = user.getWallet();
        if (wallet != null) {
            tvUserCoins.setText(
                    String.format(context.getString(R.string.mine_bonus_num), ObjectUtils.isEmpty(wallet.getVirtualCurrency()) ? "0" : wallet.getVirtualCurrency()));
        }
        tvUserCoins.setVisibility(View.VISIBLE);
        tvPunchCard.setVisibility(View.VISIBLE);
    }

    /**
     * 更新登录状态
     */
    public void updateLoginState() {
        // Exactly one of the two panels is visible, and the login-platform row follows the
        // logged-out panel.
        if (LoginHelper.getInstance().isLogin()) {
            llNoLogin.setVisibility(View.GONE);
            rlHasLogin.setVisibility(View.VISIBLE);
            llLoginType.setVisibility(View.GONE);
        } else {
            llNoLogin.setVisibility(View.VISIBLE);
            rlHasLogin.setVisibility(View.GONE);
            llLoginType.setVisibility(View.VISIBLE);
        }
    }

    public void setCanDebug(boolean canDebug) {
        this.canDebug = canDebug;
    }

    public void showProgress() {
        // The dialog is built once and cannot be dismissed by tapping outside it, so closing it
        // depends on hideProgress or the back key in onKeyUp.
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyPage() {
        super.onDestroyPage();
        // super runs first, then the subscriber is removed. After this, no login-state events
        // reach the page.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLoginStates(String eventName) {
        // This receives every String posted on the default bus, so events for other purposes
        // arrive here too and are filtered out by name.
        if (eventName == null || !EventConstants.REFRESH_LOGIN_STATE.equals(eventName)) return;//不是刷新登录状态
        User user = LoginHelper.getInstance().getUser(context);
        // A non-empty user updates the view. A logout event switches the panels back to the
        // login options.
        if (!ObjectUtils.isEmpty(user)) {
            showUser(user);
        } else {
            updateLoginState();
        }
    }

    public void onPageResume() {

    }

    /**
     * 弹回键处理
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back key press while the login dialog is showing is consumed: the dialog closes and
        // the pending login is cancelled. Every other key, and back with no dialog showing, goes
        // to the superclass.
        boolean consume = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    LoginManager.getInstance().cancelLogin();
                    consume = true;
                } else {
                    consume = super.onKeyUp(keyCode, event);
                }
                break;
            default:
                consume = super.onKeyUp(keyCode, event);
                break;
        }
        return consume;
    }

    /**
     * Hidden gesture: eight taps, each within 5000 ms of the first tap of the run, switch on
     * AppConfig2.isDebug. It does nothing once debug mode is already on or when isDebugEnabled
     * fails.
     */
    public void onVersionTapped() {
        if (AppConfig2.isDebug || !isDebugEnabled()) {
            return;
        }
        // Example: eight taps that all land within 5000 ms of the first reach a count of 8. A tap
        // 6000 ms after the first tap instead starts a new run, and that tap counts as 1.
        if (debugTapCount == 0 || (System.currentTimeMillis() - lastTapTime) > 5000) {
            lastTapTime = System.currentTimeMillis();
            debugTapCount = 1;
        } else {
            debugTapCount++;
            // Only the eighth tap turns debug on. Every later call returns at the first check,
            // because isDebug is now true.
            if (debugTapCount == 8) {
                ResourceUtils.showToast(context.getString(R.string.enter_the_debug));
                AppConfig2.isDebug = true;
            }
        }
    }

    private boolean isDebugEnabled() {
        // All four conditions must hold: the stored debug_on flag (default false), canDebug from
        // setCanDebug, DeviceInfo's own check, and a parsed version code above minDebugVersion. &&
        // short-circuits, so each later check runs only if the earlier ones pass.
        return SpUtils.getBoolean(context, "debug_on", Boolean.valueOf(false)) && canDebug && DeviceInfo.isDebugAllowed()
                && StringUtils2.parseLong(DeviceInfo.getVersionCode()) > minDebugVersion;
    }

}
