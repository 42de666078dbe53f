/*
 * Runs the screen that shows the user's coin and cash balances: a collapsing header with balance
 * text, three shortcut tiles and a notice marquee, above a two-tab ViewPager holding a
 * BonusFragment and a MoneyChangeFragment. onCreate picks a day or night theme, binds every view,
 * builds the tab strip, asks BonusPresenter to load the notice, balance and bonus increase, and
 * then grows the header by the status bar height. Results come back through the view methods
 * implemented here, which fill the balance text, show the marquee, play a once-only falling-flake
 * animation with a toast, and show or dismiss a progress dialog. Colours come from
 * AppConfig.isNightMode and are reapplied when update receives notify code 17. Taps go through one
 * onClick switch that is gated by ClickUtils.canClick and opens MallAndHuodongActivity with
 * different "from" extras or other screens.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.contract.BonusViewContract;
import com.cyralin.eastfirst.common.presentation.contract.impl.BonusPresenter;
import com.cyralin.eastfirst.common.presentation.adapter.TabFragmentAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.fragemnt.BonusFragment;
import com.cyralin.eastfirst.common.view.fragemnt.MoneyChangeFragment;
import com.cyralin.eastfirst.common.view.widget.FlakeView;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.AppNavigator;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.NightModeUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的金币界面
 */

public class MineBonusActivity extends BaseActivity implements View.OnClickListener, BonusViewContract.BonusView {


    /**
     * Request code checked in onActivityResult; a result with this code reloads notice, balance
     * and bonus increase, whatever the result code is.
     */
    private static final int REQUEST_CODE_REFRESH = 50;

    /**
     * Intent extra read in initData that picks the starting tab: 0, which is also the value used
     * when the extra is absent, opens the first tab and 1 opens the second.
     */
    private static final String REDIRECT_TYPE_KEY = "redirectType";

    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * fragments and titles are index-aligned, with index 0 for the bonus tab and 1 for the money
     * tab; the pager adapter reads fragments while the navigator reads titles, so both lists must
     * keep the same order.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private BonusPresenter presenter;
    private View headCloseView, titleTypeTopLine, titleVerLine;
    private TextView withdrawMoneyText, bonusText, moneyText, bonusNameText, marqueeInfo, currentText;
    private View goldLotteryLayout, moneyExchangeLayout, makeMoneyLayout, titleTypeLine, bonusView;
    private ImageView goldLotteryIcon, moneyExchangeIcon, makeMoneyIcon, marqueeIcon;
    private TextView goldLotteryText, moneyExchangeText, makeMoneyText;
    private BonusFragment bonusFragment;
    private MoneyChangeFragment moneyChangeFragment;
    /**
     * Page index passed to viewPager.setCurrentItem once the adapter is set.
     */
    private int redirectType;
    private String pendingFrom;
    private List<BonusDetailInfo> bonusDetails;
    /**
     * Created on first use and set back to null on dismiss, so the next show builds a new dialog.
     */
    private LightProgressDialog progressDialog;
    /**
     * Built once in onCreate and reused; it is a child of coordinatorLayout only while the bonus
     * animation runs.
     */
    private FlakeView flakeView;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so the delayed animation cleanup runs on the UI thread.
     */
    private Handler handler = new Handler();
    private CommonNavigator navigator;
    private LinearLayout marqueeLayout, marqueeLayout2;
    /**
     * Guard so the status bar height is added to the header only once.
     */
    private boolean statusBarAdjusted;

    //返回按钮
    private LinearLayout backLayout;
    private ImageView backIcon;
    private TextView backText;
    private TextView closeText;
    private TextView titleText;
    private ImageView goldExplainIcon;
    private TextView goldExplainText;
    private View toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout inflates with the day or night
        // style attributes.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_bonus);
        } else {
            setTheme(R.style.day_bonus);
        }
        setContentView(R.layout.activity_bonus);
        //夜间模式
        if (NightModeUtils.shouldApply(this)) {
            // Applied to the content root after inflation, because it needs the inflated view
            // tree.
            NightModeUtils.apply(this.findViewById(android.R.id.content));
        }
        statusBarAdjusted = false;
        flakeView = new FlakeView(this);
        ResourceUtils.setStatusBar(this);
        // Order matters: initData fills the lists, presenter and redirectType that initViews
        // reads, and views are bound before loadData so results from the presenter find their
        // target views; adjustStatusBarHeight needs collapsingToolbar to be bound.
        initData();
        initViews();
        loadData();
        adjustStatusBarHeight();
    }


    private void initData() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        bonusDetails = new ArrayList<>();
        presenter = new BonusPresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra returns 0 when the extra is missing, which selects the first tab.
            redirectType = intent.getIntExtra(REDIRECT_TYPE_KEY, 0);
        }
        pendingFrom = null;
        // pageName is inherited; "0" is the value onPageSelected assigns for tab 0.
        pageName = "0";
    }


    private void loadData() {
        // Starts three independent loads; refreshBonus and onActivityResult reuse this method to
        // refresh the whole screen.
        presenter.loadNotice();
        presenter.loadBalance();
        presenter.loadBonusIncrease();
    }

    /**
     * 初始化头部
     */
    private void initTitleBar() {
        toolbar = findViewById(R.id.toolbar);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backIcon = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
        backText = (TextView) findViewById(R.id.text_back);
        closeText = (TextView) findViewById(R.id.text_colse);
        // Hidden by default; initViews shows it again only for users whose level is above 2.
        closeText.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.tv_east_name_title);
        goldExplainIcon = (ImageView) findViewById(R.id.iv_gold_explain);
        goldExplainText = (TextView) findViewById(R.id.tv_gold_explain);

        backLayout.setOnClickListener(this);
        closeText.setOnClickListener(this);
        goldExplainIcon.setOnClickListener(this);
        goldExplainText.setOnClickListener(this);

        // Must run after every title view is bound above, since it sets colours and images on all
        // of them.
        updateTitleTheme();
    }


    private void initViews() {
        initTitleBar();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.li_eastmark_center);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        headCloseView = findViewById(R.id.bonus_head_crose);
        withdrawMoneyText = (TextView) findViewById(R.id.withdraw_money);

        bonusText = (TextView) findViewById(R.id.bonus);
        moneyText = (TextView) findViewById(R.id.money);
        bonusNameText = (TextView) findViewById(R.id.bonus_name);
        currentText = (TextView) findViewById(R.id.tv_current);

        marqueeLayout = (LinearLayout) findViewById(R.id.lin_marque);
        marqueeLayout2 = (LinearLayout) findViewById(R.id.lin_marque2);
        marqueeIcon = (ImageView) findViewById(R.id.im_marque);
        marqueeInfo = (TextView) findViewById(R.id.tv_marque_info);
        goldLotteryLayout = findViewById(R.id.lin_gold_lottery);
        moneyExchangeLayout = findViewById(R.id.lin_money_exchage_gift);
        makeMoneyLayout = findViewById(R.id.lin_make_mongy);

        goldLotteryIcon = (ImageView) findViewById(R.id.iv_gold_lottery);
        moneyExchangeIcon = (ImageView) findViewById(R.id.iv_money_exchage_gift);
        makeMoneyIcon = (ImageView) findViewById(R.id.iv_make_mongy);

        goldLotteryText = (TextView) findViewById(R.id.tv_gold_lottery);
        moneyExchangeText = (TextView) findViewById(R.id.tv_money_exchage_gift);
        makeMoneyText = (TextView) findViewById(R.id.tv_make_mongy);

        bonusView = findViewById(R.id.bonus_view);

        goldLotteryLayout.setOnClickListener(this);
        moneyExchangeLayout.setOnClickListener(this);
        makeMoneyLayout.setOnClickListener(this);
        withdrawMoneyText.setOnClickListener(this);

        titleTypeTopLine = findViewById(R.id.title_type_top_line);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        titleTypeLine = findViewById(R.id.title_type_line);
        titleVerLine = findViewById(R.id.title_ver_line);
        viewPager = (ViewPager) findViewById(R.id.viewPager);


        // Titles are added in the same order as the fragments below, so the title at each index
        // labels the page at that index.
        titles.add(getString(R.string.bonus_integral));
        titles.add(getString(R.string.bonus_money));
        bonusFragment = BonusFragment.createFragment();
        moneyChangeFragment = MoneyChangeFragment.createFragment();
        fragments.add(bonusFragment);
        fragments.add(moneyChangeFragment);

        // Runs after titles are filled and viewPager is bound, because the navigator adapter
        // counts titles and its click handlers switch viewPager pages.
        initMagicIndicator();
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Jumps to the tab requested through the intent, for example redirectType 1 opens the
        // money tab.
        viewPager.setCurrentItem(redirectType);

        // A level of 3 or more shows the close text; the click listener is already set in
        // initTitleBar.
        if (UserManager.getInstance().getLevel() > 2) {
            closeText.setVisibility(View.VISIBLE);
            closeText.setOnClickListener(this);
        }

        // Runs last so that every view it colours is already bound.
        updateViewTheme();
    }


    /**
     * 初始化indicator
     */
    private void initMagicIndicator() {
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdjustMode(true);

        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of a NullPointerException.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);

                simplePagerTitleView.setText(titles.get(index));
                // The 14dp size is converted to pixels first and then set in COMPLEX_UNIT_PX, so
                // the text size follows screen density and is not scaled again.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(MineBonusActivity.this, 14));

                int paddingLF = simplePagerTitleView.getPaddingLeft();
                int paddingRT = simplePagerTitleView.getPaddingRight();
                // Widens the default horizontal padding by 5/3 using integer math and drops
                // vertical padding; for example a left padding of 30px becomes 50px and 10px
                // becomes 16px.
                simplePagerTitleView.setPadding(paddingLF * 5 / 3, 0, paddingRT * 5 / 3, 0);
                // Tab colours are read from AppConfig.isNightMode each time the adapter builds a
                // title view, not in updateViewTheme.
                if (AppConfig.isNightMode) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.favorite_indicator_title_normal_night));
                } else {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_0));
                }
                if (AppConfig.isNightMode) {
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_day));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final per title, so each title selects its own
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The indicator line is 2dp tall and 10dp wide, with corners rounded by 3dp.
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setLineWidth(DensityUtils.dp2px(context, 10));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 3));
                // The start edge of the line accelerates and the end edge decelerates with factor
                // 2.0 while the pager scrolls.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppConfig.isNightMode) {
                    indicator.setColors(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    indicator.setColors(getResources().getColor(R.color.favorite_indicator_title_select_day));
                }
                return indicator;
            }
        });

        magicIndicator.setNavigator(navigator);
        // pageChangeListener is a field initialised when the activity is constructed, so it is
        // already non-null when onCreate reaches this call.
        ViewPagerHelper.a(magicIndicator, viewPager, pageChangeListener);
    }

    /**
     * 更新标题模式
     */
    private void updateTitleTheme() {
        // At night the toolbar gets a solid colour; by day it gets the same bonus_head_src
        // drawable that updateViewTheme puts on the collapsing header.
        if (AppConfig.isNightMode) {
            backIcon.setImageResource(R.drawable.back_title_night);
            backText.setTextColor(ResourceUtils.getColor(R.color.text_night_color_one));
            closeText.setTextColor(ResourceUtils.getColor(R.color.text_night_color_one));
            titleText.setTextColor(ResourceUtils.getColor(R.color.text_night_color_one));
            goldExplainIcon.setImageResource(R.drawable.bonus_gold_explain_night);
            goldExplainText.setTextColor(ResourceUtils.getColor(R.color.text_night_color_one));
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_151515));
        } else {
            backIcon.setImageResource(R.drawable.back_white_day);
            backText.setTextColor(ResourceUtils.getColor(R.color.partlayout_background));
            closeText.setTextColor(ResourceUtils.getColor(R.color.partlayout_background));
            titleText.setTextColor(ResourceUtils.getColor(R.color.partlayout_background));
            goldExplainIcon.setImageResource(R.drawable.bonus_gold_explain_day);
            goldExplainText.setTextColor(ResourceUtils.getColor(R.color.partlayout_background));
            toolbar.setBackgroundResource(R.drawable.bonus_head_src);
        }
    }

    /**
     * Called once from initViews and again from update on notify code 17; it only recolours views
     * and creates none, so it is safe to repeat.
     */
    public void updateViewTheme() {

        if (AppConfig.isNightMode) {
            withdrawMoneyText.setBackgroundResource(R.drawable.sharp_white_get_reward_night);
            collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.color_151515));
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.color_212121));
            bonusText.setTextColor(ResourceUtils.getColor(R.color.color_6));
            moneyText.setTextColor(ResourceUtils.getColor(R.color.color_6));
            bonusNameText.setTextColor(ResourceUtils.getColor(R.color.color_6));
            currentText.setTextColor(ResourceUtils.getColor(R.color.color_6));
            withdrawMoneyText.setTextColor(ResourceUtils.getColor(R.color.color_6));

            goldLotteryLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_212121));
            moneyExchangeLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_212121));
            makeMoneyLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_212121));

            goldLotteryIcon.setImageResource(R.drawable.bonus_gold_lottery_night);
            moneyExchangeIcon.setImageResource(R.drawable.bonus_money_exchage_gift_night);
            makeMoneyIcon.setImageResource(R.drawable.bonus_make_mongy_night);

            goldLotteryText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            moneyExchangeText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            makeMoneyText.setTextColor(ResourceUtils.getColor(R.color.color_3));

            bonusView.setBackgroundColor(ResourceUtils.getColor(R.color.main_red_night));
            magicIndicator.setBackgroundColor(getResources().getColor(R.color.common_bg_white_night));
            titleTypeTopLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_night));
            titleVerLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_night));
            titleTypeLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_night));
            marqueeInfo.setTextColor(ResourceUtils.getColor(R.color.bnt_bule_night_color));
            marqueeLayout2.setBackgroundColor(ResourceUtils.getColor(R.color.login_mdf_pwd));
            marqueeIcon.setImageResource(R.drawable.bonus_notice_icon_night);

        } else {
            withdrawMoneyText.setBackgroundResource(R.drawable.sharp_white_get_reward_tran);
            collapsingToolbar.setBackgroundResource(R.drawable.bonus_head_src);
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.common_bg_white_day));
            bonusText.setTextColor(ResourceUtils.getColor(R.color.main_white_day));
            moneyText.setTextColor(ResourceUtils.getColor(R.color.main_white_day));
            bonusNameText.setTextColor(ResourceUtils.getColor(R.color.bonus_name));
            currentText.setTextColor(ResourceUtils.getColor(R.color.bonus_name));
            withdrawMoneyText.setTextColor(ResourceUtils.getColor(R.color.main_white_day));

            goldLotteryLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_white_day));
            moneyExchangeLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_white_day));
            makeMoneyLayout.setBackgroundColor(ResourceUtils.getColor(R.color.main_white_day));

            goldLotteryIcon.setImageResource(R.drawable.bonus_gold_lottery_day);
            moneyExchangeIcon.setImageResource(R.drawable.bonus_money_exchage_gift_day);
            makeMoneyIcon.setImageResource(R.drawable.bonus_make_mongy_day);

            goldLotteryText.setTextColor(ResourceUtils.getColor(R.color.color_4));
            moneyExchangeText.setTextColor(ResourceUtils.getColor(R.color.color_4));
            makeMoneyText.setTextColor(ResourceUtils.getColor(R.color.color_4));

            bonusView.setBackgroundColor(ResourceUtils.getColor(R.color.color_f4f4f4));
            magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
            titleTypeTopLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
            titleVerLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
            titleTypeLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
            marqueeInfo.setTextColor(ResourceUtils.getColor(R.color.main_white_day));
            marqueeLayout2.setBackgroundColor(ResourceUtils.getColor(R.color.bonus_marque_qianback));
            marqueeIcon.setImageResource(R.drawable.bonus_notice_icon_day);
        }
    }

    /**
     * 收到通知码17时刷新主题
     */
    @Override
    public void update(Observable o, Object arg) {
        // The base class handles the notification first; this class adds only the theme refresh.
        super.update(o, arg);
        // Assumes every notification argument is a NotifyMsgEntity.
        NotifyMsgEntity entity = (NotifyMsgEntity) arg;
        // Only code 17 triggers the refresh; every other code is ignored here.
        if (entity.getCode() == 17) {
            updateTitleTheme();
            updateViewTheme();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Order matters: reportOnlineTime is called while the previous resume time is still
            // set, and only after that is it replaced with the current time.
            reportOnlineTime();
            setLastResumeTime(System.currentTimeMillis());
            // Position 0 maps to "0" and every other position to "1", matching the two tabs.
            if (position == 0) {
                pageName = "0";
            } else {
                pageName = "1";
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.canClick rejects are dropped entirely, so rapid repeat taps do
        // not open several screens.
        if (ClickUtils.canClick()) {
            Intent intent;
            switch (v.getId()) {
                case R.id.ll_back:
                    onBackPressed();
                    break;
                case R.id.text_colse:
                    ActivityUtils2.close(this);
                    break;
                case R.id.iv_gold_explain:
                // The explain icon and its text share one action.
                case R.id.tv_gold_explain:
                    AppNavigator.getInstance().openGoldExplain(this);
                    break;
                case R.id.withdraw_money:
                    // context is an inherited field; each tile opens MallAndHuodongActivity and
                    // differs only in the "from" extra, here "tiXian", and below "zhuanPan" and
                    // "mainPage".
                    intent = new Intent(context, MallAndHuodongActivity.class);
                    intent.putExtra("from", "tiXian");
                    context.startActivity(intent);
                    break;
                case R.id.lin_gold_lottery:
                    intent = new Intent(context, MallAndHuodongActivity.class);
                    intent.putExtra("from", "zhuanPan");
                    context.startActivity(intent);
                    break;
                case R.id.lin_money_exchage_gift:
                    intent = new Intent(context, MallAndHuodongActivity.class);
                    intent.putExtra("from", "mainPage");
                    context.startActivity(intent);
                    break;
                case R.id.lin_make_mongy:
                    AppNavigator.getInstance().openMakeMoney(this);
                    break;
            }
        }
    }

    @Override
    public void unregisterEventBusOnce() {

        // Reuses an existing dialog, so repeated calls show the same instance and do not stack
        // dialogs.
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void readWakeAppType() {
        // Dismisses only a showing dialog and then drops it; a dialog that exists but is not
        // showing is kept for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public void showBonusAnimation(final int increase) {

        //检查是否有展示的必要
        String curTime = ResourceUtils.formatDate(System.currentTimeMillis());
        // Holds the formatted time of the last animation that was shown.
        String lastShowAnimationTime = SpUtils.getString(ResourceUtils.getContext(), "last_show_bonus_anima_time", "");
        // Plays only when the increase is positive and the formatted current time sorts after the
        // stored one; an increase of 0 or a formatted time equal to the stored value returns at
        // once.
        if (increase <= 0 || curTime.compareTo(lastShowAnimationTime) <= 0)
            return;

        DisplayMetrics dm = ResourceUtils.getDisplayMetrics(ResourceUtils.getContext());
        // Adds 100 flakes and sizes the view to the full display width and height in pixels.
        flakeView.addFlakes(100);
        coordinatorLayout.addView(flakeView, dm.widthPixels, dm.heightPixels);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // LAYER_TYPE_NONE only exists from API 11, hence the version check.
            flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // Stored before the delay, so a second call with the same formatted time returns early
        // even while this animation is still running.
        SpUtils.putString(ResourceUtils.getContext(), "last_show_bonus_anima_time", curTime);

        // After 3000 ms the flakes are stopped and removed, and the toast follows; for example an
        // increase of 25 shows "+25" beside the gold icon.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flakeView.ondestroy();
                coordinatorLayout.removeView(flakeView);
                MToast.showToastWithImageHorizontal(ResourceUtils.getContext(),
                        ResourceUtils.getString(R.string.bonus_yesterday), "+" + increase, R.drawable.notice_gold, 0);
            }
        }, 3000);
    }

    @Override
    public void showRedBagReceivedDialog(String totalBonus) {
        // Puts the presenter's text into the marquee and makes the marquee row visible.
        marqueeInfo.setText(totalBonus);
        marqueeLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void showSpannableInfo(String info, String highLight, SpannableString styledText) {
    }


    @Override
    public void showBalance(String bonus, String money) {
        // A null or empty value leaves the previous text in place, so a partial result does not
        // blank a balance that is already shown.
        if (!TextUtils.isEmpty(bonus)) {
            bonusText.setText(bonus);
        }
        if (!TextUtils.isEmpty(money)) {
            moneyText.setText(money);
        }
    }


    private void adjustStatusBarHeight() {
        // KITKAT_WATCH is API 20, so the height is adjusted only on API 21 and above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
            return;
        int height = -1;
        // getIdentifier returns 0 when the system dimen is not found, and height then stays -1,
        // which skips the adjustment.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }

        if (height > 0 && !statusBarAdjusted) {
            statusBarAdjusted = true;
            ViewGroup.LayoutParams layoutParams = collapsingToolbar.getLayoutParams();
            // Adds the status bar height to the header, for example 200px plus 63px gives 263px;
            // setLayoutParams then applies the new size.
            layoutParams.height += height;
            collapsingToolbar.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_REFRESH reloads, and resultCode and data are ignored.
        if (requestCode == REQUEST_CODE_REFRESH)
            loadData();
    }


    public void refreshBonus() {
        // Public entry point that reloads notice, balance and bonus increase through loadData.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog that is showing before the window goes away.
        readWakeAppType();
        coordinatorLayout.removeView(flakeView);

        // The presenter is destroyed before super.onDestroy, while the activity is still valid.
        presenter.destroy();
        super.onDestroy();
    }
}
