/*
 * Shows one user's personal page: a header with avatar and nickname whose title bar shrinks and
 * grows as the user drags, above a list of that user's comments. onCreate runs readWakeAppType,
 * which binds the views, fills in the header, applies the day or night colours and starts the
 * first comment load; each CommentListCallback then writes results into reviewList, the list the
 * CommentAdapter also holds. Tapping a comment opens a reply dialog that has drafts and voice
 * input, and submits through CommentSubmitter to a ReviewCallback. On a synced reply,
 * ReviewCallback reloads the list and records the reply time against the three-hour and daily
 * limits kept in shared preferences.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.presenter.CommentSubmitter;
import com.cyralin.eastfirst.business.commentary.presenter.CommentaryPresenter;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.business.newstopic.helper.NewsTopicHelper;
import com.cyralin.eastfirst.business.reward.view.RewardDynamicActivity;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.Pageret;
import com.cyralin.eastfirst.common.domain.model.SimpleHttpResposeEntity;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.VoiceRecognizeCallback;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.VoiceRecognizeHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.presentation.adapter.CommentAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.widget.CircularWithBoxImage;
import com.cyralin.eastfirst.common.view.widget.CustomRelativeLayout;
import com.cyralin.eastfirst.common.view.widget.CustomWareView;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.WaveViewUtils;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentSynchronyDialog;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个人中心页面
 */
public class PersonageCentreActivity extends BaseActivity implements VoiceRecognizeCallback {

    /**
     * Preference key for the time at which the server reported the daily limit. It is written by
     * reviewStatusCallback and read by canSubmitReview, which compares the stored time with the
     * current day.
     */
    private static final String REVIEW_MAX_TIME_KEY = "review_max_time_date";

    /**
     * Value of err_code that reviewStatusCallback treats as the limit having been reached.
     */
    private static final String ERR_CODE_LIMIT = "3";
    /**
     * Compared with ReviewCallback.reviewType, which holds the dialog's isSyncWX value as a
     * string.
     */
    private static final String STATUS_ONE = "1";
    /**
     * Prefix of the per-comment preference key, which takes the form save_review_<userId>#<aid>.
     */
    private static final String SAVE_REVIEW_KEY = "save_review";
    /**
     * 10,800,000 ms is 3 × 3,600,000 ms, so three hours between replies to the same comment.
     */
    private static final long REVIEW_INTERVAL_MILLIS = 10800000L;
    /**
     * Request code passed to gotoLogin when a user who is not logged in confirms a reply.
     */
    private static final int REQUEST_REVIEW_LOGIN = 2;
    /**
     * Nicknames longer than this are cut to their first six characters and given "...". For
     * example, "abcdefgh" is shown as "abcdef...".
     */
    private static final int COUNT_SIX = 6;

    public static final int REQUEST_LOGIN_TAG = 1;
    /**
     * The only request code that onActivityResult acts on; it rebuilds the page.
     */
    public static final int REQUEST_CODE_LOGIN = 111;
    /**
     * Intent extra key for the User parcelable; initUserInfo needs it to be present.
     */
    public static final String EXTRA_LOGIN_INFO = "loginInfo";
    /**
     * Mic clicks that come within this many milliseconds of the last accepted click are ignored.
     */
    public static final int MIN_CLICK_INTERVAL = 1000;
    private CustomRelativeLayout titleLayout;
    private RelativeLayout centerLayout;
    private LinearLayout backLayout;
    private ImageView leftTitleImage;
    private TextView closeText;
    private CircularWithBoxImage avatarImage;//头像
    private TextView titleNickText;
    private LinearLayout noCommentLayout;
    private TextView loginTipText;//昵称文本
    private CustomWareView waveView;
    private TextView noConnectText;
    private XListView dynamicListView;
    private TextView rewardDynamicText;
    private WaveViewUtils waveViewUtils;

    private LightProgressDialog progressDialog;
    private CommentSynchronyDialog commentDialog;
    private BackOrCloseClickListener viewClickListener;
    private CommentAdapter commentAdapter;
    /**
     * The drag handler keeps the title height between titleMinHeight and titleMaxHeight.
     * updateAvatarAlpha's fading branch can run only when noImgTitleHeight is below
     * startAlphaTitleHeight.
     */
    private int titleMinHeight;//标题栏高度最小值
    private int titleMaxHeight;//标题栏高度最大值
    private int noImgTitleHeight;//没有头像状态时标题栏的高度
    private int startAlphaTitleHeight;//开始设置头像透明度时的标题栏高度
    /**
     * A value of -1 means no drag is in progress. The first MOVE after a reset only records its
     * position.
     */
    private float lastTouchY = -1;
    /**
     * Becomes true once a MOVE has resized the title, so that the following UP or CANCEL is
     * consumed.
     */
    private boolean touchMoved = false;
    private int userType = 0;//1表示查看自己的主页,0表示查看他人的主页
    private CommentaryPresenter commentaryPresenter;
    /**
     * The same list instance is given to CommentAdapter. Callbacks change it in place and must
     * never replace it.
     */
    private List<CommentInfo> reviewList;
    private User user;
    private CommentInfo selectedComment;
    private Resources resources;
    /**
     * Set by ReviewCallback before its own reload, so that the next pull-refresh success skips the
     * "refresh succeeded" toast once and then clears the flag.
     */
    private boolean refreshedAfterReview;
    /**
     * Cached by initUserInfo and pushed into the adapter on every successful list load.
     */
    private String nickName;
    private String avatarUrl;

    /**
     * The alpha update is posted to a Handler, so it runs on a later turn of the message loop
     * instead of inside the size-change callback, with the new height.
     */
    private CustomRelativeLayout.OnSizeChangedListener sizeChangedListener = (width, height, oldw, oldh) -> new Handler().post(() -> updateAvatarAlpha(height));
    /**
     * Resizes the title bar while the list is at its top, and returns true to consume the drag so
     * the list does not scroll at the same time.
     */
    private View.OnTouchListener touchListener = (view, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                touchMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float tempY = event.getRawY();
                if (lastTouchY == -1) {
                    lastTouchY = tempY;
                    touchMoved = false;
                    return true;
                }
                // A positive delta means the finger moved up, which shrinks the title. For
                // example, at height 300 a 20 px upward move gives a target height of 280.
                float deltaY = lastTouchY - tempY;
                if (deltaY == 0) {
                    lastTouchY = tempY;
                    touchMoved = false;
                    return true;
                }
                // Hand the event to the list in two cases: on an upward move while its
                // pull-refresh header is showing, and on a downward move when the list is not
                // scrolled to its first item.
                if ((deltaY > 0 && dynamicListView.getHeadVisibleHeight() != 0)
                        || (deltaY < 0 && dynamicListView.getFirstVisiblePosition() != 0)) {
                    lastTouchY = tempY;
                    touchMoved = false;
                    return false;
                }
                ViewGroup.LayoutParams titleParam = titleLayout.getLayoutParams();
                float curHeight = titleParam.height - deltaY;
                // When the title is already at a limit and the move would push it further, the
                // event goes to the list so its normal scrolling takes over.
                if ((curHeight > titleMaxHeight && titleParam.height >= titleMaxHeight) || (curHeight < titleMinHeight && titleParam.height <= titleMinHeight)) {
                    lastTouchY = tempY;
                    touchMoved = false;
                    return false;
                }
                // The nickname label is chosen from the height before this move; the size-change
                // listener corrects it after layout.
                if (titleParam.height <= noImgTitleHeight) {
                    loginTipText.setVisibility(View.GONE);
                    titleNickText.setVisibility(View.VISIBLE);
                } else {
                    loginTipText.setVisibility(View.VISIBLE);
                    titleNickText.setVisibility(View.GONE);
                }
                // Clamp the height. For example, with a maximum of 300, a target of 310 from a
                // downward move becomes 300.
                if (curHeight > titleMaxHeight) {
                    curHeight = titleMaxHeight;
                } else if (curHeight < titleMinHeight) {
                    curHeight = titleMinHeight;
                }
                titleParam.height = (int) curHeight;
                titleLayout.setLayoutParams(titleParam);
                lastTouchY = tempY;
                touchMoved = true;
                return true;
            // UP, CANCEL and any other action end the drag. A gesture that resized the title is
            // swallowed so the list does not treat it as a tap.
            default:
                lastTouchY = -1;
                if (touchMoved) {
                    return true;
                }
                break;

        }
        return false;
    };

    private XListView.IXListViewListener listListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the list from the start. Passing pullRefresh=true makes the
            // callback stop the refresh header and, unless a reply has just caused the reload,
            // show a toast.
            commentaryPresenter.loadComments(userType, user.getId(), true, new CommentListCallback(context, null, false, true));
        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * The adapter asks for the next page through onLoadMoreData. Pull-load on the list itself is
     * turned off in bindViews.
     */
    private CommentAdapter.AdapterListener adapterListener = new CommentAdapter.AdapterListener() {

        @Override
        public void onLoadMoreData() {
            refreshComments();
        }

    };
    /**
     * Draft holders keyed by topic ID, which is the page URL followed by the comment's rowkey.
     */
    private HashMap<String, NewsCommentHolderInfo> holderInfoMap = new HashMap<>();
    /**
     * Time of the last accepted mic click, used by micClickListener to debounce clicks.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything past the superclass setup lives in readWakeAppType, so onActivityResult can
        // rebuild the page by calling it again.
        readWakeAppType();
    }

    /**
     * 根据日夜间模式设置主题并初始化页面
     */
    private void readWakeAppType() {
        // The theme has to be set before setContentView to apply to the inflated layout.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_personal_center);

        ResourceUtils.setStatusBar(this);
        resources = getResources();
        // These four dimensions set the title bar's drag range and the points where the avatar
        // fades and where it is swapped for the nickname.
        titleMaxHeight = (int) resources.getDimension(R.dimen.personageCenter_titleHeight);
        titleMinHeight = (int) resources.getDimension(R.dimen.personageCentre_titleHeight);
        noImgTitleHeight = (int) resources.getDimension(R.dimen.personageCentre_noImgStateTitleHeight);
        startAlphaTitleHeight = (int) resources.getDimension(R.dimen.personageCentre_startAlphaImgStateTitleHeight);

        // Order matters: views must be bound before initUserInfo writes text into them and before
        // the colour pass styles them. initUserInfo also starts the first load.
        bindViews();
        initUserInfo();
        unregisterEventBusOnce();
    }


    @SuppressLint("NewApi")
    @Override
    protected void onNotifyMessage(NotifyMsgEntity entityBus) {
        super.onNotifyMessage(entityBus);
        // Code 17 rebuilds the activity, which re-runs onCreate with the current mode. recreate
        // exists only from API 11, hence the version check.
        if (entityBus.getCode() == 17) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                recreate();
            }
        } else if (entityBus.getCode() == -4) {
            CommentInfo commentInfo = (CommentInfo) entityBus.getData();
            String txt = (String) entityBus.getContent();
            commentAdapter.updateComment(txt, commentInfo);
        }
    }

    private void bindViews() {
        titleLayout = (CustomRelativeLayout) findViewById(R.id.rl_title);
        // Size changes of the title drive updateAvatarAlpha, so the avatar fades in step with the
        // drag.
        titleLayout.setOnSizeChangedListener(sizeChangedListener);
        waveView = (CustomWareView) findViewById(R.id.wave_personal_view);
        waveViewUtils = new WaveViewUtils(waveView);
        centerLayout = (RelativeLayout) findViewById(R.id.rl_personal_center);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        leftTitleImage = (ImageView) findViewById(R.id.imgbtn_titlebar_left);

        closeText = (TextView) findViewById(R.id.text_colse);
        closeText.setVisibility(View.GONE);
        avatarImage = (CircularWithBoxImage) findViewById(R.id.iv_usr_image);
        noCommentLayout = (LinearLayout) findViewById(R.id.ll_no_comment);

        titleNickText = (TextView) findViewById(R.id.text_title_nick);
        titleNickText.setVisibility(View.GONE);
        loginTipText = (TextView) findViewById(R.id.tv_login_tip);
        noConnectText = (TextView) findViewById(R.id.tv_no_connect);
        rewardDynamicText = (TextView) findViewById(R.id.tv_reward_dynamic);

        dynamicListView = (XListView) findViewById(R.id.lv_personal_dynamic);
        dynamicListView.setXListViewListener(listListener);
        // Paging comes from the adapter's onLoadMoreData, not from the list's pull-up footer.
        dynamicListView.setPullLoadEnable(false);
        // The touch listener sees events before the list does, which lets a title resize take
        // precedence over scrolling.
        dynamicListView.setOnTouchListener(touchListener);

        viewClickListener = new BackOrCloseClickListener();
        backLayout.setOnClickListener(viewClickListener);
        // The close button, which closes all activities through ActivityUtils2, appears only when
        // the UserManager level is above 2.
        if (UserManager.getInstance().getLevel() > 2) {
            closeText.setVisibility(View.VISIBLE);
        } else {
            closeText.setVisibility(View.GONE);
        }
        closeText.setOnClickListener(viewClickListener);
        rewardDynamicText.setOnClickListener(v -> {
            Intent intent = new Intent(PersonageCentreActivity.this, RewardDynamicActivity.class);
            // Before the user is passed on, the avatar URL cached here replaces the user's own. On
            // one's own page this is the logged-in account's avatar.
            if (!TextUtils.isEmpty(avatarUrl)) {
                user.setAvatarUrl(avatarUrl);
            }
            intent.putExtra("reader", user);
            startActivity(intent);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initUserInfo() {
        reviewList = new ArrayList<CommentInfo>();
        commentAdapter = new CommentAdapter(this, reviewList);
        commentAdapter.setOnItemClickListener(new CommentItemClickListener());
        commentAdapter.setAdapterListener(adapterListener);
        dynamicListView.setAdapter(commentAdapter);
        final LoginHelper instance = LoginHelper.getInstance(this);
        // Precondition: the launching intent must carry extras with a User under EXTRA_LOGIN_INFO,
        // or the calls on user below throw.
        user = getIntent().getExtras().getParcelable(EXTRA_LOGIN_INFO);
        // There are three cases: logged in and viewing one's own page (userType 1), logged in and
        // viewing someone else's page (userType 0), and not logged in, where userType keeps its
        // default of 0.
        if (instance.isLogin()) {
            final User loginUser = instance.getUser(this);
            String loginUserId = loginUser.getId();
            String userid = user.getId();
            boolean isAnonymous = instance.isGuest();
            // Ownership is decided by comparing IDs only. When loginUserId is null the page is
            // treated as another user's.
            if (loginUserId != null && loginUserId.equals(userid)) {
                userType = 1;
                // On one's own page, guest names are never cut short, while a logged-in name over
                // six characters gets the ellipsis.
                if (loginUser.getNickName() != null && loginUser.getNickName().length() > COUNT_SIX && !isAnonymous) {
                    loginTipText.setText(loginUser.getNickName().substring(0, COUNT_SIX) + "...");
                    titleNickText.setText(loginUser.getNickName().substring(0, COUNT_SIX) + "...");

                } else {
                    loginTipText.setText(loginUser.getNickName());
                    titleNickText.setText(loginUser.getNickName());
                }
                final String avatar = loginUser.getAvatarUrl();
                // The default head icon is passed for when the avatar URL does not load.
                ImageLoader.loadImage(PersonageCentreActivity.this, avatarImage, avatar, R.drawable.headicon_default);
                nickName = loginUser.getNickName();
                avatarUrl = avatar;
            } else {
                userType = 0;
                if (user.getNickName() != null && user.getNickName().length() > COUNT_SIX) {
                    loginTipText.setText(user.getNickName().substring(0, COUNT_SIX) + "...");
                    titleNickText.setText(user.getNickName().substring(0, COUNT_SIX) + "...");

                } else {
                    loginTipText.setText(user.getNickName());
                    titleNickText.setText(user.getNickName());
                }
                final String avatar = user.getAvatarUrl();
                ImageLoader.loadImage(PersonageCentreActivity.this, avatarImage, avatar, R.drawable.headicon_default);
                nickName = user.getNickName();
                avatarUrl = avatar;
            }
        } else {
            if (user.getNickName() != null && user.getNickName().length() > COUNT_SIX) {
                loginTipText.setText(user.getNickName().substring(0, COUNT_SIX) + "...");
                titleNickText.setText(user.getNickName().substring(0, COUNT_SIX) + "...");

            } else {
                loginTipText.setText(user.getNickName());
                titleNickText.setText(user.getNickName());
            }
            final String avatar = user.getAvatarUrl();
            ImageLoader.loadImage(PersonageCentreActivity.this, avatarImage, avatar, R.drawable.headicon_default);
            nickName = user.getNickName();
            avatarUrl = avatar;
        }
        // Starts the first load only after userType and user are set, since loadComments needs
        // both.
        fetchComments();
    }

    /**
     * 更新头像的透明度。如果没有头像，则显示昵称；否则，透明度渐变，开始设置头像透明度时不显示昵称
     *
     * @param currentHeight 当前标题栏高度
     */
    private void updateAvatarAlpha(int currentHeight) {
        if (avatarImage != null) {
            // The title height falls into one of three bands. At or below noImgTitleHeight only
            // the title nickname shows; between the two thresholds the avatar fades; at or above
            // startAlphaTitleHeight the avatar is fully opaque.
            if (currentHeight <= noImgTitleHeight) {//没有头像出现
                avatarImage.setVisibility(View.GONE);
                loginTipText.setVisibility(View.GONE);
                titleNickText.setVisibility(View.VISIBLE);
            } else if (currentHeight > noImgTitleHeight && currentHeight < startAlphaTitleHeight) {
                loginTipText.setVisibility(View.VISIBLE);
                titleNickText.setVisibility(View.GONE);
                if (avatarImage.getVisibility() != View.VISIBLE) {
                    avatarImage.setVisibility(View.VISIBLE);
                }

                // The alpha is linear across the band, using integer division. For example, with
                // thresholds 100 and 200 and a height of 150: 255 × 50 / 100 = 127.
                int d = startAlphaTitleHeight - noImgTitleHeight;
                int curD = currentHeight - noImgTitleHeight;
                int alpha = (255 * curD) / d;
                Drawable drawable = avatarImage.getDrawable();
                if (drawable != null) {
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not reach other users of the same drawable.
                    drawable.mutate().setAlpha(alpha);
                }
            } else {
                Drawable drawable = avatarImage.getDrawable();
                if (drawable != null) {
                    drawable.mutate().setAlpha(255);
                }
                avatarImage.setVisibility(View.VISIBLE);
                loginTipText.setVisibility(View.VISIBLE);
                titleNickText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing and clearing both dialogs keeps their windows from outliving the activity.
        super.onDestroy();
        resetAvatarAlpha();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog = null;
        }
    }

    /**
     * 重置头像透明度。退出页面时调用，防止因透明度没有恢复，而第二次进入时显示异常
     */
    private void resetAvatarAlpha() {
        if (avatarImage != null) {
            Drawable drawable = avatarImage.getDrawable();
            if (drawable != null) {
                drawable.setAlpha(255);
            }
        }
    }

    /**
     * 是否可以发表评论(规则:评论内容需满8个字符,每个评论条目3小时内只能评论一次,
     * 当天达到评论上限后不可评论)
     *
     * @param content    评论内容
     * @param commentInfo 原评论
     * @return true表示可以评论
     */
    private boolean canSubmitReview(String content, CommentInfo commentInfo) {
        // Three rules must all hold. The trimmed content must have at least 8 characters, so "
        // hello  " (5 characters) fails. The per-comment interval must have passed. And the stored
        // limit time must not fall on today.
        boolean canSubmit = false;
        if (!TextUtils.isEmpty(content) && content.trim().length() >= 8) {
            boolean hasHourInterval = isReviewIntervalPassed(commentInfo);
            // When no limit time is stored, the default of 0 is what gets compared with the
            // current day.
            long maxLast = SpUtils.getLong(this, REVIEW_MAX_TIME_KEY, 0L);
            boolean limitDay = DeviceUtils.isSameDay(this, System.currentTimeMillis(), maxLast);
            if (hasHourInterval && !limitDay) {
                canSubmit = true;
            }
        }
        return canSubmit;
    }

    /**
     * 历史评论看是否符合3小时的间隔
     *
     * @param commentInfo 原评论
     * @return true表示符合要求
     */
    public boolean isReviewIntervalPassed(CommentInfo commentInfo) {
        // The key is built from the comment's userid and aid. For example, userid "u1" and aid
        // "a9" read save_review_u1#a9.
        String userId = commentInfo.getUserid();
        String commentId = commentInfo.getAid();
        long maxLastTime = System.currentTimeMillis();
        // When nothing is stored, the default 0 makes the difference equal to the current epoch
        // time, which is far above three hours, so the check passes.
        long intervalSaveTime = SpUtils.getLong(this, SAVE_REVIEW_KEY + "_" + userId + "#" + commentId, 0L);
        // The comparison is strict: exactly three hours after the saved time still fails.
        return (maxLastTime - intervalSaveTime) > REVIEW_INTERVAL_MILLIS;
    }

    /**
     * 保存评论时间戳到sharepreferences
     *
     * @param commentInfo 原评论
     */
    public void saveReviewTime(CommentInfo commentInfo) {
        // Nothing is saved when logged out. The user part of the key comes from getAccid, not from
        // the comment.
        final LoginHelper instance = LoginHelper.getInstance(this);
        boolean status = instance.isLogin();
        if (status) {
            String userId = instance.getAccid();
            String commentId = commentInfo.getAid();
            long currentTimeMillis = System.currentTimeMillis();
            SpUtils.putLong(this, SAVE_REVIEW_KEY + "_" + userId + "#" + commentId, currentTimeMillis);
        }
    }

    /**
     * 请求评论状态是否超限制
     */
    public void requestReviewStatus(retrofit2.Callback<SimpleHttpResposeEntity> callback) {
        // Device identifiers are collected on the calling thread. The request runs asynchronously
        // through enqueue and reports to the given callback.
        String url = ApiUrls.REVIEW_STATUS_URL;
        ApiService api = ServiceFactory.create(ApiService.class);
        String devid = DeviceInfo.getDeviceId();
        String imei = DeviceInfo.getImei();
        String qudao = DeviceInfo.getQid();
        String model = DeviceInfo.getModel();
        String androidid = NetworkUtils.getAndroidId(this);
        String sys = DeviceInfo.getOsType();
        // The literal "0" is sent when no promotion system is present.
        String promotionsys = DeviceInfo.hasPromotionSystem() ? DeviceInfo.getPromotionSystem() : "0";
        Call<SimpleHttpResposeEntity> call = api.checkReviewStatus(url, devid, imei, qudao, model, sys, androidid, promotionsys);
        call.enqueue(callback);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login result the whole page is rebuilt through readWakeAppType, which reloads
        // the user header and the comments. The close button is then hidden whatever the user's
        // level.
        if (requestCode == REQUEST_CODE_LOGIN ) {
            readWakeAppType();
            closeText.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the voice-recognition result. The recognised text is appended to whatever is
     * already in the dialog's edit box, and the cursor moves to the end.
     */
    @Override
    public void onFinish(Object object) {
        if (commentDialog != null) {
            EditText etComment = commentDialog.getmEtComment();
            String preInput = "";
            if (etComment != null && etComment.getText() != null) {
                preInput = etComment.getText().toString();
            }
            // Only String results are used. Anything else leaves the edit box as it was.
            if (object != null && object instanceof String) {
                String postInput = (String) object;
                CommentDialogPresenter.processVoiceText(postInput);
                String input = preInput + postInput;
                etComment.setText(input);
                etComment.setSelection(input.length());
            }
        }
    }

    @Override
    public void onResult(Object object) {
    }

    private void gotoLogin(int loginTag) {
        Intent intent = new Intent(this, LoginActivity.class);
        // The request code comes back in onActivityResult. The slide-in transition matches the
        // reverse one in onBackPressed.
        startActivityForResult(intent, loginTag);
        // 切入和切出的动画
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 根据日夜间模式设置各控件的颜色
     */
    public void unregisterEventBusOnce() {
        // Applies the colours for the current mode to the avatar ring, title, page background,
        // wave view and reward button. In night mode the avatar is also dimmed to 0.8 alpha.
        if (AppConfig.isNightMode) {
            avatarImage.setCircleBox(getResources().getColor(R.color.color_292929));
            titleLayout.setBackgroundResource(R.color.main_red_night);
            centerLayout.setBackgroundColor(Color.parseColor("#212121"));
            ViewHelper.setAlpha(avatarImage, 0.8f);
            waveView.setHideBackgroundColor(R.color.wave_hide_night_color);
            waveView.setShowBackgroundColor(R.color.wave_show_night_color);
            rewardDynamicText.setBackgroundResource(R.drawable.bg_text_myreward_night);
            rewardDynamicText.setTextColor(getResources().getColor(R.color.text_night_color_one));
        } else {
            avatarImage.setCircleBox(getResources().getColor(R.color.white));
            waveView.setHideBackgroundColor(R.color.wave_hide_color);
            waveView.setShowBackgroundColor(R.color.wave_show_color);
            rewardDynamicText.setBackgroundResource(R.drawable.bg_text_myreward);
            rewardDynamicText.setTextColor(getResources().getColor(R.color.white));
            titleLayout.setBackgroundResource(R.drawable.gradient_red_item);
            centerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ViewHelper.setAlpha(avatarImage, 1.0f);
        }

    }

    /**
     * The progress dialog is created lazily and reused. It is dismissed by whichever
     * CommentListCallback method runs.
     */
    private void fetchComments() {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        progressDialog.show();
        // The presenter is created here, so refreshComments and the pull-refresh listener both
        // need this method to have run first. Each rebuild through readWakeAppType replaces it.
        commentaryPresenter = new CommentaryPresenter(context, null, null, null, null);
        commentaryPresenter.loadComments(userType, user.getId(), true, new CommentListCallback(context, null, false, false));
    }

    private void refreshComments() {
        // loadMore=true makes the callback append the page instead of replacing the list. Here the
        // third argument to loadComments is false, while the first load and pull refresh pass
        // true.
        commentaryPresenter.loadComments(userType, user.getId(), false, new CommentListCallback(context, null, true, false));
    }

    /**
     * Handles the result of a list load. loadMore and pullRefresh pick the mode: a first load has
     * both false, a pull refresh has only pullRefresh set, and a page load has only loadMore set.
     */
    class CommentListCallback extends ProgressCallback {

        private boolean loadMore;
        private boolean pullRefresh;

        public CommentListCallback(Context context, Dialog dialog, boolean loadMore, boolean pullRefresh) {
            super(context, dialog);
            this.loadMore = loadMore;
            this.pullRefresh = pullRefresh;
        }

        @Override
        public boolean onSuccess(Object object) {
            // The cached nickname and avatar are pushed into the adapter on every success, before
            // any rows are updated.
            commentAdapter.setUserInfo(nickName, avatarUrl);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (pullRefresh) {
                dynamicListView.stopRefresh();
                // A reload triggered by a reply consumes refreshedAfterReview here, so only
                // user-started refreshes show the toast.
                if (!refreshedAfterReview) {
                    MToast.showToast(PersonageCentreActivity.this, "刷新成功", Toast.LENGTH_SHORT);
                } else
                    refreshedAfterReview = false;
            }
            ReviewInfo reviewInfo = (ReviewInfo) object;
            // A null result is reported as a network problem. The list is left unchanged in that
            // case.
            if (reviewInfo == null) {
                MToast.showToast(PersonageCentreActivity.this, PersonageCentreActivity.this.getString(R.string.net_not_connect), Toast.LENGTH_SHORT);
            } else {
                List<CommentInfo> commentInfos = reviewInfo.getData();
                // In page mode the new items are appended to the shared list, and only the new
                // page is handed to the adapter.
                if (loadMore) {
                    if (commentInfos != null && commentInfos.size() > 0) {
                        reviewList.addAll(commentInfos);
                    }
                    commentAdapter.updateData(commentInfos);

                } else {
                    // On a first load or a refresh, a non-empty result replaces the list. An empty
                    // result shows the no-comment view and leaves earlier rows in place.
                    if (commentInfos != null && commentInfos.size() > 0) {
                        dynamicListView.setVisibility(View.VISIBLE);
                        reviewList.clear();
                        reviewList.addAll(commentInfos);
                        commentAdapter.updateData(commentInfos);
                    } else {
                        noCommentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onFailure() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (pullRefresh) {
                dynamicListView.stopRefresh();
            }
            // The no-connection view appears only when the first load fails. Failed refreshes and
            // page loads leave the current list showing.
            if (!pullRefresh && !loadMore) {
                noConnectText.setVisibility(View.VISIBLE);
            }
            return false;
        }

        @Override
        public boolean onMessage(String msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (pullRefresh) {
                dynamicListView.stopRefresh();
            }
            if (!pullRefresh && !loadMore) {
                noConnectText.setVisibility(View.VISIBLE);
            }
            MToast.makeText(PersonageCentreActivity.this.context, msg, Toast.LENGTH_LONG);
            return false;
        }
    }

    private void showCommentDialog(final CommentInfo commentInfo) {
        // A new dialog is built on every open. Commenters with isban above 0 get the sync checkbox
        // disabled.
        commentDialog = new CommentSynchronyDialog(this, R.style.comment_dialog);
        if (commentInfo.getIsban() > 0) {
            commentDialog.setSyncCheckBoxEnable(false);
        }
        final NewsCommentHolderInfo holderInfo = new NewsCommentHolderInfo();
        if (commentInfo != null) {
            // The topic ID is the page URL followed by the rowkey. It keys both the draft store
            // and holderInfoMap, so replying to the same comment again restores its unsent draft.
            holderInfo.setTopicID(commentInfo.pageret.getUrl() + commentInfo.getRowkey());
            holderInfo.setType("PERSON_CENTER_TYPE");
            holderInfoMap.put(holderInfo.getTopicID(), holderInfo);
        }
        NewsTopicHelper.getInstance(context).fillDraft(holderInfo, commentDialog.getmEtComment());

        commentDialog.setOnMicClickListener(micClickListener);
        commentDialog.setOnClickListener(new CommentSynchronyDialog.OnClickListenerInterface() {

            @Override
            public void doConfirm(String content, int isSyncWX) {
                // Empty input gets a toast and the dialog stays open. A user who is not logged in
                // is sent to login and the text is kept.
                if (TextUtils.isEmpty(content)) {
                    MToast.showToast(PersonageCentreActivity.this, R.string.no_import_comment, Toast.LENGTH_SHORT);
                } else {
                    LoginHelper instance = LoginHelper.getInstance(PersonageCentreActivity.this);
                    if (!instance.isLogin()) {
                        gotoLogin(REQUEST_REVIEW_LOGIN);
                    } else {
                        if (progressDialog == null) {
                            progressDialog = LightProgressDialog.createDialog(PersonageCentreActivity.this);
                        }
                        progressDialog.show();
                        // The target page is rebuilt from the comment's pageret, and the reply is
                        // submitted against the original comment.
                        TopNewsInfo topNewsInfo = new TopNewsInfo();
                        topNewsInfo.setUrl(commentInfo.pageret.getUrl());
                        topNewsInfo.setTopic(commentInfo.pageret.getTopic());
                        topNewsInfo.setMiniimg(commentInfo.pageret.getMiniimg());
                        topNewsInfo.setPreload(commentInfo.pageret.getPreload());
                        CommentSubmitter submitter = new CommentSubmitter(PersonageCentreActivity.this, topNewsInfo, "0", null, null);
                        CommentDialogPresenter.ReviewCallback presenterCallback = NewsTopicHelper.getInstance(context).createReviewCallback(content, commentDialog, holderInfo);
                        // The isSyncWX int becomes a string, so an isSyncWX of 1 becomes "1" and
                        // matches STATUS_ONE in ReviewCallback.
                        ReviewCallback callback = new ReviewCallback(PersonageCentreActivity.this, content, null, commentInfo, "" + isSyncWX, presenterCallback);
                        submitter.submitReview(commentInfo, content, "" + isSyncWX, commentInfo.getNews_type(), false, null, null, callback);
                        // The dialog is dismissed straight after the submit is started, without
                        // waiting for the reply to finish. The dismiss listener below then runs.
                        commentDialog.dismiss();
                    }

                }
            }

            @Override
            public void doCancel() {
                commentDialog.dismiss();
            }
        });

        commentDialog.show();
        // On every dismissal, non-blank trimmed text is saved as the draft for this topic ID. An
        // empty or all-space box saves nothing.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (commentDialog != null) {
                    EditText editText = commentDialog.getmEtComment();
                    if (editText != null && editText.getText() != null) {
                        String content = editText.getText().toString();
                        if (content != null) {
                            content = content.trim();
                            if (content.length() > 0) {
                                if (holderInfo != null) {
                                    NewsTopicHelper.getInstance(context).saveDraft(holderInfo, content);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private View.OnClickListener micClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                // Debounce: with an accepted click at 5000 ms, a click at 5600 ms (600 ≤ 1000) is
                // ignored and one at 6200 ms is accepted.
                if (currentTimeMillis - lastClickTime > MIN_CLICK_INTERVAL) {
                    lastClickTime = currentTimeMillis;
                    // The soft keyboard is hidden before recognition starts. Results come back to
                    // this activity's onFinish.
                    commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    ScreenUtils.hideSoftInput((Activity) context);
                    if (VoiceRecognizeHelper.getInstance().canRecognize(context)) {
                        VoiceRecognizeHelper.getInstance().startRecognize(context, PersonageCentreActivity.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    class CommentItemClickListener implements ItemClickListener {

        @Override
        public void onClick(View v, Object object) {
            // The tapped comment is kept in selectedComment. Banned commenters get a toast instead
            // of the dialog.
            selectedComment = (CommentInfo) object;
            if (selectedComment.getIsban() > 0) {
                MToast.showToast(PersonageCentreActivity.this, R.string.user_cant_review, Toast.LENGTH_SHORT);
            } else {
                showCommentDialog(selectedComment);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recognition is detached and stopped when the page leaves the foreground, and the wave
        // animation is cancelled with it.
        VoiceRecognizeHelper.getInstance().setCommentView((CommentDialogPresenter.CommentView) null);
        VoiceRecognizeHelper.getInstance().stop();
        if (waveViewUtils != null) {
            waveViewUtils.cancel();
        }
    }

    /**
     * Handles the result of a reply submit. Every path dismisses the progress dialog and notifies
     * the presenter callback of success or failure.
     */
    class ReviewCallback extends ProgressCallback {

        private String reviewContent;
        CommentInfo parentComment;
        String reviewType;
        private CommentDialogPresenter.ReviewCallback reviewCallback;

        public ReviewCallback(Context context, String reviewContent, Dialog progressDialog, CommentInfo commentInfo, String reviewType, CommentDialogPresenter.ReviewCallback reviewCallback) {
            super(context, progressDialog);
            this.reviewContent = reviewContent;
            this.reviewType = reviewType;
            this.parentComment = commentInfo;
            this.reviewCallback = reviewCallback;
        }

        @Override
        public boolean onSuccess(Object object) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ReviewInfo reviewInfo = (ReviewInfo) object;
            CommentInfo review = reviewInfo.getComment();
            TopNewsInfo pageinfo = reviewInfo.getTopNewsInfo();
            // The returned page info is copied into a new Pageret attached to the reply, so a
            // later reply to it can build its own TopNewsInfo.
            Pageret pageret = new Pageret();
            pageret.setDate(pageinfo.getDate());
            pageret.setPreload(pageinfo.getPreload());
            pageret.setSource(pageinfo.getSource());
            pageret.setTopic(pageinfo.getTopic());
            pageret.setType(pageinfo.getType());
            pageret.setUrl(pageinfo.getUrl());
            pageret.setLbimg(pageinfo.getLbimg());
            pageret.setMiniimg(pageinfo.getMiniimg());
            review.pageret = pageret;
            if (reviewCallback != null) {
                reviewCallback.onReviewSuccess(null);
            }
            MToast.showToast(PersonageCentreActivity.this, R.string.review_sucess, Toast.LENGTH_SHORT);

            // The new reply goes at the head of the list from getReviews, and the parent's rev
            // count goes up by one.
            List<CommentInfo> reviewInfos = parentComment.getReviews();
            if (reviewInfos == null) {
                reviewInfos = new ArrayList<CommentInfo>();
            }
            reviewInfos.add(0, review);
            int rev = parentComment.getRev();
            parentComment.setRev(rev + 1);
            // Synced replies reload the list with pullRefresh=true. Setting refreshedAfterReview
            // first suppresses the refresh toast for that reload.
            if (STATUS_ONE.equals(reviewType)) {
                refreshedAfterReview = true;
                commentaryPresenter.loadComments(userType, user.getId(), true, new CommentListCallback(PersonageCentreActivity.this.context, null, false, true));
                // When the reply meets the local rules, its time is recorded. If the
                // "reviewConfig" preference is true, the server's limit status is also asked for,
                // which may set the daily limit time.
                if (canSubmitReview(reviewContent, review)) {// 满足评论规则时记录本次评论时间
                    boolean flag = SpUtils.getBoolean(PersonageCentreActivity.this.context, "reviewConfig", false);
                    if (flag) {
                        requestReviewStatus(reviewStatusCallback);
                    }
                    saveReviewTime(parentComment);
                }
            }
            // Redraws the rows with the changes made in place above, before any reload arrives.
            commentAdapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onFailure() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (reviewCallback != null) {
                reviewCallback.onReviewFailure(null);
            }
            MToast.showToast(PersonageCentreActivity.this, R.string.review_error, Toast.LENGTH_SHORT);
            return false;
        }

        @Override
        public boolean onMessage(String msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (reviewCallback != null) {
                reviewCallback.onReviewFailure(null);
            }
            String review_error = PersonageCentreActivity.this.getString(R.string.review_error);
            String returnMsg = "";
            // A null or empty server message falls back to the generic review-error string.
            if ((msg == null) || (msg.equals(""))) {
                returnMsg = review_error;
            } else {
                returnMsg = msg;
            }
            MToast.showToast(PersonageCentreActivity.this, returnMsg, Toast.LENGTH_SHORT);
            return false;
        }

        @Override
        public boolean onError(int code) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (reviewCallback != null) {
                reviewCallback.onReviewFailure(null);
            }
            MToast.showToast(PersonageCentreActivity.this, R.string.review_error, Toast.LENGTH_SHORT);
            return false;
        }

        @Override
        public boolean onNetworkError() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (reviewCallback != null) {
                reviewCallback.onReviewFailure(null);
            }
            MToast.showToast(PersonageCentreActivity.this, R.string.network_error, Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * 评论操作后查看评论限制状态
     */
    private retrofit2.Callback<SimpleHttpResposeEntity> reviewStatusCallback = new retrofit2.Callback<SimpleHttpResposeEntity>() {

        @Override
        public void onResponse(Call<SimpleHttpResposeEntity> call, Response<SimpleHttpResposeEntity> response) {
            // A non-success body with err_code "3" stores the current time as the limit time.
            // canSubmitReview then returns false for the rest of that day.
            if (response != null) {

                SimpleHttpResposeEntity body = response.body();
                if (body != null) {

                    boolean status = body.isStatus();
                    if (!status) {
                        String errcode = body.getErr_code();
                        if (ERR_CODE_LIMIT.equals(errcode)) {
                            SpUtils.putLong(PersonageCentreActivity.this, REVIEW_MAX_TIME_KEY, System.currentTimeMillis());
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<SimpleHttpResposeEntity> call, Throwable t) {

        }
    };

    /**
     * 将当前登录用户发表的评论的昵称和头像更新为最新信息
     */
    private void fillUserInfo(List<CommentInfo> commentInfos) {
        // For each comment, checks the login state again. When logged out, the loop ends at the
        // first item and nothing changes.
        if (commentInfos != null) {
            for (int i = 0; i < commentInfos.size(); i++) {
                CommentInfo commentInfo = commentInfos.get(i);
                String imageurl = "";
                String nickname;
                String userid = commentInfo.getUserid();
                final LoginHelper loginHelper = LoginHelper.getInstance(this);
                boolean status = loginHelper.isLogin();
                if (!status) {
                    break;
                }
                String loginUserId = loginHelper.getAccid();
                final User loginUser = loginHelper.getUser(this);
                // Only comments whose userid equals the account ID get the current nickname and
                // avatar.
                if (loginUserId.equals(userid)) {
                    nickname = loginUser.getNickName();
                    imageurl = loginUser.getAvatarUrl();
                    commentInfo.setUsername(nickname);
                    commentInfo.setUserpic(imageurl);
                }
            }
        }
    }

    class BackOrCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Back runs onBackPressed for its slide-out transition. Close ends all activities
                // through ActivityUtils2.
                case R.id.ll_back:
                    PersonageCentreActivity.this.onBackPressed();
                    break;
                case R.id.text_colse:
                    ActivityUtils2.closeAll((Context) PersonageCentreActivity.this);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed, which applies it to the finish that
        // call starts.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
