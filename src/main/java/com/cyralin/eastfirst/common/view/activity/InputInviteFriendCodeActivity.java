/*
 * Screen where a user enters a friend's invite code to claim a red-packet reward. onCreate picks a
 * day or night theme, inflates the layout and binds views with the generated binder. It then fills
 * the reward texts from Intent extras, starts a request for the reward amounts and the rules HTML,
 * sets up the title bar and applies mode-specific styling. Submitting a code runs local checks,
 * then posts the code with inviteSourceType; on success a reward dialog appears, whose confirm may
 * open SMS verification before the screen finishes. One shared progressDialog is shown before each
 * request and dismissed in that request's callbacks and in onDestroy.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.Finder;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.InviteCodeModel;
import com.cyralin.eastfirst.common.domain.model.InviteFriendAwardInfo;
import com.cyralin.eastfirst.common.domain.model.InviteFriendNewCheckInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.dialog.HaveReceivedRedBagTipDialog;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.nineoldandroids.view.ViewHelper;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 填写邀请码页面
 */
@SuppressLint("NewApi")
public class InputInviteFriendCodeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    protected TitleBar mTitleBar;
    @BindView(R.id.tv_rule1)
    protected TextView mTvRule1;
    @BindView(R.id.tv_rule2)
    protected TextView mTvRule2;
    @BindView(R.id.tv_rule3)
    protected TextView mTvRule3;
    @BindView(R.id.first_title)
    protected TextView mTvFirstTitle;
    @BindView(R.id.iv_center_image)
    protected ImageView mIvCenterImage;
    @BindView(R.id.tv_easy_earn)
    protected TextView mTvEasyEarn;
    @BindView(R.id.tv_invite_btn)
    protected TextView mTvInviteBtn;
    @BindView(R.id.et_code)
    protected EditText mEtCode;
    @BindView(R.id.tv_confirm_code)
    protected TextView mTvConfirmCode;

    /**
     * Base64 rules page taken from the check-info response. It stays null until a response with a
     * body arrives, and until then the rule button shows a toast.
     */
    private String rulesHtmlBase64;


    /**
     * Kept so onDestroy can dismiss the reward dialog if it is still showing.
     */
    private HaveReceivedRedBagTipDialog redBagTipDialog;

    /**
     * 表示邀请码来源
     */
    private String inviteSourceType = "5"; // 5 默认

    public static final String SOURCE_TYPE_DEFAULT = "5";
    public static final String SOURCE_TYPE_SECOND = "6";
    public static final String SOURCE_TYPE_THIRD = "7";

    /**
     * 表示被邀请人能获得的红包数量
     */
    private String getterMoney = EMPTY_VALUE_PLACEHOLDER;

    /**
     * 邀请人的红包数量
     **/
    private String senderMoney = EMPTY_VALUE_PLACEHOLDER;

    /**
     * 是否已经通过 Intent 传入了金额
     */
    private boolean moneyProvided;

    /**
     * Shown wherever an amount or reward is missing or empty, in both the Intent path and the
     * response path.
     */
    private static final String EMPTY_VALUE_PLACEHOLDER = "--";

    /**
     * 是否不是从"我的"页面跳转过来
     */
    public static final String EXTRA_NOT_FROM_MINE = "not_from_mine";
    /**
     * Read from EXTRA_NOT_FROM_MINE. When it is false, openSmsVerifyPage adds from_red_bag.
     */
    private boolean notFromMine;

    /**
     * A single dialog reused by both requests and created on first use.
     */
    private LightProgressDialog progressDialog;
    /**
     * Static, so the 5-second throttle in onInputCodeClick spans every instance of this screen in
     * the process. It starts at 0, so the first attempt passes.
     */
    private static long lastClickTime;
    /**
     * Filled from the check-info response only when no amount came in the Intent. Otherwise it
     * stays null, and showRedBagTipDialog falls back to SharedPreferences.
     */
    private String bindMobileReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated layout resolves the invite
        // styles of the current mode.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_input_invite_friend_code);
        ResourceUtils.setStatusBar(this);
        // Views must be bound before initContent, which writes into the text views and starts the
        // network request.
        new InputInviteFriendCodeActivity$$ViewBinder<InputInviteFriendCodeActivity>().bind(Finder.VIEW, this, getWindow().getDecorView());
        initContent();
        initTitle();
        // Applies the day or night images, colors and backgrounds after binding. The same call
        // runs again on notify code 17.
        unregisterEventBusOnce();
    }

    private void showRedBagTipDialog(String text) {
        // Skipped while the activity is finishing, because the award response can arrive after the
        // user has left.
        if (!isFinishing()) {
            // The reward text falls back in order: the value from the check-info response, then
            // the stored bind_mobile_reward preference, then the placeholder.
            String reward = bindMobileReward;
            if (TextUtils.isEmpty(reward)) {
                reward = SpUtils.getString(ResourceUtils.getContext(), "bind_mobile_reward", "");
            }
            if (TextUtils.isEmpty(reward)) {
                reward = EMPTY_VALUE_PLACEHOLDER;
            }

            // Read once, when the dialog is built. The confirm handler and the dialog text both
            // use this same value.
            final boolean canBind = readWakeAppType();

            redBagTipDialog = new HaveReceivedRedBagTipDialog(InputInviteFriendCodeActivity.this);
            redBagTipDialog.setOnButtonClickListener(new HaveReceivedRedBagTipDialog.OnButtonClickListener() {
                @Override
                public void confirm() {
                    redBagTipDialog.dismiss();
                    // SMS verification starts before finish, so it opens as this screen closes.
                    if (canBind) {
                        openSmsVerifyPage();
                    }
                    finish();
                }
            });
            redBagTipDialog.setTitleText(getString(R.string.show_invite_friend_input_code_dialog_title2));
            redBagTipDialog.setText(text);
            // Only users who can bind get the bind-phone reward line; all others get a plain
            // confirm text.
            if (canBind) {
                redBagTipDialog.setBindPhoneEarnText(reward);
            } else {
                redBagTipDialog.setConfirmText();
            }
            redBagTipDialog.show();
        }
    }

    /**
     * Returns true only for a logged-in user whose login type is 3, 4 or 5 and who has no mobile
     * number; a logged-out user gives false. For example, type 4 with an empty mobile yields true,
     * while type 4 with a mobile set yields false.
     */
    private boolean readWakeAppType() {
        boolean isUserBinded = false;

        boolean activateBonusUser = false;

        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            int type = LoginHelper.getInstance(ResourceUtils.getContext()).getLoginType();
            if (type == 3 ||
                    type == 4 ||
                    type == 5) {
                activateBonusUser = true;
            }
            String phone = LoginHelper.getInstance(ResourceUtils.getContext()).getMobile();
            if (!TextUtils.isEmpty(phone)) {
                isUserBinded = true;
            }
        }
        return activateBonusUser && !isUserBinded;
    }

    /**
     * Opens SMS verification with type 8. from_red_bag is added only when notFromMine is false,
     * which includes the case where the extra was absent.
     */
    private void openSmsVerifyPage() {
        Intent intent = new Intent(this, SmsVerifyActivity.class);
        intent.putExtra("type", 8);
        if (!notFromMine) {
            intent.putExtra("from_red_bag", true);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onNotifyMessage(NotifyMsgEntity entity) {
        super.onNotifyMessage(entity);
        // Notify code 17 reapplies the mode styling, so a day/night switch while the screen is
        // open updates images and colors. Highlight spans already set on the texts are not
        // rebuilt.
        if (entity.getCode() == 17) {
            unregisterEventBusOnce();
        }
    }


    private void initTitle() {
        setupTitleBar();
    }

    /**
     * 设置标题
     */
    private void setupTitleBar() {
        // Looks up the title bar again by the same id the binder used.
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        mTitleBar.setTitelText(getString(R.string.invite_friend_input_code_title));
        mTitleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        // The second left button is shown only to users whose level is above 2.
        if (UserManager.getInstance().getLevel() > 2) {
            mTitleBar.showLeftSecondBtn(true);
        }
        mTitleBar.setRightBtnText(getString(R.string.rule));
        mTitleBar.showRightBtn(true);


        mTitleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        //点击规则
        mTitleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                // rulesHtmlBase64 arrives asynchronously. Until the check-info response lands, or
                // if that request failed, a network-failure toast is shown instead.
                if (!TextUtils.isEmpty(rulesHtmlBase64)) {
                    openMallPage(rulesHtmlBase64);
                } else {
                    ResourceUtils.showToast("网络连接失败");
                }
            }
        });
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is applied only if present, so missing keys keep the field defaults:
            // placeholder amounts, source type 5 and notFromMine false.
            if (intent.hasExtra("sender_money")) {
                senderMoney = intent.getStringExtra("sender_money");
            }
            if (intent.hasExtra("geter_money")) {
                getterMoney = intent.getStringExtra("geter_money");
            }
            if (intent.hasExtra("from")) {
                inviteSourceType = intent.getStringExtra("from");
            }
            if (intent.hasExtra(EXTRA_NOT_FROM_MINE)) {
                notFromMine = getIntent().getBooleanExtra(EXTRA_NOT_FROM_MINE, false);
            }
        }

        String beInviteTitleMoneyStr = getString(R.string.invite_friend_share_title_money_str);
        String beInviteRuleOneStr = getString(R.string.invite_friend_input_code_rule_money_str);

        // Either non-empty amount sets moneyProvided, which stops the check-info response from
        // overwriting both amounts. For example, sender_money 2 with no geter_money keeps
        // getterMoney as the placeholder even after the response.
        if (TextUtils.isEmpty(senderMoney)) {
            senderMoney = EMPTY_VALUE_PLACEHOLDER;
        } else {
            moneyProvided = true;
        }

        if (TextUtils.isEmpty(getterMoney)) {
            getterMoney = EMPTY_VALUE_PLACEHOLDER;
        } else {
            moneyProvided = true;
        }

        // Title and rule 1 use different format resources here. The response handler below does
        // the same.
        String getterMoneyText = String.format(beInviteTitleMoneyStr, getterMoney);
        String senderMoneyText = String.format(beInviteRuleOneStr, senderMoney);
        // Offsets 10, 5, 13 and 8 are where each format resource places its argument;
        // buildHighlightText colors the argument's length from there.
        mTvFirstTitle.setText(
                buildHighlightText(getString(R.string.invite_friend_input_code_first_title),
                        getterMoneyText, 10));
        mTvRule1.setText(buildHighlightText(getString(R.string.invite_friend_input_code_rule1), senderMoneyText, 5));
        mTvRule2.setText(
                buildHighlightText(getString(R.string.invite_friend_input_code_rule2),
                        getString(R.string.invite_friend_input_code_rule2_end), 13));
        mTvRule3.setText(
                buildHighlightText(getString(R.string.invite_friend_input_code_rule3),
                        getString(R.string.invite_friend_input_code_rule3_end), 8));
        // Started after the local text is set, so the screen shows Intent or placeholder values
        // until the response arrives.
        fetchInviteInfo();
    }


    /**
     * Shows the shared progress dialog, creating it on first use, then requests check info; that
     * request's callbacks dismiss the dialog.
     */
    private void fetchInviteInfo() {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(InputInviteFriendCodeActivity.this);
        }
        progressDialog.show();
        requestInviteCheckInfo();

    }

    /**
     * 获取红包金额以及html内容
     */
    private void requestInviteCheckInfo() {
        InviteCodeModel inviteCodeModel = new InviteCodeModel();
        inviteCodeModel.canTypeCode(new retrofit2.Callback<InviteFriendNewCheckInfo>() {
            @Override
            public void onResponse(Call<InviteFriendNewCheckInfo> call, Response<InviteFriendNewCheckInfo> response) {
                // Dismissed before the body is checked, so a null body still clears the spinner.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                InviteFriendNewCheckInfo body = response.body();
                if (body != null) {
                    // Server amounts and the bind-phone reward replace the fields only when the
                    // Intent supplied no amount.
                    if (!moneyProvided) {
                        senderMoney = body.getSender_money();
                        getterMoney = body.getGeter_money();
                        bindMobileReward = body.getBind_mobile_reward();

                        if (TextUtils.isEmpty(senderMoney)) {
                            senderMoney = EMPTY_VALUE_PLACEHOLDER;
                        }
                        if (TextUtils.isEmpty(getterMoney)) {
                            getterMoney = EMPTY_VALUE_PLACEHOLDER;
                        }
                        String beInviteTitleMoneyStr = getString(R.string.invite_friend_share_title_money_str);

                        String getterMoneyText = String.format(beInviteTitleMoneyStr, getterMoney);
                        String senderMoneyText = String.format(getString(R.string.invite_friend_input_code_rule_money_str), senderMoney);
                        mTvFirstTitle.setText(
                                buildHighlightText(getString(R.string.invite_friend_input_code_first_title),
                                        getterMoneyText, 10));
                        mTvRule1.setText(buildHighlightText(getString(R.string.invite_friend_input_code_rule1), senderMoneyText, 5));
                    }
                    // The rules HTML is stored whenever a body arrives, whatever moneyProvided is.
                    rulesHtmlBase64 = body.getHtml_base64ed();
                }
            }

            @Override
            public void onFailure(Call<InviteFriendNewCheckInfo> call, Throwable t) {
                // After a failure rulesHtmlBase64 stays null, so the rule button keeps showing its
                // toast.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ResourceUtils.showToast("网络开小差了，请稍后重试");
            }
        });
    }

    /**
     * Opens the invite-friends screen, guarded by ClickUtils.canClick on top of the binder's
     * debouncing.
     */
    @OnClick(R.id.tv_invite_btn)
    void onInputFriendClick() {
        if (ClickUtils.canClick()) {
            Intent intent = new Intent(InputInviteFriendCodeActivity.this, InviteFriendActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Decodes the Base64 rules with Base64.DEFAULT, builds a String with the platform default
     * charset and passes the result as the html extra.
     */
    private void openMallPage(String base64ed) {
        String sss = new String(Base64.decode(base64ed.getBytes(), Base64.DEFAULT));
        Intent intent = new Intent(this, MallAndHuodongActivity.class);
        intent.putExtra("html", sss);
        startActivity(intent);
    }

    /**
     * 根据日间/夜间模式设置图片、颜色和背景
     */
    public void unregisterEventBusOnce() {
        // Night mode sets the image and both buttons to 40% alpha; day mode sets only the image
        // alpha back to 1.
        if (AppConfig.isNightMode) {
            mIvCenterImage.setImageResource(R.drawable.input_invite_code_center_img_night);
            ViewHelper.setAlpha(mIvCenterImage, 0.4f);
            ViewHelper.setAlpha(mTvConfirmCode, 0.4f);
            ViewHelper.setAlpha(mTvInviteBtn, 0.4f);

            mTvEasyEarn.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            mEtCode.setTextColor(Color.parseColor("#888888"));
            mEtCode.setHintTextColor(Color.parseColor("#888888"));
            // The corner radius is 22dp converted to pixels. The code field gets a stroke
            // background and the two buttons get filled shapes.
            mEtCode.setBackgroundDrawable(DrawableUtils.createStrokeDrawable(Color.parseColor("#888888"), ResourceUtils.dp2px(22), 2));
            mTvConfirmCode.setBackgroundDrawable(DrawableUtils.createShapeDrawable(Color.parseColor("#55aaec"), Color.parseColor("#55aaec"), ResourceUtils
                    .dp2px(22), 1));
            mTvInviteBtn.setBackgroundDrawable(DrawableUtils.createShapeDrawable(Color.parseColor("#aa3337"), Color.parseColor("#aa3337"), ResourceUtils
                    .dp2px(22), 1));

        } else {
            mIvCenterImage.setImageResource(R.drawable.input_invite_code_center_img_day);
            ViewHelper.setAlpha(mIvCenterImage, 1.0f);

            mTvEasyEarn.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            mEtCode.setTextColor(Color.parseColor("#999999"));
            mEtCode.setHintTextColor(Color.parseColor("#999999"));
            mEtCode.setBackgroundDrawable(DrawableUtils.createStrokeDrawable(Color.parseColor("#dddddd"), ResourceUtils.dp2px(22), 2));
            mTvConfirmCode.setBackgroundDrawable(DrawableUtils.createShapeDrawable(Color.parseColor("#55aaec"), Color.parseColor("#55aaec"), ResourceUtils
                    .dp2px(22), 1));
            mTvInviteBtn.setBackgroundDrawable(DrawableUtils.createShapeDrawable(Color.parseColor("#f3494f"), Color.parseColor("#f3494f"), ResourceUtils.dp2px
                    (22), 1));

        }

    }

    /**
     * Formats text into format, then colors the characters from reverseBy to reverseBy plus the
     * text length with the mode's style. For example, a format that puts its argument at index 10,
     * with 3 characters of text, colors indices 10 to 12. reverseBy must match where the argument
     * lands; if the end passes the string length, setSpan throws IndexOutOfBoundsException.
     */
    private SpannableString buildHighlightText(String format, String text, int reverseBy) {
        SpannableString first_title = new SpannableString(String.format(format, text));
        if (AppConfig.isNightMode) {
            first_title.setSpan(new TextAppearanceSpan(InputInviteFriendCodeActivity.this,
                            R.style.main_blue_night), reverseBy,
                    text.length() + reverseBy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            first_title.setSpan(new TextAppearanceSpan(InputInviteFriendCodeActivity.this,
                            R.style.main_red_day), reverseBy,
                    text.length() + reverseBy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return first_title;
    }


    @OnClick(R.id.tv_confirm_code)
    void onInputCodeClick() {
        // ClickUtils.canClick gates every path, so a tap it rejects shows no toast at all.
        if (ClickUtils.canClick()) {
            // Empty input shows a hint. Non-empty input must pass DeviceUtils.isValidCode before
            // either check mode runs.
            if (mEtCode.getText() == null || mEtCode.getText().toString().equals("")) {
                //弹出Toast提示：未录入验证码或验证码错误
                ResourceUtils.showToast(getResources().getString(R.string.invite_friend_input_code_dialog_hint_one));
            } else {
                String phonenumber = mEtCode.getText().toString();
                if (!DeviceUtils.isValidCode(phonenumber)) {
                    //弹出Toast提示：未录入验证码或验证码错误
                    ResourceUtils.showToast(getString(R.string.invite_friend_get_money_error2));
                } else if (AppConfig.useServerCheck) {
                    // In server-check mode a code is submitted only if more than 5000 ms have
                    // passed since the previous attempt, and the input is cleared when throttled.
                    // lastClickTime is updated on every attempt, rejected ones included. So with
                    // taps at 0, 3000 and 7000 ms only the first submits, because the third is
                    // just 4000 ms after the second.
                    long time = System.currentTimeMillis();
                    if ((time - lastClickTime) > 5000) {
                        showRedBagReceivedDialog(mEtCode.getText().toString());
                    } else {
                        ResourceUtils.showToast(getString(R.string.the_operation_is_too_frequent_please_try_again_later));
                        mEtCode.setText("");
                    }
                    lastClickTime = time;
                } else {
                    // Local mode compares the numeric form of the code with the logged-in user's
                    // uid. It uses an empty string when the user is logged out or the uid is null.
                    BigDecimal senderBigInt = new BigDecimal(DeviceUtils.toNumber(mEtCode.getText().toString()));
                    String amount = "";
                    if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
                        amount = LoginHelper.getInstance(ResourceUtils.getContext()).getUid();
                    }
                    if (amount == null) {
                        amount = "";
                    }
                    BigDecimal reterBigInt = new BigDecimal(DeviceUtils.toNumber(amount));
                    // A code greater than the uid is refused. If toNumber yields 100 for the uid
                    // and 250 for the code, compareTo gives -1 and the toast shows; a code of 80
                    // gives 1 and is submitted, and equal values also submit.
                    int result = reterBigInt.compareTo(senderBigInt);
                    if (result < 0) {
                        ResourceUtils.showToast(getString(R.string.master_later_than_you));
                    } else {
                        showRedBagReceivedDialog(mEtCode.getText().toString());
                    }
                }
            }
        }
    }

    /**
     * Posts the code with inviteSourceType and shows the progress dialog until the callback runs;
     * a null body only clears the dialog.
     */
    public void showRedBagReceivedDialog(String code) {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        progressDialog.show();
        InviteCodeModel inviteCodeModel = new InviteCodeModel();
        inviteCodeModel.postInviteAwardNew(inviteSourceType, code, new retrofit2.Callback<InviteFriendAwardInfo>() {
            @Override
            public void onResponse(Call<InviteFriendAwardInfo> call, Response<InviteFriendAwardInfo> response) {
                progressDialog.dismiss();
                InviteFriendAwardInfo body = response.body();
                if (body != null) {
                    // On success a missing money value shows the placeholder, and the dialog title
                    // is the prefix string followed by money. Event 178 is posted to NotifyCenter
                    // after the dialog is requested.
                    if (body.isStatus()) {//通过
                        String money = body.getMoney();
                        if (money == null || money.equals("")) {
                            money = EMPTY_VALUE_PLACEHOLDER;
                        }
                        String title = ResourceUtils.getString(R.string.invite_friend_dialog_money_str) + money;
                        showRedBagTipDialog(title);
                        NotifyCenter.getInstance().postEvent(178);
                    } else {
                        //处理验证失败的错误
                        int code = body.getCode();
                        String str = body.getMsg();

                        // Server-check mode shows the server message directly, with no emptiness
                        // check. Local mode maps codes 1 to 7 to local strings and otherwise falls
                        // back to a non-empty server message.
                        if (AppConfig.useServerCheck) {
                            ResourceUtils.showToast(str);

                        } else {
                            switch (code) {
                                case 1:
                                    ResourceUtils.showToast(getString(R.string.invite_friend_get_money_error1));
                                    break;
                                case 2:
                                    ResourceUtils.showToast(getString(R.string.invite_friend_get_money_error2));
                                    break;
                                case 3:
                                    ResourceUtils.showToast(getString(R.string.invite_friend_get_money_error3));
                                    break;
                                case 4:
                                    ResourceUtils.showToast(getString(R.string.invite_friend_get_money_error4));
                                    break;
                                case 5:
                                    ResourceUtils.showToast(getString(R.string.invite_friend_get_money_error5));
                                    break;
                                case 6:
                                    ResourceUtils.showToast(getResources().getString(R.string.invite_friend_get_money_error6));
                                    break;
                                case 7:
                                    ResourceUtils.showToast(getResources().getString(R.string.invite_friend_get_money_error7));
                                    break;
                                default:
                                    if (str != null && !(str.equals(""))) {
                                        ResourceUtils.showToast(str);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InviteFriendAwardInfo> call, Throwable t) {
                // A failed call leaves the code in the input, so the user can submit again.
                progressDialog.dismiss();
                ResourceUtils.showToast(getString(R.string.net_not_connect));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so no dialog window stays attached to the destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (redBagTipDialog != null) {
            redBagTipDialog.dismiss();
        }
    }
}
