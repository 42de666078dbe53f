/*
 * Shows a screen where the user picks an amount and a payment method and sends a reward to the
 * author of the TopNewsInfo passed in the launching intent. onCreate runs a fixed setup chain:
 * bind views, apply the day or night palette, create the presenter, request the author's info and
 * work out which payment methods exist, then attach listeners. The presenter reports back through
 * showRewardInfo and the onReward/onNetworkError callbacks. The amount comes either from one of
 * five preset radio buttons or from the free-text field, and the listeners keep these two mutually
 * exclusive. On a reward tap, getSelectedMoney validates the amount, an optional subscribe request
 * is sent, and presenter.reward is called with payType.
 */
package com.cyralin.eastfirst.business.reward.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.animation.view.ViewAlphaUtils;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastlive.pay.LivePayChecker;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.reward.RewardView;
import com.cyralin.eastfirst.business.reward.presenter.RewardPresenter;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.RadioButtonControler;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 打赏页面
 */
public class RewardActivity extends BaseActivity implements View.OnClickListener,
        RewardView, RewardStateCallback {

    /**
     * The launching code must put a Serializable TopNewsInfo under EXTRA_TOP_NEWS_INFO, because
     * initData casts it and dereferences it with no null check.
     */
    public static final String EXTRA_TOP_NEWS_INFO = "topNewInfo";
    public static final String EXTRA_IS_SUBSCRIBE = "isSubscribe";
    private View userInfoView;
    private RelativeLayout userInfoLayout;
    private ImageView avatarView;
    private TextView rewardMyText;
    private TextView nameText;
    private TextView explainText;
    private RadioButton alipayRadio;
    private RadioButton wechatRadio;
    private ImageView wechatIcon;
    private ImageView alipayIcon;
    private TextView subscribeText;
    private Button rewardButton;
    private CheckBox subscribeCheckBox;
    private RelativeLayout alipayLayout;
    private RelativeLayout wechatLayout;
    private View paymentLine;
    private TitleBar titleBar;
    private View rootView;
    private View paymentView;
    private View payView;
    private View chooseMoneyView;
    private EditText moneyEditText;
    private RadioButton moneyOption1;
    private RadioButton moneyOption2;
    private RadioButton moneyOption3;
    private RadioButton moneyOption4;
    private RadioButton moneyOption5;
    private RelativeLayout subscribeLayout;
    /**
     * 记录金额选项按钮列表，用来设置主题和监听
     */
    private List<RadioButton> moneyOptions = new ArrayList<>();
    /**
     * Read once in initData. Its getDfh_uid value identifies the author for loadAuthorInfo and
     * subscribe, and the whole object is passed to presenter.reward.
     */
    private TopNewsInfo topNewsInfo;
    /**
     * Assigned only on a reward tap from getSelectedMoney; 0 means no valid amount, and in that
     * case no request is sent.
     */
    private int selectedMoney;
    /**
     * Uses the 1/2 convention documented on getPayType. initData fixes it when only one method
     * exists, and onClick overwrites it only when both exist.
     */
    private int payType = 1;
    /**
     * Mirrors getIsdy from showRewardInfo. It decides whether the subscribe row is shown and
     * whether a reward tap also sends a subscribe request.
     */
    private boolean isSubscribed = false;
    private RewardPresenter presenter;
    private InputMethodManager inputMethodManager;
    /**
     * Created in initData over the two payment radios, which sit in separate layouts. Selection is
     * kept single by calling clearChecked before each setChecked.
     */
    private RadioButtonControler payTypeControler;
    /**
     * Created in initViews over the five preset buttons, in the same order as moneyOptions.
     */
    private RadioButtonControler moneyControler;
    /**
     * Both flags are computed once in initPayState and never refreshed, so installing or removing
     * an app while this screen is open has no effect until it is recreated.
     */
    private boolean isAlipayAvailable;
    private boolean isWechatInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before the layout is inflated so that the inflated views resolve
        // their attributes against it.
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        // The inflated root is kept in a field so updateTheme can repaint its background later.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_reward, null);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setContentView(rootView);
        ResourceUtils.setStatusBar(this);
        // Order matters. initViews binds every view field that updateTheme, initData and
        // initListeners dereference. Listeners are attached last, so checked states set during
        // setup run no handlers.
        initViews();
        updateTheme();
        initData();
        initListeners();
    }

    /**
     * Repaints every themed view in one of two palettes, chosen by AppConfig.isNightMode. It runs
     * once from onCreate and again whenever update receives code 17.
     */
    private void updateTheme() {
        Resources resources = getResources();
        titleBar.updateNightView();
        // Resets all five preset buttons to the unselected look, whatever their checked state.
        applyPayButtonTheme(moneyOptions);
        if (AppConfig.isNightMode) {
            rootView.setBackgroundColor(resources.getColor(R.color.layout_bg_night_color));
            userInfoLayout.setBackgroundColor(resources.getColor(R.color.layout_bg_night_color));
            rewardMyText.setTextColor(resources.getColor(R.color.text_night_color_one));
            rewardMyText.setBackgroundResource(R.drawable.bg_text_myreward_night);
            nameText.setTextColor(resources.getColor(R.color.text_night_color_one));
            explainText.setTextColor(resources.getColor(R.color.text_night_color_two));
            paymentView.setBackgroundColor(resources.getColor(R.color.layout_partbg_night_color));
            chooseMoneyView.setBackgroundColor(resources.getColor(R.color.layout_partbg_night_color));
            moneyEditText.setBackgroundResource(R.drawable.bg_button_money_not_selected_night);
            moneyEditText.setHintTextColor(resources.getColor(R.color.text_night_color_one));
            payView.setBackgroundColor(resources.getColor(R.color.layout_bg_night_color));
            alipayIcon.setImageResource(R.drawable.payment_zfb_3x_night);
            wechatIcon.setImageResource(R.drawable.payment_wx_3x_night);
            paymentLine.setBackgroundColor(resources.getColor(R.color.night_line));
            alipayLayout.setBackgroundColor(resources.getColor(R.color.layout_partbg_night_color));
            wechatLayout.setBackgroundColor(resources.getColor(R.color.layout_partbg_night_color));
            alipayRadio.setButtonDrawable(R.drawable.radio_button_payment_selection_night);
            wechatRadio.setButtonDrawable(R.drawable.radio_button_payment_selection_night);
            rewardButton.setBackgroundResource(R.drawable.bg_btn_reward_shape_night);
            // moneyOption2 gets the accent color that the check listener uses for a checked
            // option, overriding the color applyPayButtonTheme has just set.
            moneyOption2.setTextColor(resources.getColor(R.color.blue_night));
            subscribeCheckBox.setButtonDrawable(R.drawable.checkbox_reward_subscribe_night);
            subscribeText.setTextColor(resources.getColor(R.color.text_night_color_two));
            // Alpha is set in both branches, so switching back to day undoes the 0.8 dimming.
            ViewAlphaUtils.setAlpha(avatarView, 0.8f);
        } else {
            rootView.setBackgroundColor(resources.getColor(R.color.color_f4f4f4));
            userInfoLayout.setBackgroundColor(resources.getColor(R.color.main_red_day));
            rewardMyText.setTextColor(resources.getColor(R.color.white));
            rewardMyText.setBackgroundResource(R.drawable.bg_text_myreward);
            nameText.setTextColor(resources.getColor(R.color.white));
            explainText.setTextColor(resources.getColor(R.color.white));
            paymentView.setBackgroundColor(resources.getColor(R.color.white));
            chooseMoneyView.setBackgroundColor(resources.getColor(R.color.white));
            moneyEditText.setBackgroundResource(R.drawable.bg_button_money_not_selected);
            moneyEditText.setHintTextColor(resources.getColor(R.color.bg_radiogroup_night));
            payView.setBackgroundColor(resources.getColor(R.color.color_f4f4f4));
            alipayIcon.setImageResource(R.drawable.payment_zfb_3x);
            wechatIcon.setImageResource(R.drawable.payment_wx_3x);
            paymentLine.setBackgroundColor(resources.getColor(R.color.line_color));
            alipayLayout.setBackgroundColor(resources.getColor(R.color.config_text_color_selected));
            wechatLayout.setBackgroundColor(resources.getColor(R.color.config_text_color_selected));
            alipayRadio.setButtonDrawable(R.drawable.radio_button_payment_selection);
            wechatRadio.setButtonDrawable(R.drawable.radio_button_payment_selection);
            rewardButton.setBackgroundResource(R.drawable.bg_btn_reward_shape);
            moneyOption2.setTextColor(resources.getColor(R.color.main_red_day));
            subscribeCheckBox.setButtonDrawable(R.drawable.checkbox_reward_subscribe);
            subscribeText.setTextColor(resources.getColor(R.color.font_list_item_title_day1));
            ViewAlphaUtils.setAlpha(avatarView, 1.0f);
        }
    }

    /**
     * Applies the unselected text color and background to each button in the list; an empty list
     * does nothing.
     */
    private void applyPayButtonTheme(List<RadioButton> buttonList) {
        Resources resources = getResources();
        for (RadioButton button : buttonList) {
            if (AppConfig.isNightMode) {
                button.setTextColor(resources.getColor(R.color.text_night_color_one));
                button.setBackgroundResource(R.drawable.bg_pay_button_night);
            } else {
                button.setTextColor(resources.getColor(R.color.ziti_night));
                button.setBackgroundResource(R.drawable.bg_pay_button);
            }
        }
    }

    @Override
    public void initData() {
        // Receives this activity, which implements both RewardView and RewardStateCallback;
        // results come back through the callback methods further down.
        presenter = new RewardPresenter(this, this);
        payTypeControler = new RadioButtonControler(new RadioButton[]{alipayRadio, wechatRadio});
        topNewsInfo = (TopNewsInfo) getIntent().getSerializableExtra(EXTRA_TOP_NEWS_INFO);
        // The author's name, avatar and subscription state arrive later through showRewardInfo.
        presenter.loadAuthorInfo(topNewsInfo.getDfh_uid());
        // Must run before the branches below, which read the two cached flags.
        initPayState();
        // Worked cases: neither method gives wechat row hidden, alipay row shown, type 1; only
        // wechat gives alipay row hidden, wechat radio checked, type 2; only alipay gives wechat
        // row hidden, type 1; both leaves both rows visible with type 1 until getPayType decides
        // at tap time.
        if (!isWechatInstalled && !isAlipayAvailable) {
            //两种支付方式都不支持
            wechatLayout.setVisibility(View.GONE);
            payType = 1;
        } else if (isWechatInstalled && !isAlipayAvailable) {
            //只支持微信支付
            alipayLayout.setVisibility(View.GONE);
            payType = 2;
            payTypeControler.clearChecked();
            wechatRadio.setChecked(true);
        } else if (!isWechatInstalled && isAlipayAvailable) {
            //只支持支付宝支付
            payType = 1;
            wechatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        userInfoView = findViewById(R.id.user_info);
        userInfoLayout = (RelativeLayout) userInfoView.findViewById(R.id.rl_userinfo);
        avatarView = (ImageView) userInfoView.findViewById(R.id.iv_reward_usr_image);
        rewardMyText = (TextView) userInfoView.findViewById(R.id.tv_east_my_reward);
        nameText = (TextView) userInfoView.findViewById(R.id.tv_east_name);
        explainText = (TextView) userInfoView.findViewById(R.id.tv_east_explain);
        paymentView = findViewById(R.id.payment);
        alipayLayout = (RelativeLayout) paymentView.findViewById(R.id.relativeLayout_alipay);
        wechatLayout = (RelativeLayout) paymentView.findViewById(R.id.relativeLayout_wechat);
        paymentLine = paymentView.findViewById(R.id.payment_line);
        alipayRadio = (RadioButton) paymentView.findViewById(R.id.radioButton_alipay);
        wechatRadio = (RadioButton) paymentView.findViewById(R.id.radioButton_wechat);
        wechatIcon = (ImageView) paymentView.findViewById(R.id.imageView_wx);
        alipayIcon = (ImageView) paymentView.findViewById(R.id.imageView_alipay);
        payView = findViewById(R.id.view_reward_pay);
        rewardButton = (Button) findViewById(R.id.btn_east_reward);
        subscribeCheckBox = (CheckBox) findViewById(R.id.cb_east_subcribe);
        subscribeText = (TextView) findViewById(R.id.tv_east_subscribe);
        chooseMoneyView = findViewById(R.id.choose_money);
        moneyOption1 = (RadioButton) chooseMoneyView.findViewById(R.id.cb_choose_money_1);
        moneyOption2 = (RadioButton) chooseMoneyView.findViewById(R.id.cb_choose_money_2);
        moneyOption3 = (RadioButton) chooseMoneyView.findViewById(R.id.cb_choose_money_3);
        moneyOption4 = (RadioButton) chooseMoneyView.findViewById(R.id.cb_choose_money_4);
        moneyOption5 = (RadioButton) chooseMoneyView.findViewById(R.id.cb_choose_money_5);
        subscribeLayout = (RelativeLayout) findViewById(R.id.rl_subscribe);
        // moneyOptions must be filled before moneyControler is built and before updateTheme and
        // setCheckedListeners iterate over it; otherwise they would see an empty list.
        moneyOptions.add(moneyOption1);
        moneyOptions.add(moneyOption2);
        moneyOptions.add(moneyOption3);
        moneyOptions.add(moneyOption4);
        moneyOptions.add(moneyOption5);
        moneyEditText = (EditText) chooseMoneyView.findViewById(R.id.et_money);
        moneyControler = new RadioButtonControler(moneyOptions);
        initTitleBar();
    }

    /**
     * Caches both availability checks so onClick and initData read the same values.
     */
    private void initPayState() {
        isAlipayAvailable = isAlipayAvailable();
        isWechatInstalled = isWechatInstalled();
    }

    /**
     * 微信是否安装的判断
     */
    private boolean isWechatInstalled() {
        // Scans every installed package for an exact name match and stops at the first hit. A null
        // package list yields false.
        boolean isInstalled = false;
        List<PackageInfo> packageInfos = ResourceUtils.getContext()
                .getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    private boolean isAlipayAvailable() {
        // Delegates to LivePayChecker; the result is cached by initPayState.
        return LivePayChecker.isAlipayAvailable();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // The left button acts like a back press.
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        titleBar.showLeftSecondBtn(true);
        titleBar.setLeftSecondBtnText("关闭");
        // The second left button calls ActivityUtils2.closeAll with this activity.
        titleBar.setLeftSecondBtnOnClickListener(new TitleBar.LeftSecondBtnOnClickListener() {
            @Override
            public void onClick() {
                ActivityUtils2.closeAll((Context) RewardActivity.this);
            }
        });
        titleBar.showBottomDivider(false);
    }

    @Override
    public void initListeners() {
        // A single OnClickListener, this activity, serves every clickable view, and onClick
        // dispatches by view id. The row layouts, not the radios, receive clicks, so tapping
        // anywhere in a row selects it.
        rewardMyText.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        moneyEditText.setOnClickListener(this);
        setCheckedListeners(moneyOptions);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        //添加输入框获取焦点的监听
        moneyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                Resources resources = getResources();
                if (hasFocus) {
                    editText.setHint("¥1-200");
                    if (AppConfig.isNightMode) {
                        editText.setHintTextColor(resources.getColor(R.color.blue_night));
                    } else {
                        editText.setHintTextColor(Color.parseColor("#faafb1"));
                    }
                    rewardButton.setBackgroundResource(R.drawable.bg_btn_reward_shape_cannot);
                } else {
                    editText.setHint("其他金额");
                    if (AppConfig.isNightMode) {
                        editText.setHintTextColor(resources.getColor(R.color.text_night_color_one));
                    } else {
                        editText.setHintTextColor(resources.getColor(R.color.black));
                    }
                }
            }
        });
        //添加文本发生改变的监听
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even "0" or "300", gives the enabled look. The click handler
                // ignores the background, and only getSelectedMoney decides whether an amount is
                // valid.
                if (s.toString().equals("")) {
                    rewardButton.setBackgroundResource(R.drawable.bg_btn_reward_shape_cannot);
                } else if (AppConfig.isNightMode) {
                    rewardButton.setBackgroundResource(R.drawable.bg_btn_reward_shape_night);
                } else {
                    rewardButton.setBackgroundResource(R.drawable.bg_btn_reward_shape);
                }
            }
        });
    }

    /**
     * Attaches one check listener per preset button. It keeps the preset buttons and the text
     * field exclusive, and the et_money branch of onClick handles the reverse direction.
     */
    private void setCheckedListeners(List<RadioButton> buttonList) {
        for (RadioButton button : buttonList) {
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final RadioButton button = (RadioButton) buttonView;
                    Resources resources = getResources();
                    if (isChecked) {
                        // The field is made unfocusable so it cannot take focus back while a
                        // preset is chosen. Only a click on it (et_money in onClick) makes it
                        // focusable again.
                        moneyEditText.clearFocus();
                        moneyEditText.setFocusable(false);
                        inputMethodManager.hideSoftInputFromWindow(button.getWindowToken(), 0);
                        // Clearing the text triggers afterTextChanged, which sets the disabled
                        // look. The enabled background set just below must therefore come after
                        // this line, or the button would stay disabled.
                        moneyEditText.setText("");
                        moneyEditText.setHint("其他金额");
                        if (AppConfig.isNightMode) {
                            button.setTextColor(resources.getColor(R.color.blue_night));
                            moneyEditText.setHintTextColor(resources.getColor(R.color.text_night_color_one));
                            rewardButton.setBackgroundResource(R.drawable.bg_btn_reward_shape_night);
                            moneyEditText.setBackgroundResource(R.drawable.bg_button_money_not_selected_night);
                        } else {
                            button.setTextColor(resources.getColor(R.color.main_red_day));
                            moneyEditText.setHintTextColor(resources.getColor(R.color.black));
                            rewardButton.setBackgroundResource(R.drawable.bg_btn_reward_shape);
                            moneyEditText.setBackgroundResource(R.drawable.bg_button_money_not_selected);
                        }
                    } else {
                        // Unchecking, for example through clearChecked when the text field is
                        // tapped, only restores the text color.
                        if (AppConfig.isNightMode) {
                            button.setTextColor(resources.getColor(R.color.text_night_color_one));
                        } else {
                            button.setTextColor(resources.getColor(R.color.black));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRewardSuccess() {
        ResourceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MToast.makeText(ResourceUtils.getContext(),
                        ResourceUtils.getString(R.string.reward_success),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onRewardFail() {
        ResourceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MToast.makeText(ResourceUtils.getContext(),
                        ResourceUtils.getString(R.string.reward_fail),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRewardUnsure() {
        ResourceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MToast.makeText(ResourceUtils.getContext(),
                        ResourceUtils.getString(R.string.reward_unsure),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onNetworkError() {
        MToast.makeText(ResourceUtils.getContext(),
                ResourceUtils.getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRewardInfo(EastMarkCentreInfoData data) {
        nameText.setText(data.getName());
        if (data.getDescription() == null || "".equals(data.getDescription())) {
            explainText.setVisibility(View.GONE);
        } else {
            explainText.setText(data.getDescription());
        }
        ImageLoader.loadImage(RewardActivity.this, avatarView,
                data.getImg(), R.drawable.headicon_default);
        subscribeText.setText("同时订阅" + data.getName());
        if (data.getIsdy() == 0) {
            isSubscribed = false;
        } else if (data.getIsdy() == 1) {
            isSubscribed = true;
        }
        if (!isSubscribed) {
            subscribeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_east_my_reward:
                startActivity(new Intent(RewardActivity.this, RewardRecordActivity.class));
                break;
            case R.id.btn_east_reward:
                // When canClick returns false, the tap is dropped before any validation or toast.
                if (!ClickUtils.canClick()) {
                    break;
                }
                // A result of 0 means getSelectedMoney has already told the user why, or no preset
                // id matched, so nothing is sent.
                selectedMoney = getSelectedMoney();
                if (selectedMoney != 0) {
                    // The subscribe request goes out before the reward and does not depend on the
                    // reward's outcome.
                    if (subscribeCheckBox.isChecked() && !isSubscribed) {
                        presenter.subscribe(topNewsInfo.getDfh_uid());
                    }
                    if (isAlipayAvailable && isWechatInstalled) {
                        payType = getPayType();
                    }
                    // When only one method is available, payType keeps the value fixed in
                    // initData.
                    presenter.reward(topNewsInfo, "", payType, selectedMoney);
                }
                break;
            case R.id.relativeLayout_alipay:
                // clearChecked first, so only the tapped method stays checked across the two
                // separate layouts.
                payTypeControler.clearChecked();
                alipayRadio.setChecked(true);
                break;
            case R.id.relativeLayout_wechat:
                payTypeControler.clearChecked();
                wechatRadio.setChecked(true);
                break;
            case R.id.rl_subscribe:
                // Lets a tap anywhere on the row toggle the checkbox.
                subscribeCheckBox.setChecked(!subscribeCheckBox.isChecked());
                break;
            case R.id.et_money:
                // Unchecks every preset, which runs their unchecked branch, and restores the
                // focusability the check listener removed. requestFocus then fires the focus
                // listener, the keyboard is opened, and the field gets its selected style.
                moneyControler.clearChecked();
                moneyEditText.setFocusable(true);
                moneyEditText.setFocusableInTouchMode(true);
                moneyEditText.requestFocus();
                inputMethodManager.showSoftInput(v, 0);
                if (AppConfig.isNightMode) {
                    moneyEditText.setBackgroundResource(R.drawable.bg_customer_money_selected_night);
                    moneyEditText.setTextColor(getResources().getColor(R.color.bnt_bule_night_color));
                } else {
                    moneyEditText.setBackgroundResource(R.drawable.bg_customer_money_selected);
                    moneyEditText.setTextColor(getResources().getColor(R.color.main_red_day));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 支付方式：1 支付宝，2 微信
     */
    private int getPayType() {
        // Works from whichever radio is checked: no selection or alipayRadio gives 1, and
        // wechatRadio gives 2. For example, a tap on the wechat row followed by reward yields 2.
        int selectedType = 1;
        RadioButton selectedButton = payTypeControler.getSelectedButton();
        if (selectedButton == null) {
            selectedType = 1;
        } else if (selectedButton == alipayRadio) {
            selectedType = 1;
        } else if (selectedButton == wechatRadio) {
            selectedType = 2;
        }
        return selectedType;
    }

    /**
     * 获取选中的金额
     *
     * @return 选中或输入的金额，无效时为0
     */
    private int getSelectedMoney() {
        // A checked preset maps its id to a fixed amount: option 1 gives 2, option 2 gives 5,
        // option 3 gives 10, option 4 gives 50, option 5 gives 100. With no preset checked, the
        // free text is parsed. Every rejection shows a toast and returns 0.
        RadioButton selectedButton = moneyControler.getSelectedButton();
        int money = 0;
        if (selectedButton != null) {
            switch (selectedButton.getId()) {
                case R.id.cb_choose_money_1:
                    money = 2;
                    break;
                case R.id.cb_choose_money_2:
                    money = 5;
                    break;
                case R.id.cb_choose_money_3:
                    money = 10;
                    break;
                case R.id.cb_choose_money_4:
                    money = 50;
                    break;
                case R.id.cb_choose_money_5:
                    money = 100;
                    break;
            }
        } else {
            String text = moneyEditText.getText().toString();
            if (!text.equals("")) {
                // Any text containing a dot, such as "3.5", is rejected before parsing and returns
                // 0.
                if (text.contains(".")) {
                    //输入金额不为整数
                    MToast.makeText(this, "金额需为整数", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Text that fails to parse, such as a value beyond int range, leaves money
                        // at 0, so the range check below shows the range toast.
                        money = Integer.parseInt(text.toString());
                    } catch (NumberFormatException e) {
                    }
                    // Only 1 to 200 inclusive passes: "200" returns 200, while "250" and "0" both
                    // return 0.
                    if (money > 200 || money < 1) {
                        MToast.makeText(this, "请输入1-200的整数", Toast.LENGTH_SHORT).show();
                        money = 0;
                    }
                }
            } else {
                MToast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            }
        }
        return money;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check guards against presenter not having been created yet; otherwise resume is
        // forwarded to it.
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(moneyEditText.getWindowToken(), 0);
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a NotifyMsgEntity, because it is cast without a check. Only code 17 has an
        // effect, and any other code is ignored.
        NotifyMsgEntity msg = (NotifyMsgEntity) arg;
        switch (msg.getCode()) {
            // 主题切换
            case 17:
                updateTheme();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destroy to the presenter when it exists, so no more callbacks reach this
        // finished activity.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
