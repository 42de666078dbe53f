/*
 * Builds and drives the user center screen as one LinearLayout. The constructor inflates the
 * layout, binds every view in initView, and paints the theme in updateNightView. Later calls from
 * outside refresh the page for the current login state: onResume, updateView,
 * tryRefreshVisibaleItem, onPageSelected. Stored preferences, cached config objects and the login
 * helper decide which rows, dots and texts show. The page registers itself with the offline
 * download manager and with NotifyCenter. NotifyCenter sends numbered events to update, and
 * onDestroy must undo both registrations. BONUS and MONEY are static, so every instance shares the
 * last balance loaded.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.gx.easttv.core_framework.utils.number.NumberUtils;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.ViewUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.layout.MainUserAdView;
import com.cyralin.eastfirst.business.favorite.view.activity.FavoriteActivity;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.message.view.activity.MessageActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.AppRecommendActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.DfhWorkManagementActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineReadActivity;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignInfo;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.business.thirdplatform.callback.ThirdLoginCallback;
import com.cyralin.eastfirst.business.thirdplatform.login.ThirdPlatformLogin;
import com.cyralin.eastfirst.business.thirdplatform.utils.ThirdPlatformUtils;
import com.cyralin.eastfirst.business_new.redirect.BonusRedirector;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.manage.UserGradeManager;
import com.cyralin.eastfirst.common.domain.interactor.impl.DefaultLucklyBag;
import com.cyralin.eastfirst.common.domain.interactor.impl.RedBagManager;
import com.cyralin.eastfirst.common.domain.interactor.impl.TaskSignManager;
import com.cyralin.eastfirst.common.domain.interactor.impl.PageCallbacks;
import com.cyralin.eastfirst.common.domain.interactor.LucklyBag;
import com.cyralin.eastfirst.common.domain.interactor.LucklyBagListener;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.message.LocalMessageStore;
import com.cyralin.eastfirst.common.domain.model.ActivityOne;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.domain.model.GameInfo;
import com.cyralin.eastfirst.common.domain.model.MySpeBannerBottom;
import com.cyralin.eastfirst.common.domain.model.MySpeBannerTop;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.presentation.provider.bonus.BonusProvider;
import com.cyralin.eastfirst.common.view.activity.FoundActivity;
import com.cyralin.eastfirst.common.view.activity.HistoryReadActivity;
import com.cyralin.eastfirst.common.view.activity.InputInviteFriendCodeActivity;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.activity.OfflineFeedbackActivity;
import com.cyralin.eastfirst.common.view.activity.PushNewsActivity;
import com.cyralin.eastfirst.common.view.activity.SettingActivity;
import com.cyralin.eastfirst.common.view.view.ActivityOneView;
import com.cyralin.eastfirst.common.view.view.MainUserGameView;
import com.cyralin.eastfirst.common.view.widget.cycleViewPager.InitRecycleViewpager;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.UrlUtils2;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.tencent.tauth.Tencent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 个人中心
 */
@SuppressLint("NewApi")
public class MainUserPage extends LinearLayout implements
        PageCallbacks.Callback2, LucklyBagListener, Observer {

    /**
     * Preference key for the push-news task flag. Every read defaults to true, so the push-news
     * task text shows until a tap on the task center row writes false.
     */
    private static final String KEY_CACHE_PUSHNEWS_TASK = "pushNewsTask";
    /**
     * The three return values of getNetworkState. The mobile check runs first, so a device with
     * both links up reports MOBILE.
     */
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int NONE = 0;
    /**
     * Written by each getNetworkState call and kept as a static, so it is shared by all instances.
     */
    public static ConnectivityManager connManager = null;
    public static NetworkInfo.State stat = null;
    /**
     * Balances from the last bonus answer with stat 0, kept as strings. They are static, so a
     * value loaded by one page instance is seen by every other. Event 178 in update also adds to
     * MONEY.
     */
    public static String BONUS = "0";
    public static String MONEY = "0";
    public static final int UPDATA_UI = 1;
    /**
     * Request codes handed to the two ActivityOneView rows in configVisibaleItem, one code per
     * row.
     */
    public static final int CODE_MINE_ACTIVITY_TOLOGIN = 110;
    public static final int CODE_MINE_ACTIVITY_SECOND_TOLOGIN = 111;
    /**
     * Preference key that updateView reads to decide on the avatar hint image mHontImage.
     */
    public static final String HEAD_TAG = "headtag";
    public static final String LUCKY_HONT_TAG = "lucky_hont_tag";
    /**
     * Threshold for canEnterDebug: the device accid, parsed as a long, must be strictly greater
     * than this.
     */
    private final long MIN_ACCID = 101837641;
    /**
     * Set true only when a bonus answer arrives with stat 0. getBouns clears it when a request
     * starts, and logging out in onResume clears it too. While it stays false, each onResume
     * fetches the bonus again.
     */
    private boolean hasGetBounsSuccess = false;
    private InitRecycleViewpager initRecycleView;
    private ImageView image_bound, image_invite_friend, image_money, icon_integral, iv_download, iv_feedback, iv_app_recommend, iv_favorite, iv_found, iv_push_news, iv_favorite_news;
    private ImageView iv_invite_friends, iv_history_read, iv_task_center;
    private ImageView mForwardTaskCenter, mForwardFeedback, mForwardAppRecommend, mForwardInvite, mForwardSetting, mForwardPushNews, mForwardFavoriteNews;
    private ImageView mForwardNoImage;
    private LinearLayout ll_bound, ll_click1, ll_click2, ll_banner, ll_invite_friend;
    private RelativeLayout mRlTitle, mRlFeedback, mRlAppRecommend, mRlDownloadMode, mRlHistoryRead, mRlPushNews, mRlFavoriteNews, mRlTaskCenter;
    private LinearLayout mRlIntegral, mRlFavorite;
    private RelativeLayout mRlUserBar;
    private CircularWithBoxImage mIvUsrImage;
    private TextView tv_money, mTvLoginTip, mTvFavorite, mTvIntegral, mTvDownload, mTvFeedback, mTvFeedbackDes, mTvGrade, mTvGradeDes;
    private TextView tv_invite_2;
    /**
     * Starts true and decides two things: which invite screen showShare opens, and which color
     * updataIntegral gives mTvGiveIntegral.
     */
    private boolean redirectCode = true;
    private View mVLineSecSpanFir, mVLinePushNewsBottom, mVLineFavoriteNewsBottom, mVLineNightTop, mVLineFavoriteTop1, mVLineFavoriteTop2, mVLineHistoryReadBottom, mVLineInviteFriendsBottom;
    private View mVLineIntegralBottom, mVLineMallBottom, mVLineDownloadBottom, mVLineFeedbackBottom, mVLineFeedBottom, mVLineOne, mVLineTwo, mVLineSecSpanSec;
    private ImageView iv_integral;
    private TextView tv_invite_1;
    private LinearLayout mLlFound;
    private TextView mTvFound;
    private TextView mTvHistoryRead;
    private ActivityOneView mRlActivity;
    private ActivityOneView mViActivityOne2;
    private MainUserGameView mViGameCenter;
    private MainUserAdView mMainUserAdView;
    /**
     * Value of AppConfig.configUpdateTime when configVisibaleItem last built the rows.
     * tryRefreshVisibaleItem compares against it to skip a rebuild when nothing changed.
     */
    private long mConfigCurrentTime;
    private TextView mTvPushNews;
    private TextView mTvFavoriteNews;
    private TextView mTvDowningProgress;
    private ImageView mForwardHistoryRead;
    private ImageView mForwardDownload;
    private CustomScrollView scroll_view;
    private ImageView img_newMsg;
    private TextView mTvSignEarn;
    private TextView mTvGiveIntegral;
    private ImageView mIvLucklyBagPrompt;
    private ImageView mIvTaskPoint;
    private ImageView mIvInvitePoint;
    /**
     * Created in the constructor on the constructing thread. hidenLucklyBag uses it to delay
     * hiding the lucky bag prompt.
     */
    private Handler mHandler;
    private Context mContext;
    private Activity mActivity;
    /**
     * Chooses between the highlight and muted colors in updateSignEarnTextColor.
     * updateDailyTaskView clears it when today is already signed.
     */
    private boolean mDailyTaskUnfinished;
    /**
     * True only while the bottom banner config is open. onResume restarts the banner auto-scroll
     * only in that case, and onPause always stops it.
     */
    private boolean showBanner = false;
    private boolean loadCodeStatus = false;
    private LoginHelper manager;
    /**
     * Login state seen by the last onResume, so the next call can spot a change from signed out to
     * signed in.
     */
    private boolean hasLogin = false;
    private LinearLayout mLlMessage, mLayoutSetting, mLLWorkManagement;
    private TextView mTvMessage, mTvWorkManagement;
    private ImageView mIvMessage, mIvSetting, mIvWorkManagement;
    private RelativeLayout mLayoutTitleBar, mLayoutQQ, mLayoutWX, mLayoutSina, mLayoutSj;
    private RelativeLayout mLayoutThirdLogin;
    private RelativeLayout mLayoutGoogle, mLayoutFacebook;
    private ArrayList<TitleInfo> userChannelList;
    private TextView mTvInviteFriends;
    private TextView mTvBouns, mTvAppRecommend, mTvTaskCenter;
    /**
     * Platform code of the third-party entry last tapped, or -1. onResume treats code 4 with no
     * stored result as a flow that ended without a callback.
     */
    private int currentPlatform = -1;
    private TextView mTvNoLoginHint;
    private ImageView mIvNotify;
    private ImageView forward_invite_icon;
    private boolean mHasEstablished = false;
    private SuspensionPromotionView suspensionPromotionView;
    /**
     * Last value passed to onPageSelected. canEnterDebug requires it to be true, so debug clicks
     * count only while this page is selected.
     */
    private boolean mIsSelected;
    private LinearLayout mLoginRight;
    private ImageView mIvSina, mIvSj, mIvWx, mIvQQ, mIvLoginRight;
    private TextView mTvLoginRight;
    private ImageView mIvGoogle, mIvFacebook, mIvHontImage, mIvGrade, mForwardGrade;
    private View mVLineGrade;
    /**
     * Both values are handed as extras to the invite code screen. getter_money also gates event
     * 178: while it is null, MONEY is not changed.
     */
    private String getter_money, sender_money;
    private LucklyBag mLucklyBag;
    private UserGradeManager mUserGradeManage;

    /**
     * While this is true, updateDailyTaskView and the sign color step at the end of
     * updateNightView do nothing, so the prompt text is not overwritten.
     */
    private boolean mIsLucklyBagPrompt; // 是否正在提示幸运红包的情况
    private RedBagManager mRedBagInstance;
    private View mLlBG;
    private RelativeLayout mRlFirthSjLogin, mRlFirthSjLoginBnt;
    private ImageView mIvFirthSjLogin;
    private boolean isRlMallClicked;
    private int mIntClickCount;// 点击次数
    /**
     * Time of the first click in the current countClick streak. A click more than 5000 ms after it
     * starts a new streak.
     */
    private long mLongClickTime;
    private CustomWareView wave_view;
    private WaveViewUtils waveViewUtils;
    private BonusProvider mBonusProvider;
    /**
     * Created on the first showLoadingDialog and reused after that. dismissLoadingDialog and the
     * back key in onKeyUp close it.
     */
    private LightProgressDialog mProgressDialog;
    private ImageView mIvDownfinished;


    // 三方登录回调
    ThirdLoginCallback thirdLoginCallBack = new ThirdLoginCallback() {
        // Every error first closes the spinner. For eCode -1, the platform code picks a message
        // per entry (3 to 7). The codes -3 and -2 get fixed cancel and failure texts. Any other
        // code shows the message from the callback itself.
        @Override
        public void onError(int platform, int eCode, String msg) {
            dismissLoadingDialog();
            if (eCode == -1) {
                String errorMsg = "";
                switch (platform) {
                    case -1:
                        break;
                    case 3:
                        errorMsg = "QQ登录失败";
                        break;
                    case 4:
                        errorMsg = "微信登录失败";
                        break;
                    case 5:
                        errorMsg = "微博登录失败";
                        break;
                    case 6:
                        errorMsg = "Google登录失败";
                        break;
                    case 7:
                        errorMsg = "Facebook登录失败";
                        break;

                }
                // Platform -1, or a code outside 3 to 7, leaves errorMsg empty, and the toast is
                // still shown with that empty text.
                ResourceUtils.showToast(errorMsg);
            } else if (eCode == -3) {
                ResourceUtils.showToast("授权取消");
            } else if (eCode == -2) {
                ResourceUtils.showToast("授权失败");
            } else {
                ResourceUtils.showToast(msg);
            }
        }

        @Override
        public void onSuccess(User user) {
            loadCodeStatus = false;
            ResourceUtils.showToast(mContext.getString(R.string.login_success));
            dismissLoadingDialog();
        }
    };

    /**
     * The order here matters. Inflating with attachToRoot true must come before initView, because
     * initView looks up children with findViewById. mContext and mActivity must be set before
     * initView, because configVisibaleItem and the click handlers read them. The Activity cast
     * throws ClassCastException for any other kind of Context.
     */
    public MainUserPage(Context context) {
        super(context);
        loadCodeStatus = false;
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_main_user_page, this,
                        true);
        // Field initializers run right after super(context), so mDownloadChangeListener already
        // exists here. onDestroy removes it again.
        OffLineDownloadManager.getInstance().addListener(mDownloadChangeListener);
        mContext = context;
        mActivity = (Activity) mContext;
        mLucklyBag = new DefaultLucklyBag();
        // The red bag manager gets the host activity. onPageSelected and event 179 drive it later.
        mRedBagInstance = new RedBagManager(mActivity);
        initView();
        // Runs after initView, because it touches nearly every bound view and would meet null
        // fields before binding.
        updateNightView();
        updateRedPoint();
        // Handler bound to the looper of the constructing thread. Only hidenLucklyBag posts to it.
        mHandler = new Handler();
        // From here on, NotifyCenter calls update for each event it posts, until onDestroy deletes
        // the observer.
        NotifyCenter.getInstance().addObserver(this);
    }

    /** Called when the main screen is destroyed: lets go of the singletons' hold on this page. */
    public void onDestroy() {
        OffLineDownloadManager.getInstance().removeListener(mDownloadChangeListener);
        NotifyCenter.getInstance().deleteObserver(this);
    }


    /**
     * Stores the channel list that the offline download row passes on as the "userChannelList"
     * extra. Before this call, that extra is null.
     */
    public void init(ArrayList<TitleInfo> userChannelList) {
        this.userChannelList = userChannelList;
    }

    /**
     * Stops the wave animation and the banner auto-scroll while the page is hidden. onResume
     * restarts the banner only when showBanner is set.
     */
    public void onPause() {
        if (wave_view != null && waveViewUtils != null) {
            waveViewUtils.cancel();
        }
        if (initRecycleView != null) {
            initRecycleView.stopAutoScroll();
        }
    }

    public void onResume() {
        // Tapping the WeChat entry clears the stored result and sets platform 4. If the page
        // resumes with no result recorded, the flow is treated as finished: the platform is reset,
        // the spinner closed and the flag cleared.
        if (currentPlatform == 4
                && !AppConfig.hasWxLoginResult()) {
            currentPlatform = -1;
            dismissLoadingDialog();
            AppConfig.setWxLoginResult(false);
        }

        if (wave_view != null && waveViewUtils != null) {
            if (UrlUtils2.pageType == 4) {
            }
        }

        if (initRecycleView != null) {
            if (showBanner) {
                initRecycleView.startAutoscrooll();
            }
        }

        // Puts the avatar drawable back to full alpha (255 is opaque). This is separate from the
        // view alpha that updateNightView sets.
        if (mIvUsrImage != null) {
            Drawable drawable = mIvUsrImage.getDrawable();
            if (drawable != null) {
                drawable.setAlpha(255);
            }
        }

        LoginHelper loginHelper = LoginHelper.getInstance(mContext.getApplicationContext());

        if (loginHelper.isLogin()) {
            mTvBouns.setVisibility(View.VISIBLE);
            image_bound.setVisibility(View.VISIBLE);
            // The bonus is fetched again on each resume until one answer has come back with stat
            // 0.
            if (!hasGetBounsSuccess) {
                getBouns();
            }
            User user = loginHelper.getUser(mContext.getApplicationContext());
            // The flag "invite_push_first_points" is set once the wallet's virtual currency is
            // above 10 and the flag is not yet set. For example, "10.5" sets it and "10" does not.
            boolean isAlreadyShow = (boolean) SpUtils.getBoolean(mContext.getApplicationContext(), "invite_push_first_points", false);
            if (user != null) {
                Wallet wallet = user.getWallet();
                if (!ObjectUtils.isEmpty(wallet)) {
                    float virtualCurrency = NumberUtils.toFloat(wallet.getVirtualCurrency());
                    if (virtualCurrency > 10f && !isAlreadyShow) {
                        SpUtils.putBoolean(mContext.getApplicationContext(), "invite_push_first_points", true);
                    }
                }
            }
            // Clears loadCodeStatus only on the change from signed out to signed in, then records
            // the new state.
            if (!hasLogin) {
                loadCodeStatus = false;
            }
            hasLogin = true;
        } else {
            mTvBouns.setVisibility(View.GONE);
            image_bound.setVisibility(View.GONE);
            hasLogin = false;
            hasGetBounsSuccess = false;
            loadCodeStatus = false;
            refreshTvFriends(false);
            if (getter_money == null) {
            }
            if (tv_money != null) {
                tv_money.setText("零钱:\t--");
                mTvBouns.setText("金币:\t--");
            }
        }

        // Lets the floating promotion view show again on each resume.
        if (suspensionPromotionView != null) {
            suspensionPromotionView.resetShow();
        }

    }

    /**
     * 获取网络状态，wifi,mobile,none,
     *
     * @return int 网络状态 {@link #WIFI,#MOBILE,#NONE}
     */
    public static int getNetworkState(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // 获取mobile网络信息
        NetworkInfo.State gprs = connManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE).getState();
        // Returns MOBILE as soon as the mobile link is connected or connecting, so Wi-Fi is only
        // looked at when mobile is down. For example, mobile CONNECTED with Wi-Fi CONNECTED gives
        // 2 (MOBILE), and mobile DISCONNECTED with Wi-Fi CONNECTING gives 1 (WIFI).
        if ((gprs == NetworkInfo.State.CONNECTED)
                || (gprs == NetworkInfo.State.CONNECTING)) {
            return MOBILE;

        }
        // 获取wifi网络信息
        NetworkInfo.State wifi = connManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();
        if ((wifi == NetworkInfo.State.CONNECTED)
                || (wifi == NetworkInfo.State.CONNECTING)) {
            return WIFI;
        }

        // Neither link is connected or connecting, so the result is 0.
        return NONE;

    }

    @SuppressLint("ResourceAsColor")
    public void updateNightView() {
        // Recolors the integral hint first. Its color depends on the mode and on redirectCode.
        updataIntegral();
        // Corner radius in pixels for the work management badge, derived from 25 dp.
        int radius = DensityUtils.dp2px(ResourceUtils.getContext(), 25);
        GradientDrawable drawable;

        // Night mode dims images to 0.7 alpha and uses the night color resources. The day branch
        // below restores alpha 1.0 and the day resources.
        if (AppConfig.isNightMode) {
            ViewUtils.setAlpha(ll_banner, 0.7f);
            ViewUtils.setAlpha(image_invite_friend, 0.7f);
            tv_invite_1.setTextColor(ResourceUtils.getColor(R.color.color_6));
            tv_invite_2.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
            mIvUsrImage.setCircleBox(getResources().getColor(R.color.color_292929));
            wave_view.setHideBackgroundColor(R.color.wave_hide_night_color);
            wave_view.setShowBackgroundColor(R.color.wave_show_night_color);
            mRlTitle.setBackgroundResource(R.color.main_red_night);
            mLlBG.setBackgroundResource(R.color.main_red_night);
            img_newMsg.setImageResource(R.drawable.sharp_red_oval_night);
            mIvInvitePoint.setImageResource(R.drawable.sharp_red_oval_night);
            mIvTaskPoint.setImageResource(R.drawable.sharp_red_oval_night);
            mIvDownfinished.setImageResource(R.drawable.sharp_red_oval_night);
            mTvLoginTip.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
            mTvBouns.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
            tv_money.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
            mTvLoginRight.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
            mTvNoLoginHint.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
            mIvLoginRight.setImageResource(R.drawable.login_right_night);
            ViewUtils.setAlpha(mIvQQ, 0.7f);
            ViewUtils.setAlpha(mIvSina, 0.7f);
            ViewUtils.setAlpha(mIvSj, 0.7f);
            ViewUtils.setAlpha(mIvWx, 0.7f);
            ViewUtils.setAlpha(mIvFirthSjLogin, 0.7f);
            ViewUtils.setAlpha(mIvGoogle, 0.7f);
            ViewUtils.setAlpha(mIvFacebook, 0.7f);
            mVLineOne.setBackgroundResource(R.color.main_red_night);
            mVLineTwo.setBackgroundResource(R.color.main_red_night);
            mTvSignEarn.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
            mTvDowningProgress.setTextColor(ResourceUtils.getColor(R.color.sub_catalog_detail_night));
            mTvFeedbackDes.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
            mTvGradeDes.setTextColor(ResourceUtils.getColor(R.color.dragdown_font_night));
            mIvSetting.setImageResource(R.drawable.setting_main_user_page_night);
            mIvNotify.setImageResource(R.drawable.msg_main_user_page_night);
            setForwardImage(R.drawable.ic_usr_page_item_forward_night);
            setItemTextColor(R.color.font_list_item_title_night);
            setItemBackgroud(R.drawable.bg_item_selector_night);
            setLineNight(R.color.mine_line_night);
            setImagViewNight(0.7f);
            mIvUsrImage.setAlpha(0.7f);
            image_bound.setAlpha(0.7f);
            image_money.setImageResource(R.drawable.money_icon_night);
            // Rounded background for the work management badge. Only the fill color differs from
            // the day branch.
            drawable = DrawableUtils.createRoundRect(ResourceUtils.getColor(R.color.color_212121), new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, 77);
            mIvWorkManagement.setImageResource(R.drawable.work_management_night);
            mTvWorkManagement.setTextColor(ResourceUtils.getColor(R.color.color_6));
        } else {
            ll_banner.setAlpha(1f);
            tv_invite_2.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            tv_invite_1.setTextColor(ResourceUtils.getColor(R.color.color_1));
            image_invite_friend.setAlpha(1.0f);
            image_money.setImageResource(R.drawable.money_icon);
            ViewUtils.setAlpha(image_bound, 1f);
            mIvUsrImage.setCircleBox(getResources().getColor(R.color.white));
            wave_view.setHideBackgroundColor(R.color.wave_hide_color);
            wave_view.setShowBackgroundColor(R.color.wave_show_color);
            mRlTitle.setBackgroundResource(R.drawable.gradient_red_item);
            mLlBG.setBackgroundResource(R.color.color_f4f4f4);
            img_newMsg.setImageResource(R.drawable.sharp_oval_white);
            mIvInvitePoint.setImageResource(R.drawable.sharp_red_oval);
            mIvTaskPoint.setImageResource(R.drawable.sharp_red_oval);
            mIvDownfinished.setImageResource(R.drawable.sharp_red_oval);
            mTvLoginTip.setTextColor(ResourceUtils.getColor(R.color.tab_text_color_selected_day));
            mTvBouns.setTextColor(ResourceUtils.getColor(R.color.tab_text_color_selected_day));
            tv_money.setTextColor(ResourceUtils.getColor(R.color.tab_text_color_selected_day));
            mTvLoginRight.setTextColor(ResourceUtils.getColor(R.color.tab_text_color_selected_day));
            mTvNoLoginHint.setTextColor(ResourceUtils.getColor(R.color.tab_text_color_selected_day));
            mIvLoginRight.setImageResource(R.drawable.login_right_day);
            ViewUtils.setAlpha(mIvQQ, 1.0f);
            ViewUtils.setAlpha(mIvSina, 1.0f);
            ViewUtils.setAlpha(mIvSj, 1.0f);
            ViewUtils.setAlpha(mIvWx, 1.0f);
            ViewUtils.setAlpha(mIvFirthSjLogin, 1.0f);
            ViewUtils.setAlpha(mIvGoogle, 1.0f);
            ViewUtils.setAlpha(mIvFacebook, 1.0f);
            setForwardImage(R.drawable.ic_usr_page_item_forward);
            mVLineOne.setBackgroundResource(R.color.color_f4f4f4);
            mVLineTwo.setBackgroundResource(R.color.color_f4f4f4);
            mTvSignEarn.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            mTvDowningProgress.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            mTvFeedbackDes.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            mTvGradeDes.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            mIvSetting.setImageResource(R.drawable.setting_main_user_page);
            mIvNotify.setImageResource(R.drawable.msg_main_user_page);
            setItemTextColor(R.color.font_list_item_title_day2);
            // Only day mode recolors the top grid titles. Night mode sets the list row titles
            // through setItemTextColor alone.
            setItemTextColorForTop(R.color.font_list_item_title_day1);
            setItemBackgroud(R.drawable.bg_item_selector);
            setLineNight(R.color.mine_line_day);
            setImagViewNight(1.0f);
            ViewUtils.setAlpha(mIvUsrImage, 1);
            drawable = DrawableUtils.createRoundRect(ResourceUtils.getColor(R.color.white), new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, 77);
            mIvWorkManagement.setImageResource(R.drawable.work_management);
            mTvWorkManagement.setTextColor(ResourceUtils.getColor(R.color.white));
        }

        // drawable is assigned in both branches above, so it is never null at this point.
        mLLWorkManagement.setBackgroundDrawable(drawable);

        // The four custom rows own their theming, so each one is asked to refresh after the page
        // colors change.
        mRlActivity.refreshTheme();
        mViActivityOne2.refreshTheme();
        mViGameCenter.refreshTheme();
        mMainUserAdView.refreshTheme();

        // While the lucky bag prompt is shown, the sign text keeps its color. Otherwise a pending
        // push-news task or an unsigned day takes the status color, and a signed day takes the
        // earn color.
        if (!mIsLucklyBagPrompt) {
            boolean isPushNewsTaskShow = (boolean) SpUtils.getBoolean(ResourceUtils.getContext(),
                    KEY_CACHE_PUSHNEWS_TASK, true);
            if (isPushNewsTaskShow || !getTodaySignStatus()) {
                updateSignStatusTextColor();
            } else {
                updateSignEarnTextColor();
            }
        }
    }

    /**
     * Applies one alpha to the row icons: 0.7 at night, 1.0 by day.
     */
    private void setImagViewNight(float alpha) {
        ViewUtils.setAlpha(iv_integral, alpha);
        ViewUtils.setAlpha(iv_download, alpha);
        ViewUtils.setAlpha(iv_feedback, alpha);
        ViewUtils.setAlpha(iv_app_recommend, alpha);
        ViewUtils.setAlpha(iv_favorite, alpha);
        ViewUtils.setAlpha(iv_found, alpha);
        ViewUtils.setAlpha(iv_invite_friends, alpha);
        ViewUtils.setAlpha(iv_history_read, alpha);
        ViewUtils.setAlpha(iv_task_center, alpha);
        ViewUtils.setAlpha(icon_integral, alpha);
        ViewUtils.setAlpha(iv_push_news, alpha);
        ViewUtils.setAlpha(iv_favorite_news, alpha);
        ViewUtils.setAlpha(mIvMessage, alpha);
        ViewUtils.setAlpha(mIvGrade, alpha);
    }

    /**
     * Swaps the right arrow drawable on the list rows that carry one.
     */
    private void setForwardImage(int id) {
        mForwardHistoryRead.setImageResource(id);
        mForwardTaskCenter.setImageResource(id);
        mForwardFeedback.setImageResource(id);
        mForwardAppRecommend.setImageResource(id);
        mForwardInvite.setImageResource(id);
        mForwardDownload.setImageResource(id);
        mForwardPushNews.setImageResource(id);
        mForwardFavoriteNews.setImageResource(id);
        forward_invite_icon.setImageResource(id);
        mForwardGrade.setImageResource(id);
    }

    public void updateRedPoint() {
        boolean contacts = SpUtils.getBoolean(ResourceUtils.getContext(), "sync_contact", false);
        if (contacts) {
            mIvInvitePoint.setVisibility(View.GONE);
        } else {
            mIvInvitePoint.setVisibility(View.GONE);
        }
    }

    /**
     * Colors the titles of the list rows with one color resource.
     */
    private void setItemTextColor(int colorRes) {
        mTvDownload.setTextColor(ResourceUtils.getColor(colorRes));
        mTvFeedback.setTextColor(ResourceUtils.getColor(colorRes));
        mTvAppRecommend.setTextColor(ResourceUtils.getColor(colorRes));
        mTvInviteFriends.setTextColor(ResourceUtils.getColor(colorRes));
        mTvHistoryRead.setTextColor(ResourceUtils.getColor(colorRes));
        mTvTaskCenter.setTextColor(ResourceUtils.getColor(colorRes));
        mTvPushNews.setTextColor(ResourceUtils.getColor(colorRes));
        mTvFavoriteNews.setTextColor(ResourceUtils.getColor(colorRes));
        mTvGrade.setTextColor(ResourceUtils.getColor(colorRes));
    }

    /**
     * Colors the titles in the top grid: favorites, wallet, found and messages.
     */
    private void setItemTextColorForTop(int colorRes) {
        mTvFavorite.setTextColor(ResourceUtils.getColor(colorRes));
        mTvIntegral.setTextColor(ResourceUtils.getColor(colorRes));
        mTvFound.setTextColor(ResourceUtils.getColor(colorRes));
        mTvMessage.setTextColor(ResourceUtils.getColor(colorRes));
    }

    /**
     * Gives each tappable row the pressed-state selector for the current mode, including the four
     * custom child rows.
     */
    private void setItemBackgroud(int bgRes) {
        mRlFavorite.setBackgroundResource(bgRes);
        mLlFound.setBackgroundResource(bgRes);
        mRlTaskCenter.setBackgroundResource(bgRes);
        mRlIntegral.setBackgroundResource(bgRes);
        mRlDownloadMode.setBackgroundResource(bgRes);
        mRlFeedback.setBackgroundResource(bgRes);
        mRlAppRecommend.setBackgroundResource(bgRes);
        mRlHistoryRead.setBackgroundResource(bgRes);
        mRlPushNews.setBackgroundResource(bgRes);
        mRlFavoriteNews.setBackgroundResource(bgRes);
        ll_invite_friend.setBackgroundResource(bgRes);
        mLlMessage.setBackgroundResource(bgRes);
        mRlActivity.setBackgroundResource(bgRes);
        mViActivityOne2.setBackgroundResource(bgRes);
        mViGameCenter.setBackgroundResource(bgRes);
        mMainUserAdView.setBackgroundResource(bgRes);
    }

    /**
     * Colors every divider line with one color resource, day or night.
     */
    private void setLineNight(int colorNightRes) {
        mVLineSecSpanFir.setBackgroundResource(colorNightRes);
        mVLineSecSpanSec.setBackgroundResource(colorNightRes);
        mVLineFavoriteTop1.setBackgroundResource(colorNightRes);
        mVLineFavoriteTop2.setBackgroundResource(colorNightRes);
        mVLineIntegralBottom.setBackgroundResource(colorNightRes);
        mVLineMallBottom.setBackgroundResource(colorNightRes);
        mVLineNightTop.setBackgroundResource(colorNightRes);
        mVLineDownloadBottom.setBackgroundResource(colorNightRes);
        mVLineFeedbackBottom.setBackgroundResource(colorNightRes);
        mVLineHistoryReadBottom.setBackgroundResource(colorNightRes);
        mVLineInviteFriendsBottom.setBackgroundResource(colorNightRes);
        mVLineFeedBottom.setBackgroundResource(colorNightRes);
        mVLinePushNewsBottom.setBackgroundResource(colorNightRes);
        mVLineFavoriteNewsBottom.setBackgroundResource(colorNightRes);
        mVLineGrade.setBackgroundResource(colorNightRes);
    }

    /**
     * Binds every view by id and wires the click handlers, then builds the configurable rows. It
     * must run after inflation and before updateNightView. Each handler first checks
     * ClickUtils.isClickable() and does nothing when that returns false.
     */
    public void initView() {

        ll_invite_friend = (LinearLayout) findViewById(R.id.ll_invite_friend);
        image_invite_friend = (ImageView) findViewById(R.id.image_invite_friend);
        tv_invite_1 = (TextView) findViewById(R.id.tv_invite_1);
        tv_invite_2 = (TextView) findViewById(R.id.tv_invite_2);

        forward_invite_icon = (ImageView) findViewById(R.id.forward_invite_icon);


        initRecycleView = (InitRecycleViewpager) findViewById(R.id.initRecycleView);
        ll_banner = (LinearLayout) findViewById(R.id.ll_banner);
        ll_bound = (LinearLayout) findViewById(R.id.ll_bound);
        tv_money = (TextView) findViewById(R.id.tv_money);
        image_bound = (ImageView) findViewById(R.id.image_bound);
        image_money = (ImageView) findViewById(R.id.image_money);
        ll_click1 = (LinearLayout) findViewById(R.id.ll_click1);
        ll_click2 = (LinearLayout) findViewById(R.id.ll_click2);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mLlBG = findViewById(R.id.rl_bg);
        mRlUserBar = (RelativeLayout) findViewById(R.id.rl_user_bar);
        mLoginRight = (LinearLayout) findViewById(R.id.ll_login_right);
        mIvUsrImage = (CircularWithBoxImage) findViewById(R.id.iv_usr_image);
        mIvHontImage = (ImageView) findViewById(R.id.iv_hont_image);
        mTvLoginTip = (TextView) findViewById(R.id.tv_login_tip);
        // loginTipClickListener is a field initializer, so it is already assigned when the
        // constructor body reaches this point.
        mTvLoginTip.setOnClickListener(loginTipClickListener);
        mTvSignEarn = (TextView) findViewById(R.id.tv_sign_earn_integral);
        mTvGiveIntegral = (TextView) findViewById(R.id.tv_give_integral);
        mIvLucklyBagPrompt = (ImageView) findViewById(R.id.icon_lucklybag);
        mTvFavorite = (TextView) findViewById(R.id.tv_favorite);
        mTvIntegral = (TextView) findViewById(R.id.tv_wallet);
        mTvDownload = (TextView) findViewById(R.id.tv_download_toggle);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
        mTvFeedbackDes = (TextView) findViewById(R.id.tv_feedback_des);
        mTvGrade = (TextView) findViewById(R.id.tv_grade);
        mTvGradeDes = (TextView) findViewById(R.id.tv_grade_des);
        // The grade description starts hidden. Nothing else in this class makes it visible again.
        mTvGradeDes.setVisibility(View.GONE);

        mTvAppRecommend = (TextView) findViewById(R.id.tv_app_recommend);
        mTvInviteFriends = (TextView) findViewById(R.id.tv_invite_friends);
        mTvHistoryRead = (TextView) findViewById(R.id.tv_history_read);
        mTvTaskCenter = (TextView) findViewById(R.id.tv_task_center);
        mTvFound = (TextView) findViewById(R.id.tv_found);
        mTvPushNews = (TextView) findViewById(R.id.tv_push_news);
        mTvFavoriteNews = (TextView) findViewById(R.id.tv_favorite_news);
        mTvDowningProgress = (TextView) findViewById(R.id.tv_downing);
        mRlFirthSjLogin = (RelativeLayout) findViewById(R.id.layout_sj_firth);
        mRlFirthSjLoginBnt = (RelativeLayout) findViewById(R.id.rl_sj_firth_login);
        mIvFirthSjLogin = (ImageView) findViewById(R.id.iv_sj_firth);
        mTvNoLoginHint = (TextView) findViewById(R.id.tv_no_login_tip_firth);
        // PhoneLoginClickListener picks its action by view id, and rl_sj_firth_login is one of its
        // cases.
        mRlFirthSjLoginBnt.setOnClickListener(new PhoneLoginClickListener());

        mRlFavorite = (LinearLayout) findViewById(R.id.rl_favorite);

        mViActivityOne2 = (ActivityOneView) findViewById(R.id.ll_activity_one2);
        mViGameCenter = (MainUserGameView) findViewById(R.id.ll_game_center);
        mMainUserAdView = (MainUserAdView)findViewById(R.id.ll_ad_info);

        mRlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        mRlAppRecommend = (RelativeLayout) findViewById(R.id.rl_app_recommend);
        mRlDownloadMode = (RelativeLayout) findViewById(R.id.rl_download_mode);
        mRlIntegral = (LinearLayout) findViewById(R.id.rl_integral);

        mIvNotify = (ImageView) findViewById(R.id.img_msg);
        mRlHistoryRead = (RelativeLayout) findViewById(R.id.rl_history_read);
        mRlPushNews = (RelativeLayout) findViewById(R.id.rl_push_news);
        mRlFavoriteNews = (RelativeLayout) findViewById(R.id.rl_favorite_news);
        mRlTaskCenter = (RelativeLayout) findViewById(R.id.rl_task_center);
        mRlActivity = (ActivityOneView) findViewById(R.id.rl_activity);
        mLlFound = (LinearLayout) findViewById(R.id.ll_find);
        mVLineSecSpanFir = findViewById(R.id.line_second_span_first);
        mVLineSecSpanSec = findViewById(R.id.line_second_span_second);
        mVLineFavoriteTop1 = findViewById(R.id.line_favorite_top1);
        mVLineFavoriteTop2 = findViewById(R.id.line_favorite_top2);
        mVLineHistoryReadBottom = findViewById(R.id.line_history_read_bottom);
        mVLineInviteFriendsBottom = findViewById(R.id.line_invite_friends_bottom);
        mVLineFeedBottom = findViewById(R.id.line_feed_bottom);
        mVLineIntegralBottom = findViewById(R.id.line_integral_bottom);
        mVLineMallBottom = findViewById(R.id.line_mall_bottom);
        mVLineDownloadBottom = findViewById(R.id.line_download_bottom);
        mVLineNightTop = findViewById(R.id.line_night_top);
        mVLineFeedbackBottom = findViewById(R.id.line_feedback_bottom);
        mVLineOne = findViewById(R.id.line_one);
        mVLineTwo = findViewById(R.id.line_two);
        mVLineGrade = findViewById(R.id.line_grade_bottom);
        mVLinePushNewsBottom = findViewById(R.id.line_push_news);
        mVLineFavoriteNewsBottom = findViewById(R.id.line_favorite_news);

        iv_integral = (ImageView) findViewById(R.id.iv_wallet);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_feedback = (ImageView) findViewById(R.id.iv_feedback);
        iv_app_recommend = (ImageView) findViewById(R.id.iv_app_recommend);
        iv_favorite = (ImageView) findViewById(R.id.iv_favorite);
        iv_found = (ImageView) findViewById(R.id.iv_find);
        iv_invite_friends = (ImageView) findViewById(R.id.iv_invite_friends);
        iv_history_read = (ImageView) findViewById(R.id.iv_history_read);
        iv_task_center = (ImageView) findViewById(R.id.iv_task_center);
        icon_integral = (ImageView) findViewById(R.id.icon_integral);
        iv_push_news = (ImageView) findViewById(R.id.iv_push_news);
        iv_favorite_news = (ImageView) findViewById(R.id.iv_favorite_news);
        mIvGrade = (ImageView) findViewById(R.id.iv_grade);

        mForwardHistoryRead = (ImageView) findViewById(R.id.forward_history_read);
        mForwardTaskCenter = (ImageView) findViewById(R.id.forward_task_center);
        mForwardFeedback = (ImageView) findViewById(R.id.forward_feedback);
        mForwardAppRecommend = (ImageView) findViewById(R.id.forward_app_recommend);
        mForwardInvite = (ImageView) findViewById(R.id.forward_invite_friends);
        mForwardDownload = (ImageView) findViewById(R.id.tv_download_mall);
        mForwardSetting = (ImageView) findViewById(R.id.forward_setting);
        mForwardPushNews = (ImageView) findViewById(R.id.forward_push_news);
        mForwardFavoriteNews = (ImageView) findViewById(R.id.forward_favorite_news);
        mForwardGrade = (ImageView) findViewById(R.id.forward_grade);

        img_newMsg = (ImageView) findViewById(R.id.img_newmsg);
        mIvTaskPoint = (ImageView) findViewById(R.id.iv_task_point);
        mIvInvitePoint = (ImageView) findViewById(R.id.img_invite_read_point);
        mIvDownfinished = (ImageView) findViewById(R.id.iv_down_finished);

        mLlMessage = (LinearLayout) findViewById(R.id.ll_message);
        mIvMessage = (ImageView) findViewById(R.id.iv_message);
        mTvMessage = (TextView) findViewById(R.id.tv_message);

        mLayoutQQ = (RelativeLayout) findViewById(R.id.layout_qq);
        mLayoutWX = (RelativeLayout) findViewById(R.id.layout_wechat);
        mLayoutSina = (RelativeLayout) findViewById(R.id.layout_sina);
        mLayoutSj = (RelativeLayout) findViewById(R.id.layout_sj);
        mLayoutThirdLogin = (RelativeLayout) findViewById(R.id.layout_third_part);
        mLayoutGoogle = (RelativeLayout) findViewById(R.id.layout_google);
        mLayoutFacebook = (RelativeLayout) findViewById(R.id.layout_facebook);

        // Each third-party entry gets its own ThirdLoginClickListener. The listener dispatches on
        // the clicked view's id, so the instances behave the same.
        mLayoutQQ.setOnClickListener(new ThirdLoginClickListener());
        mLayoutWX.setOnClickListener(new ThirdLoginClickListener());
        mLayoutSina.setOnClickListener(new ThirdLoginClickListener());
        // The phone entry in the third-party bar and mLoginRight go through the phone login
        // listener, not the third-party one.
        mLayoutSj.setOnClickListener(new PhoneLoginClickListener());

        mLoginRight.setOnClickListener(new PhoneLoginClickListener());

        mLayoutGoogle.setOnClickListener(new ThirdLoginClickListener());
        mLayoutFacebook.setOnClickListener(new ThirdLoginClickListener());

        mTvBouns = (TextView) findViewById(R.id.tv_bonus);
        mIvSetting = (ImageView) findViewById(R.id.iv_setting);
        mLayoutSetting = (LinearLayout) findViewById(R.id.layout_setting);

        mLLWorkManagement = (LinearLayout) findViewById(R.id.ll_work_management);
        mIvWorkManagement = (ImageView) findViewById(R.id.iv_work_management);
        mTvWorkManagement = (TextView) findViewById(R.id.tv_work_management);

        mIvSina = (ImageView) findViewById(R.id.iv_sina);
        mIvSj = (ImageView) findViewById(R.id.iv_sj);
        mIvWx = (ImageView) findViewById(R.id.iv_wechat);
        mIvQQ = (ImageView) findViewById(R.id.iv_qq);
        mIvGoogle = (ImageView) findViewById(R.id.iv_google);
        mIvFacebook = (ImageView) findViewById(R.id.iv_facebook);
        mTvLoginRight = (TextView) findViewById(R.id.tv_login_hint);
        mIvLoginRight = (ImageView) findViewById(R.id.iv_login_right);

        // The stored hint index defaults to 0. setLoginHint maps 3 to the fourth hint and every
        // other value to the first. For example, index 2 shows the first hint.
        int index = (int) SpUtils.getInt(
                ResourceUtils.getContext(),
                "carousel_login_hint", 0);
        mTvLoginRight.setText(setLoginHint(index));

        mLayoutTitleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);

        scroll_view = (CustomScrollView) findViewById(R.id.scroll_view);
        // When a touch on the scroll view ends, the banner's auto-scroll timer is reset if the
        // banner is visible. Returning false leaves the touch to the scroll view, so scrolling
        // still works.
        scroll_view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (ll_banner != null) {
                            if (ll_banner.getVisibility() == View.VISIBLE) {
                                if (initRecycleView != null) {
                                    initRecycleView.resetAutoScroll();
                                }
                            }
                        }
                        break;
                }

                return false;
            }
        });

        suspensionPromotionView = (SuspensionPromotionView) findViewById(R.id.suspensionPromotionView);
        // The floating promotion view gets the scroll view.
        suspensionPromotionView.setScrollView(scroll_view);
        wave_view = (CustomWareView) findViewById(R.id.wave_view);
        // Wraps the wave view so onPause can cancel its animation.
        waveViewUtils = new WaveViewUtils(wave_view);
        // Sets the first state of the dots from stored data: the unread message dot, then the
        // offline content dot.
        updateMessagePoint();
        showHasOffLineContent();
        // The config time is recorded before the rows are built, so a later tryRefreshVisibaleItem
        // rebuilds only if AppConfig.configUpdateTime moves past this value.
        mConfigCurrentTime = AppConfig.configUpdateTime;
        configVisibaleItem();
        isShowWorkManagement();

        mRlFavoriteNews.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    Activity mContext = (Activity) MainUserPage.this.mContext;
                    Intent intent = new Intent(MainUserPage.this.mContext, FavoriteActivity.class);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
            }
        });

        // 点击设置
        mLayoutSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    Activity mActivity = (Activity) mContext;
                    Intent intent = new Intent(mContext, SettingActivity.class);
                    // SettingActivity.defaultFontSize is the request code, so the result comes
                    // back to the host activity under that code.
                    mActivity.startActivityForResult(intent, SettingActivity.defaultFontSize);
                    mActivity.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
            }
        });

        // 点击离线反馈
        mRlFeedback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    Activity mContext = (Activity) MainUserPage.this.mContext;
                    Intent intent = new Intent(MainUserPage.this.mContext, OfflineFeedbackActivity.class);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
            }
        });

        // 点击新人必读
        mRlAppRecommend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    Intent intent = new Intent(mContext,
                            AppRecommendActivity.class);
                    // The URL comes from the "app_recommend" preference. configVisibaleItem hides
                    // this row while that preference is empty.
                    intent.putExtra(
                            "url",
                            SpUtils.getString(mContext, "app_recommend", ""));
                    mContext.startActivity(intent);

                }
            }
        });

        // 点击历史阅读
        mRlHistoryRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    Activity mActivity = (Activity) mContext;
                    Intent intent = new Intent(mContext,
                            HistoryReadActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
            }
        });

        // 点击消息推送
        mRlPushNews.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    Activity mActivity = (Activity) mContext;
                    Intent intent1 = new Intent(mContext, PushNewsActivity.class);
                    mActivity.startActivity(intent1);
                    mActivity.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
            }
        });

        // 点击任务中心
        mRlTaskCenter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    // Marks the task red dot as seen, under a key that includes the accid when
                    // signed in and a global key otherwise. updateDailyTaskView reads the same
                    // keys to keep the dot hidden.
                    if (!isLogin()) {
                        SpUtils.putBoolean(ResourceUtils.getContext(), "offline_task_red_point_click", true);
                    } else {
                        String userId = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid();
                        SpUtils.putBoolean(ResourceUtils.getContext(), "online_task_red_point_click-" + userId, true);
                    }
                    mIvTaskPoint.setVisibility(View.GONE);
                    Activity mActivity = (Activity) mContext;
                    Intent intent = new Intent(mContext,
                            TaskCenterActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                    // Leaving for the task center also hides the lucky bag prompt after a delay,
                    // if it is showing.
                    hidenLucklyBag();

                    boolean isPushNewsTask = (boolean) SpUtils.getBoolean(ResourceUtils.getContext(),
                            KEY_CACHE_PUSHNEWS_TASK, true);
                    // Clears the push-news task flag, so the next updateDailyTaskView moves on to
                    // the sign-in states.
                    if (isPushNewsTask) {
                        SpUtils.putBoolean(ResourceUtils.getContext(),
                                KEY_CACHE_PUSHNEWS_TASK, false);
                    }
                }
            }
        });

        // 点击发现
        mLlFound.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    Activity mContext = (Activity) MainUserPage.this.mContext;
                    Intent intent = new Intent(MainUserPage.this.mContext, FoundActivity.class);
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }
            }
        });

        // ll_click2 opens the bonus page on tab 1. ll_click1 and mRlIntegral below open tab 0.
        ll_click2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    redirectMineBonus(1);
                }
            }
        });

        // 点击金币
        ll_click1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    redirectMineBonus(0);
                }
            }
        });
        mRlIntegral.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    redirectMineBonus(0);
                }
            }
        });

        mRlDownloadMode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    // Clears the stored offline content flag and hides the dot, posts event 50,
                    // then opens offline reading with the channel list from init.
                    saveHasOffLineContentState();
                    mIvDownfinished.setVisibility(View.INVISIBLE);
                    NotifyCenter.getInstance().postEvent(50);
                    Activity mActivity = (Activity) mContext;
                    Intent intent = new Intent(mContext, OffLineReadActivity.class);
                    intent.putExtra("userChannelList", userChannelList);
                    mActivity.startActivity(intent);
                }
            }
        });

        //点击消息
        mIvNotify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    // Unread counts are read from keys of the form accid +
                    // "_comment_unread_number" and accid + "_zan_unread_number", so account "42"
                    // reads "42_comment_unread_number". Signed out, both counts stay 0.
                    int comment_number = 0;
                    int zan_number = 0;
                    if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
                        String comment_number_key = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid() + "_" + "comment_unread_number";
                        String zan_number_key = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid() + "_" + "zan_unread_number";
                        comment_number = (int) SpUtils.getInt(mContext, comment_number_key, 0);
                        zan_number = (int) SpUtils.getInt(mContext, zan_number_key, 0);
                    }

                    Intent intent = new Intent(mContext, MessageActivity.class);
                    intent.putExtra("comment_number", comment_number);
                    intent.putExtra("zan_number", zan_number);
                    intent.putExtra("message_number", LocalMessageStore.getInstance(mContext).getUnreadCount());
                    mContext.startActivity(intent);
                }
            }
        });

        // Same screen and extras as the bell icon above, so both entries show matching counts.
        mLlMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    int comment_number = 0;
                    int zan_number = 0;
                    if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
                        String comment_number_key = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid() + "_" + "comment_unread_number";
                        String zan_number_key = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid() + "_" + "zan_unread_number";
                        comment_number = (int) SpUtils.getInt(mContext, comment_number_key, 0);
                        zan_number = (int) SpUtils.getInt(mContext, zan_number_key, 0);
                    }

                    Intent intent = new Intent(mContext, MessageActivity.class);
                    intent.putExtra("comment_number", comment_number);
                    intent.putExtra("zan_number", zan_number);
                    intent.putExtra("message_number", LocalMessageStore.getInstance(mContext).getUnreadCount());
                    mContext.startActivity(intent);
                }
            }
        });

        // 点击邀请好友
        ((View) mTvInviteFriends.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    showShare();
                }
            }
        });

        mLLWorkManagement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isClickable()) {
                    Intent intent = new Intent(mContext, DfhWorkManagementActivity.class);
                    intent.putExtra("title", ResourceUtils.getString(R.string.work_management));
                    // Asks the work management screen to splice parameters onto its URL.
                    intent.putExtra("needSpliceParam", true);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Rebuilds the configurable sections from preferences and from objects cached by CacheUtils. A
     * cached object that is missing or not open hides its section.
     */
    private void configVisibaleItem() {
        setBonusBar();
        if ((boolean) SpUtils.getBoolean(ResourceUtils.getContext(), "show_mission", true)) {
            mRlTaskCenter.setVisibility(View.GONE);
        } else {
            mRlTaskCenter.setVisibility(View.GONE);
        }
        // The app recommend row and its divider show only when the "app_recommend" URL is stored.
        if (TextUtils.isEmpty((String) SpUtils.getString(mContext, "app_recommend", ""))) {
            mRlAppRecommend.setVisibility(View.GONE);
            mVLineFeedBottom.setVisibility(View.INVISIBLE);
        } else {
            mRlAppRecommend.setVisibility(View.VISIBLE);
            mVLineFeedBottom.setVisibility(View.VISIBLE);
        }

        // The cached top banner is captured by the click handler below, so a click uses the object
        // read during this build.
        MySpeBannerTop my_spe_banner_1 = (MySpeBannerTop) CacheUtils.readObject(ResourceUtils.getContext(), "my_spe_banner_1");
        if (my_spe_banner_1 != null && my_spe_banner_1.isIs_open()) {
            ll_invite_friend.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, image_invite_friend, my_spe_banner_1.getIcon());
            tv_invite_1.setText(my_spe_banner_1.getText1());
            tv_invite_2.setText(my_spe_banner_1.getText2());
            ll_invite_friend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isClickable()) {
                        // s is the banner URL with parameters appended, unless gowhere is "2",
                        // which keeps the raw URL. For example, with gowhere "2", is_ori false and
                        // need_login null, the raw URL and from=activity are put into
                        // MallAndHuodongActivity.
                        final String url = my_spe_banner_1.getUrl();
                        String s = UrlUtils2.appendParams(my_spe_banner_1.getUrl(), mContext);
                        Intent intent = new Intent(mActivity,
                                MallAndHuodongActivity.class);
                        if ("2".equals(my_spe_banner_1.getGowhere())) {
                            s = url;
                        }
                        // A non-ori banner opens the web screen, and need_login "1" makes a
                        // signed-out user go to login first. An ori banner opens the invite screen
                        // when signed in, and otherwise login with from 3.
                        if (!my_spe_banner_1.isIs_ori()) {
                            if (my_spe_banner_1.getNeed_login() != null && my_spe_banner_1.getNeed_login().equals("1")) {
                                if (isLogin()) {
                                    // from=activity is added only when s still equals the raw URL.
                                    if (s.equals(url)) {
                                        intent.putExtra("url", s);
                                        intent.putExtra("from", "activity");
                                    } else {
                                        intent.putExtra("url", s);
                                    }
                                    mActivity.startActivity(intent);
                                } else {
                                    Activity mActivity = (Activity) mContext;
                                    Intent intent1 = new Intent(mContext,
                                            LoginActivity.class);
                                    mActivity.startActivity(intent1);
                                    mActivity.overridePendingTransition(
                                            R.anim.slide_in_right,
                                            R.anim.slide_out_left);
                                }
                            } else {
                                if (s.equals(url)) {
                                    intent.putExtra("url", s);
                                    intent.putExtra("from", "activity");
                                } else {
                                    intent.putExtra("url", s);
                                }
                                mActivity.startActivity(intent);
                            }
                        } else if (isLogin()) {
                            Activity mContext = (Activity) MainUserPage.this.mContext;
                            Intent intent1 = new Intent(MainUserPage.this.mContext, InviteFriendActivity.class);
                            mContext.startActivity(intent1);
                        } else {
                            Activity mContext = (Activity) MainUserPage.this.mContext;
                            Intent intent1 = new Intent(MainUserPage.this.mContext, LoginActivity.class);
                            intent1.putExtra("from", 3);
                            mContext.startActivity(intent1);
                            mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }
            });
        } else {
            ll_invite_friend.setVisibility(View.GONE);
        }


        // The bottom banner drives a paging list, one page per list entry. A list that is not open
        // hides the strip and clears showBanner.
        MySpeBannerBottom my_spe_banner_2 = (MySpeBannerBottom) CacheUtils.readObject(ResourceUtils.getContext(), "my_spe_banner_2");
        if (my_spe_banner_2 != null && my_spe_banner_2.isIs_open()) {
            showBanner = true;
            ll_banner.setVisibility(View.VISIBLE);
            initRecycleView.initData(R.layout.item_image_icon, my_spe_banner_2.getList(), new InitRecycleViewpager.BannerItemResponse() {
                @Override
                public void responseData(View view, int position) {
                    MySpeBannerBottom.ListBean bannerData = my_spe_banner_2.getList().get(position);
                    ImageView image_banner = (ImageView) view.findViewById(R.id.image_banner);
                    ImageLoader.loadBanner(mContext, image_banner, bannerData.getImg());
                    // The page position is stored as the image tag, so the click handler can index
                    // the same list entry. For example, tag 2 reads getList().get(2).
                    image_banner.setTag(position);
                    image_banner.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtils.isClickable()) {
                                final int tag = (int) v.getTag();
                                final MySpeBannerBottom.ListBean listBean = my_spe_banner_2.getList().get(tag);
                                // Only entries that are not ori react to a click. The URL and
                                // login rules are the same as for the top banner.
                                if (!listBean.isIs_ori()) {
                                    final String url = listBean.getUrl();
                                    String s = UrlUtils2.appendParams(listBean.getUrl(), mContext);
                                    Intent intent = new Intent(mActivity, MallAndHuodongActivity.class);
                                    if ("2".equals(listBean.getGowhere())) {
                                        s = url;
                                    }
                                    if (listBean.getNeed_login() != null && listBean.getNeed_login().equals("1")) {
                                        if (isLogin()) {
                                            if (s.equals(url)) {
                                                intent.putExtra("url", s);
                                                intent.putExtra("from", "activity");
                                            } else {
                                                intent.putExtra("url", s);
                                            }
                                            mActivity.startActivity(intent);
                                        } else {
                                            Activity mActivity = (Activity) mContext;
                                            Intent intent1 = new Intent(mContext, LoginActivity.class);
                                            mActivity.startActivity(intent1);
                                            mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        }
                                    } else {
                                        if (s.equals(url)) {
                                            intent.putExtra("url", s);
                                            intent.putExtra("from", "activity");
                                        } else {
                                            intent.putExtra("url", s);
                                        }
                                        mActivity.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

                }
            });
            // Auto-scroll starts as soon as the strip is built, and onPause or onResume stop and
            // restart it later.
            initRecycleView.startAutoscrooll();
        } else {
            showBanner = false;
            ll_banner.setVisibility(View.GONE);
        }

        ActivityOne activityOne = (ActivityOne) CacheUtils.readObject(ResourceUtils.getContext(), "my_activity_huodong");
        // Each activity row gets its cached data and its own request code, 110 for the first and
        // 111 for the second.
        mRlActivity.bindData(activityOne, CODE_MINE_ACTIVITY_TOLOGIN);


        ActivityOne activityOne2 = (ActivityOne) CacheUtils.readObject(ResourceUtils.getContext(), "my_activity_huodong_second");
        mViActivityOne2.bindData(activityOne2, CODE_MINE_ACTIVITY_SECOND_TOLOGIN);
        mViActivityOne2.setImageIcon(R.drawable.ic_user_page_item_activity2);

        GameInfo gameInfo = (GameInfo) CacheUtils.readObject(ResourceUtils.getContext(), "my_game_Info");
        mViGameCenter.bindGame(R.drawable.ic_usr_page_game, ResourceUtils.getString(R.string.main_game_center), gameInfo);

    }

    /**
     * Rebuilds the configurable rows only when AppConfig.configUpdateTime has changed since the
     * last build. For example, with 100 stored and 130 current, the rows are rebuilt and 130 is
     * stored, while a second call with 130 does nothing.
     */
    public void tryRefreshVisibaleItem() {
        if (mConfigCurrentTime != AppConfig.configUpdateTime) {
            configVisibaleItem();
            mConfigCurrentTime = AppConfig.configUpdateTime;
        }
    }


    /**
     * Acts only while signed out. It starts login for result with request code 1 and a slide up
     * from the bottom, the same request code the phone login entries use.
     */
    private OnClickListener loginTipClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isLogin()) {
                Activity mActivity = (Activity) mContext;
                Intent intent = new Intent(mContext, LoginActivity.class);
                mActivity.startActivityForResult(intent, 1);
                mActivity.overridePendingTransition(R.anim.slide_in_from_bottom,
                        R.anim.slide_out_to_bottom);
            }
        }
    };

    /**
     * Passes the tab index straight to BonusRedirector when signed in. Signed out, it opens login
     * with from 1 instead.
     */
    private void redirectMineBonus(int tab) {
        if (isLogin()) {
            BonusRedirector.openMineBonus((Activity) mContext, tab);
        } else {
            Activity mContext = (Activity) MainUserPage.this.mContext;
            Intent intent1 = new Intent(MainUserPage.this.mContext, LoginActivity.class);
            intent1.putExtra("from", 1);
            mContext.startActivity(intent1);
            mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * True if either the task dot or the new message dot is visible. The null checks let it run
     * before initView has bound the views.
     */
    public boolean isTaskRedPointShow() {
        return (mIvTaskPoint != null && mIvTaskPoint.getVisibility() == View.VISIBLE)
                || (img_newMsg != null && img_newMsg.getVisibility() == View.VISIBLE);
    }

    /**
     * Only while the prompt shows: it stores "lucklybag_out" right away and hides the prompt 2000
     * ms later on mHandler.
     */
    public void hidenLucklyBag() {
        if (mIsLucklyBagPrompt) {
            SpUtils.putBoolean(ResourceUtils.getContext(), "lucklybag_out", true);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hidenLucklyBagPrompt();
                }
            }, 2000);
        }
    }

    /**
     * A signed-in user goes to the invite code screen (with both money values) or to the invite
     * screen, depending on redirectCode. A signed-out user goes to login with from 21.
     */
    protected void showShare() {
        if (isLogin()) {
            if (redirectCode) {
                Activity mContext = (Activity) MainUserPage.this.mContext;
                Intent intent = new Intent(MainUserPage.this.mContext, InputInviteFriendCodeActivity.class);
                intent.putExtra("geter_money", getter_money);
                intent.putExtra("sender_money", sender_money);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else {
                Activity mContext = (Activity) MainUserPage.this.mContext;
                Intent intent = new Intent(MainUserPage.this.mContext, InviteFriendActivity.class);
                mContext.startActivity(intent);
            }
        } else {
            Activity mContext = (Activity) MainUserPage.this.mContext;
            Intent intent1 = new Intent(MainUserPage.this.mContext, LoginActivity.class);
            intent1.putExtra("from", 21);
            mContext.startActivity(intent1);
            mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Brings the header and the login area in line with the current login state, then refreshes
     * the dots, the lucky bag, the daily task line and the theme. updateNightView runs last, so
     * colors match the texts and visibilities set above.
     */
    public void updateView() {
        if (isLogin()) {
            // The header is 190 dp tall when the wallet is shown and 160 dp otherwise, and 160 dp
            // always when signed out.
            if ((boolean) SpUtils.getBoolean(ResourceUtils.getContext(), "show_wallet", true)) {
                mRlTitle.getLayoutParams().height = DensityUtils.dp2px(ResourceUtils.getContext(), 190);
            } else {
                mRlTitle.getLayoutParams().height = DensityUtils.dp2px(ResourceUtils.getContext(), 160);
            }
            setBonusBar();
            manager = LoginHelper.getInstance(mContext);
            User user = manager.getUser(mContext);
            // Loads the account avatar, with the default user image as fallback.
            ImageLoader.loadImageWithDefault(mContext, mIvUsrImage, user.getAvatarUrl(), R.drawable.image_user_default);
            mRlUserBar.setVisibility(View.VISIBLE);
            mTvLoginTip.setText(user.getNickName());
            if ((boolean) SpUtils.getBoolean(mContext, HEAD_TAG, false)) {
                mIvHontImage.setVisibility(View.GONE);
            } else {
                mIvHontImage.setVisibility(View.GONE);
            }
            mLayoutThirdLogin.setVisibility(View.GONE);
        } else {
            tv_money.setText("零钱:\t--");
            mRlTitle.getLayoutParams().height = DensityUtils.dp2px(ResourceUtils.getContext(), 160);
            ll_bound.setVisibility(View.GONE);
            mRlUserBar.setVisibility(View.GONE);
            mLayoutThirdLogin.setVisibility(View.VISIBLE);
            mIvHontImage.setVisibility(View.GONE);
            initThirdPartView();
            mIvUsrImage.setImageResource(R.drawable.mine_login);
            mTvLoginTip.setText("手机登录/注册");
            // Signing out resets the debug click streak and turns debug mode off.
            mIntClickCount = 0;
            AppConfig.isDebugMode = false;
        }

        updateMessagePoint();

        showHasOffLineContent();
        // The page is its own LucklyBagListener, so the bag answers through displeyLucklyBagPrompt
        // or hidenLucklyBagPrompt.
        mLucklyBag.checkLucklyBag(this);
        // The daily task line is refreshed here only when signed out. Any exception from it is
        // printed and ignored, so updateNightView still runs.
        try {
            if (!isLogin()) {
                updateDailyTaskView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateNightView();
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
     * content appears.
     */
    private void showHasOffLineContent() {
        boolean ext = OffLineDownloadManager.getInstance().hasOffLineContent();
        if (ext) {
            mIvDownfinished.setVisibility(View.VISIBLE);
        } else {
            mIvDownfinished.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isLogin() {
        return LoginHelper.getInstance(mContext.getApplicationContext()).isLogin();
    }

    /**
     * Called through LucklyBagListener. Setting the flag stops updateDailyTaskView from changing
     * the sign line while the prompt shows, and the task dot is hidden.
     */
    @Override
    public void displeyLucklyBagPrompt() {
        hideDailyTaskPrompt();
        mIsLucklyBagPrompt = true;
        mIvTaskPoint.setVisibility(View.GONE);
        mTvSignEarn.setVisibility(View.VISIBLE);
        icon_integral.setVisibility(View.VISIBLE);
        mIvLucklyBagPrompt.setVisibility(View.GONE);
    }

    /**
     * The guard makes repeat calls harmless. The flag is cleared before updateDailyTaskView, which
     * returns early while the flag is true.
     */
    @Override
    public void hidenLucklyBagPrompt() {
        if (mIsLucklyBagPrompt) {
            mIsLucklyBagPrompt = false;
            mTvSignEarn.setVisibility(View.VISIBLE);
            icon_integral.setVisibility(View.VISIBLE);
            mIvLucklyBagPrompt.setVisibility(View.GONE);
            updateDailyTaskView();
        }
    }

    /**
     * Picks one of three sign line states, then posts event 169. A pending push-news task shows
     * its text and hides the coin icon. A signed day shows the finished text and hides the task
     * dot. Otherwise the sign text shows, and the task dot shows unless its clicked key is set.
     */
    @Override
    public void updateDailyTaskView() {
        if (!mIsLucklyBagPrompt) {
            boolean isPushNewsTaskShow = (boolean) SpUtils.getBoolean(ResourceUtils.getContext(),
                    KEY_CACHE_PUSHNEWS_TASK, true);
            if (isPushNewsTaskShow) {
                mTvSignEarn.setText(R.string.task_pushnews_text);
                icon_integral.setVisibility(View.GONE);
                updateSignStatusTextColor();
            } else {
                if (getTodaySignStatus()) {
                    mDailyTaskUnfinished = false;
                    icon_integral.setVisibility(View.VISIBLE);
                    hideDailyTaskPrompt();
                    mIvTaskPoint.setVisibility(View.GONE);
                    updateSignEarnTextColor();
                } else {
                    // The clicked key includes the accid, so each account keeps its own dot state,
                    // while signed-out use shares one key.
                    if (isLogin()) {
                        String userId = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid();
                        boolean clickTaskCenter = (boolean) SpUtils.getBoolean(ResourceUtils.getContext(),
                                "online_task_red_point_click-" + userId, false);
                        if (clickTaskCenter) {
                            mIvTaskPoint.setVisibility(View.GONE);
                        } else {
                            mIvTaskPoint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        boolean taskCenterClick = (boolean) SpUtils.getBoolean(ResourceUtils.getContext(),
                                "offline_task_red_point_click", false);
                        if (taskCenterClick) {
                            mIvTaskPoint.setVisibility(View.GONE);
                        } else {
                            mIvTaskPoint.setVisibility(View.VISIBLE);
                        }
                    }
                    mTvSignEarn.setText(R.string.task_sign_text);
                    icon_integral.setVisibility(View.GONE);
                    updateSignStatusTextColor();
                }
            }
            NotifyCenter.getInstance().postEvent(169);
        }
    }

    /**
     * With mDailyTaskUnfinished false, the muted color is used: sub_catalog_detail_day by day and
     * sub_catalog_detail_night at night.
     */
    private void updateSignEarnTextColor() {
        int color;
        if (AppConfig.isNightMode) {
            color = mDailyTaskUnfinished ? ResourceUtils.getColor(
                    R.color.dragdown_font_night) : ResourceUtils.getColor(
                    R.color.sub_catalog_detail_night);

        } else {
            color = mDailyTaskUnfinished ? ResourceUtils.getColor(R.color.main_red_day)
                    : ResourceUtils.getColor(R.color.sub_catalog_detail_day);
        }

        mTvSignEarn.setTextColor(color);
    }

    /**
     * The highlight color for the status texts, taken from the current mode.
     */
    private void updateSignStatusTextColor() {
        if (AppConfig.isNightMode) {
            mTvSignEarn.setTextColor(ResourceUtils.getColor(
                    R.color.dragdown_font_night));
        } else {
            mTvSignEarn.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
        }
    }

    /**
     * True only when signed in and the cached TaskSignInfo reports today_signed as "1". Signed
     * out, a null info, or any other value gives false.
     */
    private boolean getTodaySignStatus() {
        if (LoginHelper.getInstance(mContext).isLogin()) {
            TaskSignInfo taskSignInfo = TaskSignManager.getInstance()
                    .getTaskSignInfo();
            if (taskSignInfo != null) {
                return "1".equals(taskSignInfo
                        .getToday_signed());
            }
        }
        return false;
    }

    /**
     * Changes only the text. Visibility of the line and the coin icon is left to the callers.
     */
    public void hideDailyTaskPrompt() {
        mTvSignEarn.setText(R.string.all_finished_daily_prompt);
    }

    /**
     * Forwards selection to the red bag manager and stores it for canEnterDebug.
     */
    public void onPageSelected(boolean isSelected) {
        if (mRedBagInstance != null) {
            mRedBagInstance.setPageSelected(isSelected);
        }
        mIsSelected = isSelected;
    }

    /**
     * Counts clicks toward debug mode only while debug mode is off and canEnterDebug passes. The
     * 5000 ms window runs from the first click of the streak, not from the last one. For example,
     * eight clicks within 4 seconds switch debug on at the eighth, while a click at 5.2 seconds
     * starts over with a count of 1.
     */
    public void countClick() {
        if (!AppConfig.isDebugMode && canEnterDebug()) {
            if (mIntClickCount == 0
                    || System.currentTimeMillis() - mLongClickTime > 5000) {
                mLongClickTime = System.currentTimeMillis();
                mIntClickCount = 1;
            } else {
                mIntClickCount++;
                if (mIntClickCount == 8) {
                    ResourceUtils.showToast(mContext.getString(R.string.enter_the_debug));
                    AppConfig.isDebugMode = true;
                    refreshTvFriends(false);
                }
            }
        }
    }

    /**
     * The work management badge follows the login helper's flag. Event 0 and event 2 in update
     * change it as well.
     */
    private void isShowWorkManagement() {
        if (LoginHelper.getInstance(mContext).hasWorkManagement()) {
            mLLWorkManagement.setVisibility(View.VISIBLE);
        } else {
            mLLWorkManagement.setVisibility(View.GONE);
        }
    }


    // 弹出加载的转圈
    private void showLoadingDialog() {
        // The dialog cannot be closed by an outside touch. The back key in onKeyUp closes it and
        // cancels the login.
        if (mProgressDialog == null) {
            mProgressDialog = LightProgressDialog.createDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);

        }
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is not showing, so the error paths can call
     * it freely.
     */
    private void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Shows either the WeChat entry or the Sina entry, never both, depending on whether WeChat
     * login is enabled.
     */
    private void initThirdPartView() {
        // 是否集成微信登录分享
        boolean isWXLogin = ThirdPlatformUtils.isWeChatLoginEnabled();
        if (isWXLogin) {
            mLayoutSina.setVisibility(View.GONE);
            mLayoutWX.setVisibility(View.VISIBLE);
        } else {
            mLayoutSina.setVisibility(View.VISIBLE);
            mLayoutWX.setVisibility(View.GONE);
        }
    }



    /**
     * Back while the spinner shows closes it, cancels the login in progress and consumes the key
     * by returning true. Any other case goes to the normal LinearLayout handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                dismissLoadingDialog();
                LoginManager.getInstance().cancelLogin();
            } else {
                ret = super.onKeyUp(keyCode, event);
            }
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every argument posted through NotifyCenter must be a NotifyMsgEntity, or this cast
        // throws.
        NotifyMsgEntity entity = (NotifyMsgEntity) arg;
        // Codes not listed here are ignored. Code 0 refetches bonus, work-management visibility
        // and the daily task line; code 2 (logout) hides work management and shows the guest.
        switch (entity.getCode()) {
            // Both codes only refresh the unread message dot.
            case 51:
            case 152:
                updateMessagePoint();
                break;
            // Adds getter_money to MONEY with BigDecimal, rounds half up to two places and stores
            // the float's string form. For example, "1.20" plus "0.5" gives 1.70 and is stored as
            // "1.7". Parse failures are printed and MONEY stays unchanged.
            case 178:
                try {
                    if (getter_money != null) {
                        if (MONEY != null) {
                            if (tv_money != null) {
                                BigDecimal zero = new BigDecimal(MONEY);
                                BigDecimal descendBonus = zero.add(new BigDecimal(getter_money));
                                MONEY = "" + descendBonus.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                tv_money.setText("零钱:\t" + MONEY);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mTvInviteFriends != null) {
                    refreshTvFriends(false);
                }
                break;
            // Asks the red bag manager to show again, then to check right away whether it should
            // appear.
            case 179:
                if (mRedBagInstance != null) {
                    mRedBagInstance.setNeedShow(true);
                    mRedBagInstance.checkShow();
                }
                break;
            case 0:
                getBouns();
                isShowWorkManagement();
                updateDailyTaskView();
                break;
            case 2:
                mLLWorkManagement.setVisibility(View.GONE);
                updateView();
                break;
            // Both fields are written here only.
            case 196:
                mHasEstablished = true;
                loadCodeStatus = false;
                break;
            case 187:
                updateDailyTaskView();
                break;

        }
    }

    /**
     * Maps the stored carousel index to a hint string. Only 3 has its own string, and 0 and any
     * other value fall back to the first hint.
     */
    private String setLoginHint(int index) {
        String hint;
        switch (index) {
            case 0:
                hint = ResourceUtils.getString(R.string.login_hint_one);
                break;
            case 3:
                hint = ResourceUtils.getString(R.string.login_hint_four);
                break;
            default:
                hint = ResourceUtils.getString(R.string.login_hint_one);
                break;
        }
        return hint;
    }


    /**
     * Picks the color of mTvGiveIntegral from the mode and redirectCode, one color for each of the
     * four combinations.
     */
    private void updataIntegral() {
        if (AppConfig.isNightMode) {
            if (redirectCode) {
                mTvGiveIntegral.setTextColor(ResourceUtils.getColor(
                        R.color.color_00));
            } else {
                mTvGiveIntegral.setTextColor(ResourceUtils.getColor(
                        R.color.sub_catalog_detail_night));
            }
        } else {
            if (redirectCode) {
                mTvGiveIntegral.setTextColor(ResourceUtils.getColor(R.color.red_color));
            } else {
                mTvGiveIntegral.setTextColor(ResourceUtils.getColor(R.color.color_7));
            }
        }
    }

    /**
     * All four must hold, checked in order with short-circuit: the "debug_on" preference, the page
     * being selected, a device accid present, and that accid above MIN_ACCID.
     */
    private boolean canEnterDebug() {
        return SpUtils.getBoolean(mContext, "debug_on", false)
                && mIsSelected
                && DeviceInfo.hasAccid()
                && StringUtils2.parseLong(DeviceInfo.getAccid()) > MIN_ACCID;
    }

    private void refreshTvFriends(boolean refresh) {
    }

    /** The bar of the coins and money (filled by the bonus answer), for a signed-in user while the wallet shows. */
    private void setBonusBar() {
        // The wallet preference defaults to true, so a signed-in user sees the coin bar unless it
        // has been turned off.
        boolean show = isLogin() && (boolean) SpUtils.getBoolean(ResourceUtils.getContext(), "show_wallet", true);
        ll_bound.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing while signed out. It creates the provider on first use and clears the success
     * flag before each request, so onResume keeps retrying until BonuMoneySubscriber records a
     * stat 0 answer.
     */
    public void getBouns() {
        if (LoginHelper.getInstance(mContext).isLogin()) {
            if (mBonusProvider == null) {
                mBonusProvider = new BonusProvider();
            }
            hasGetBounsSuccess = false;
            mBonusProvider.loadBonus(mActivity, new BonuMoneySubscriber());
        }
    }

    /**
     * Keeps the bonus answer from doInBackground and applies it in onCompleted. An error is only
     * printed, which leaves hasGetBounsSuccess false.
     */
    class BonuMoneySubscriber extends ApiSubscriber<BonusMoney> {

        BonusMoney bonuMoney;

        @Override
        public boolean doInBackground(BonusMoney bonuMoney) {
            this.bonuMoney = bonuMoney;
            return false;
        }

        @Override
        public void onCompleted() {
            if (bonuMoney != null) {
                // Only stat 0 counts as success. Any other stat leaves the labels, the statics and
                // the success flag as they were.
                if(bonuMoney.getStat() == 0){
                    hasGetBounsSuccess = true;
                    String bouns = bonuMoney.getBonus();
                    BONUS = bouns;
                    String money = bonuMoney.getMoney();
                    MONEY = money;
                    // The money label gets its text prefix, while the coin label gets the bare
                    // value.
                    tv_money.setText("零钱:\t" + money);
                    mTvBouns.setText("" + bouns);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机号登录入口的点击事件
     */
    private class PhoneLoginClickListener implements View.OnClickListener {

        /**
         * Both id groups do the same thing: start login for result with request code 1 and
         * login_log_from 12. loadCodeStatus is cleared first.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_sj:
                case R.id.rl_sj_firth_login:
                    if (ClickUtils.isClickable()) {
                        loadCodeStatus = false;
                        Intent intent = new Intent(mContext,
                                LoginActivity.class);
                        intent.putExtra("login_log_from", 12);
                        mActivity.startActivityForResult(intent, 1);
                        mActivity.overridePendingTransition(
                                R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_bottom);
                    }
                    break;
                case R.id.ll_login_right:
                    if (ClickUtils.isClickable()) {
                        loadCodeStatus = false;
                        Intent intent = new Intent(mContext,
                                LoginActivity.class);
                        intent.putExtra("login_log_from", 12);
                        mActivity.startActivityForResult(intent, 1);
                        mActivity.overridePendingTransition(
                                R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_bottom);
                    }
                    break;
            }
        }
    }

    /**
     * 第三方登录按钮的点击事件
     */
    private class ThirdLoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Without a network, only a toast is shown and no spinner opens. With a network, the
            // spinner opens before the platform is dispatched, and thirdLoginCallBack closes it.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                showLoadingDialog();
                switch (view.getId()) {
                    case R.id.layout_qq:
                        currentPlatform = 3;
                        Tencent tencent = ThirdPlatformLogin.getInstance()
                                .getTencent();
                        boolean isHasInstall = ThirdPlatformUtils.isQQInstalled((Activity) mContext, tencent);
                        if (isHasInstall) {
                            // The login starts only when the check reports the app installed.
                            ThirdPlatformLogin.getInstance().login((Activity) mContext, 3,
                                    true, thirdLoginCallBack);
                        }

                        break;
                    case R.id.layout_wechat:
                        currentPlatform = 4;
                        com.sh.sdk.shareinstall.b_2.a().b();
                        // Clears the stored result before the login, so onResume can tell that no
                        // result came back.
                        AppConfig.setWxLoginResult(false);
                        ThirdPlatformLogin.getInstance()
                                .login((Activity) mContext, 4, true,
                                        thirdLoginCallBack);
                        break;
                    case R.id.layout_sina:
                        currentPlatform = 5;
                        ThirdPlatformLogin.getInstance().login((Activity) mContext, 5,
                                true, thirdLoginCallBack);
                        break;
                    case R.id.layout_google:
                        int resultCode = com.google.android.gms.common.GoogleApiAvailability.getInstance()
                                .isGooglePlayServicesAvailable(mContext);
                        // 0 is ConnectionResult.SUCCESS from Google Play services. Any other code
                        // shows an install hint and closes the spinner.
                        if (resultCode == 0) {
                            ThirdPlatformLogin.getInstance().login(mContext, 6,
                                    true, thirdLoginCallBack);
                        } else {
                            ResourceUtils.showToast(ResourceUtils.getString(R.string.please_install_google_service_first));
                            dismissLoadingDialog();
                        }

                        break;
                    case R.id.layout_facebook:
                        // The spinner is closed before this login starts, so no spinner shows
                        // during it.
                        dismissLoadingDialog();

                        ThirdPlatformLogin.getInstance().login(mContext, 7,
                                true, thirdLoginCallBack);
                        break;

                }
            } else {
                ResourceUtils.showToast(mContext.getResources().getString(R.string.load_network_error_no_refresh));
            }
        }

    }

    /**
     * 离线下载状态回调
     */
    OffLineDownloadManager.DownloadListener2 mDownloadChangeListener = new OffLineDownloadManager.DownloadListener2() {

        // A finished news item or channel shows the downloading text. A finished channel or the
        // last channel also refreshes the offline content dot, and the last channel clears the
        // text.
        @Override
        public void singelNewsFinished(OffLineDownLoadInfo downloadInfo) {
            mTvDowningProgress.setText("正在下载");
        }

        @Override
        public void singelChannelFinished(OffLineDownLoadInfo downloadInfo) {
            mTvDowningProgress.setText("正在下载");

            showHasOffLineContent();
        }

        @Override
        public void allChannelFinished(OffLineDownLoadInfo downloadInfo) {
            mTvDowningProgress.setText("");

            showHasOffLineContent();
        }

    };

    /**
     * The dot shows when local messages are unread, or when the signed-in account has unread
     * comments or likes stored under accid-based keys. Signed out, only local messages count.
     * Event 169 is posted either way.
     */
    private void updateMessagePoint() {
        int comment_unread_number = 0;
        int zan_unread_number = 0;
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            String comment_number_key = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid() + "_" + "comment_unread_number";
            String zan_number_key = LoginHelper.getInstance(ResourceUtils.getContext()).getAccid() + "_" + "zan_unread_number";
            comment_unread_number = (int) SpUtils.getInt(mContext, comment_number_key, 0);
            zan_unread_number = (int) SpUtils.getInt(mContext, zan_number_key, 0);
        }

        if (LocalMessageStore.getInstance(mContext).getUnreadCount() > 0
                || comment_unread_number > 0 || zan_unread_number > 0) {

            img_newMsg.setVisibility(View.VISIBLE);
        } else {
            img_newMsg.setVisibility(View.INVISIBLE);
        }
        NotifyCenter.getInstance().postEvent(169);
    }


    /**
     * Writes false to "hasContent" in the "eastnews_offline_download_setting" preference file.
     * commit writes it synchronously before the offline screen opens.
     */
    private void saveHasOffLineContentState() {
        SharedPreferences preferences = ResourceUtils.getContext().getSharedPreferences("eastnews_offline_download_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("hasContent", false);
        editor.commit();
    }

}
