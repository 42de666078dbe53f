/*
 * Shows the scanned inviter's profile and lets the user claim an invite red envelope by posting
 * the invite code to the server. start() packs the invite code and MasterInfo into the launch
 * intent. onCreate applies the day or night theme, binds views and click listeners, fills in the
 * inviter's portrait, name and totals from the MasterInfo extra, and toggles the night overlay.
 * Tapping the main button sends the award request, and its callback either switches the page to
 * its claimed state or turns the server's error code into a toast. The deposit and look-master
 * texts link on to other screens.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business_new.redirect.BonusRedirector;
import com.cyralin.eastfirst.common.bean.temp.MasterInfo;
import com.cyralin.eastfirst.common.domain.model.InviteCodeModel;
import com.cyralin.eastfirst.common.domain.model.InviteFriendAwardInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.CircularWithBoxImage;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扫码拜师领取红包页面
 */
public class FromMasterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. start() writes both; the invite code is read when the claim button is
     * tapped and the MasterInfo is read in bindMasterInfo.
     */
    private static final String INVITE_CODE_EXTRA = "inviteCode";
    private static final String MASTER_INFO_EXTRA = "masterInfo";
    /**
     * Preference key set to true in SpUtils when the award request reports success or, with server
     * messages off, returns code 22.
     */
    public static final String CONNECT_BUILD_KEY = "connect_build";

    private ImageView bottomImage;

    private ImageView topImage;

    private CircularWithBoxImage portraitImage;

    private TextView nameText;

    private TextView totalRevenueText;

    private Button actionButton;

    private TextView promptText;

    private TextView depositText;

    private TextView lookMasterText;

    private TextView moneyText;

    private View nightView;

    /**
     * Created lazily on the first claim tap and reused for later taps, so the same dialog instance
     * is shown and then dismissed by each request's callback.
     */
    private LightProgressDialog progressDialog;

    private TitleBar titleBar;

    /**
     * Launches only when the context and MasterInfo are non-null, the invite code is non-empty and
     * ClickUtils.canClick() allows it; otherwise the call does nothing. Opening the page this way
     * guarantees the MasterInfo extra that bindMasterInfo reads without a null check.
     */
    public static void start(Context context, String inviteCode, MasterInfo masterInfo) {
        if (context != null && !TextUtils.isEmpty(inviteCode) && masterInfo != null && ClickUtils.canClick()) {
            Intent intent = new Intent(context, FromMasterActivity.class);
            intent.putExtra(INVITE_CODE_EXTRA, inviteCode);
            intent.putExtra(MASTER_INFO_EXTRA, masterInfo);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout is inflated with the day or night
        // invite styles.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }

        setContentView(R.layout.activity_from_master);

        ResourceUtils.setStatusBar(this);

        // Views must be bound first, because bindMasterInfo and updateNightView both write into
        // them.
        unregisterEventBusOnce();
        bindMasterInfo();
        updateNightView();
    }

    private void unregisterEventBusOnce() {
        bottomImage = (ImageView) findViewById(R.id.activity_from_master_iv_bottom);
        topImage = (ImageView) findViewById(R.id.activity_from_master_iv_top);
        portraitImage = (CircularWithBoxImage) findViewById(R.id.activity_from_master_iv_portrait);
        nameText = (TextView) findViewById(R.id.activity_from_master_tv_name);
        totalRevenueText = (TextView) findViewById(R.id.activity_from_master_tv_total_revenue);
        actionButton = (Button) findViewById(R.id.activity_from_master_btn);
        promptText = (TextView) findViewById(R.id.activity_from_master_tv_prompt);
        depositText = (TextView) findViewById(R.id.activity_from_master_tv_deposit);
        lookMasterText = (TextView) findViewById(R.id.activity_from_master_tv_lookmaster);
        moneyText = (TextView) findViewById(R.id.activity_from_master_tv_money);
        nightView = findViewById(R.id.activity_from_master_v_night);
        readWakeAppType();
        // Only the claim button, deposit text and look-master text route to onClick; the deposit
        // and look-master texts are made visible on a successful claim.
        actionButton.setOnClickListener(this);
        depositText.setOnClickListener(this);
        lookMasterText.setOnClickListener(this);
        // Image heights depend on the screen width, so they are resized once the views are found.
        adjustImageSizes();
    }

    private void readWakeAppType() {
        titleBar = (TitleBar) findViewById(R.id.activity_from_master_titleBar);
        titleBar.setTitelText(getString(R.string.scan_the_code_to_get_the_red_envelope));
        // The left title button just closes this page.
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // The second left title button appears only for users whose level is above 2; level 2 or
        // below hides it.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);
        }
    }

    private void bindMasterInfo() {
        // Relies on the extra being present, as start() ensures.
        MasterInfo masterInfo = (MasterInfo) getIntent().getSerializableExtra(MASTER_INFO_EXTRA);
        ImageLoader.loadImage(context, portraitImage, masterInfo.getHeadpic(),
                R.drawable.headicon_default);
        portraitImage.setCircleBox(getResources().getColor(R.color.white));
        nameText.setText(masterInfo.getNickname());
        // The total earnings value is formatted into the template string, and the same value is
        // then highlighted in the main red colour inside the resulting text.
        String str= String.format(ResourceUtils.getString(R.string.make_the_headlines_in_the_east),masterInfo.getTotalmoney());
        totalRevenueText.setText(StringUtils2.highlightText(str,
                getResources().getColor(R.color.main_red_day), new String[]{masterInfo.getTotalmoney()}));
        // The money line is overwritten only when the server sent a non-empty amount; otherwise
        // the text from the layout stays.
        if(!TextUtils.isEmpty(masterInfo.getTermoney())){
            moneyText.setText(getString(R.string.invite_friend_dialog_money_str) + masterInfo.getTermoney());
        }
    }

    private void adjustImageSizes() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Sizes scale from a 720-pixel-wide design. On a 1080-pixel screen the scale is 1.5,
        // giving a 201-pixel bottom image and a 432-pixel top image, both stretched to the full
        // width.
        double scale = (double) screenWidth / 720d;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (134d * scale);
        bottomImage.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (288d * scale);
        topImage.setLayoutParams(layoutParams);
    }

    private void updateNightView() {
        // The overlay view dims the page only in night mode and is removed from layout in day
        // mode.
        if (AppConfig.isNightMode) {
            nightView.setVisibility(View.VISIBLE);
        } else {
            nightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 充值
            case R.id.activity_from_master_tv_deposit:
                // Opens the deposit screen through BonusRedirector with argument 1.
                BonusRedirector.openDeposit(context, 1);
                break;
            // 领取红包
            case R.id.activity_from_master_btn:
                // A request is sent only when ClickUtils.canClick() allows the tap, the same check
                // that start() uses.
                if (ClickUtils.canClick()) {
                    if (progressDialog == null) {
                        progressDialog = LightProgressDialog.createDialog(this);
                    }
                    progressDialog.show();
                    // Posts the invite code from the launch intent with the fixed first argument
                    // "7". The progress dialog stays up until onResponse or onFailure dismisses
                    // it.
                    new InviteCodeModel().postInviteAwardNew("7", getIntent().
                            getStringExtra(INVITE_CODE_EXTRA), new Callback<InviteFriendAwardInfo>() {

                        @Override
                        public void onResponse(Call<InviteFriendAwardInfo> call, Response<InviteFriendAwardInfo> response) {
                            progressDialog.dismiss();
                            // Retrofit gives a null body for non-successful HTTP responses. In
                            // that case only the dialog is dismissed and nothing else changes.
                            InviteFriendAwardInfo info = response.body();
                            if (info != null) {
                                // On success the prompt, deposit and look-master texts are shown
                                // and the button swaps to the claimed artwork.
                                if (info.isStatus()) {
                                    ResourceUtils.showToast(getString(R.string.congratulations_on_your_success_and_receive_red_envelopes));
                                    promptText.setVisibility(View.VISIBLE);
                                    depositText.setVisibility(View.VISIBLE);
                                    lookMasterText.setVisibility(View.VISIBLE);
                                    actionButton.setBackgroundResource(R.drawable.gets_a_red_envelope);
                                    // With server messages off, the button is made unclickable so
                                    // the award cannot be requested again from this page; with
                                    // them on, it stays tappable.
                                    if (!AppConfig.showServerMsg) {
                                        actionButton.setClickable(false);
                                    }
                                    SpUtils.put(context, CONNECT_BUILD_KEY, true);
                                } else {
                                    // Any failed claim hides the look-master link.
                                    lookMasterText.setVisibility(View.INVISIBLE);
                                    int code = info.getCode();
                                    String msg = info.getMsg();
                                    // When showServerMsg is set, the server's message is shown
                                    // as-is and the code mapping below is skipped.
                                    if (AppConfig.showServerMsg) {
                                        ResourceUtils.showToast(msg);
                                    } else {
                                        // Most codes map to local strings and return without
                                        // showing the server message. Code 1 also closes the page,
                                        // 2 and 3 share the invalid-code text, 6 and 7 share the
                                        // cannot-be-a-teacher text, and -1 reports a commit
                                        // failure. Code 22 instead marks the bind as done and
                                        // breaks out, and unknown codes fall through; on those two
                                        // paths the server message is toasted below when it is
                                        // non-empty.
                                        switch (code) {
                                            case 1:
                                                ResourceUtils.showToast(getString(R.string.invite_friend_get_money_error1));
                                                finish();
                                                return;
                                            case 2:
                                                ResourceUtils.showToast(getString(R.string.invite_code_error));
                                                return;
                                            case 3:
                                                ResourceUtils.showToast(getString(R.string.invite_code_error));
                                                return;
                                            case 4:
                                                ResourceUtils.showToast(getString(R.string.you_cant_worship_yourself_as_a_teacher));
                                                return;
                                            case 5:
                                                ResourceUtils.showToast(getString(R.string.invite_friend_get_money_error5));
                                                return;
                                            case 6:
                                                ResourceUtils.showToast(getString(R.string.cant_be_a_teacher));
                                                return;
                                            case 7:
                                                ResourceUtils.showToast(getString(R.string.cant_be_a_teacher));
                                                return;
                                            case 22:
                                                SpUtils.put(context, CONNECT_BUILD_KEY, true);
                                                break;
                                            case -1:
                                                ResourceUtils.showToast(getString(R.string.commit_fail));
                                                return;
                                        }
                                        if (msg != null && !msg.equals("")) {
                                            ResourceUtils.showToast(msg);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<InviteFriendAwardInfo> call, Throwable t) {
                            // A network or conversion failure dismisses the dialog, hides the
                            // look-master link and shows the generic commit-failure toast.
                            progressDialog.dismiss();
                            lookMasterText.setVisibility(View.INVISIBLE);
                            ResourceUtils.showToast(getString(R.string.commit_fail));
                        }
                    });
                }
                break;
            // 打开邀请好友页
            case R.id.activity_from_master_tv_lookmaster:
                // Opens the invite-friends page with invite_tu_type set to 1.
                Intent intent = new Intent(context, InviteFriendActivity.class);
                intent.putExtra("invite_tu_type", 1);
                startActivity(intent);
                break;
        }
    }
}
