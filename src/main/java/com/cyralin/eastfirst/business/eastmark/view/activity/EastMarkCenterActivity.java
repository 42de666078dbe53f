/*
 * Shows the profile page of one account passed in through the launching Intent: a collapsing
 * header with avatar, name, description, level badge and a subscribe button, above a ViewPager
 * with one EastMarkFragment tab per type. onCreate reads the extras, binds the views and asks
 * EastMarkCenterPresenter to load. The presenter then calls back through the EastMarkCenterView
 * methods, such as showEastTypes, showNetworkError or the subscribe callbacks, to fill the page or
 * switch between its states. While the AppBarLayout scrolls, onOffsetChanged fades in the toolbar
 * title near full collapse and pauses or resumes the list in the visible fragment. finish hands
 * the final subscribed flag back to the caller.
 */
package com.cyralin.eastfirst.business.eastmark.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.impl.EastMarkCenterPresenter;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.EastMarkCenterContract.EastMarkCenterView;
import com.cyralin.eastfirst.business.eastmark.utils.AuthorLevelUtils;
import com.cyralin.eastfirst.business.eastmark.data.model.EastCentreType.EastType;
import com.cyralin.eastfirst.business.eastmark.view.fragment.EastMarkFragment;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.presentation.adapter.TabFragmentAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.EastMarkSubscribeView;
import com.cyralin.eastfirst.common.view.widget.EastMrakSubFirstDialog;
import com.cyralin.eastfirst.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 东方号中心
 */

public class EastMarkCenterActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, EastMarkCenterView {

    /**
     * Extra keys used by callers when starting this screen. readIntent reads the name, URL, id,
     * subscribe state and origin keys, and finish writes SUBSCRI_STATE_KEY back into the result.
     */
    public static final String EAST_NAME_KEY = "east_name";
    public static final String EAST_ID_KEY = "east_id";
    public static final String SUBSCRI_STATE_KEY = "east_subscri_state";
    public static final String EAST_URL_KEY = "east_url";
    public static final String EAST_FROM_KEY = "east_from";
    public static final String EAST_ORIGIN_KEY = "east_origin";
    /**
     * finish sets this code on every exit, so callers match on 3 and read the subscribe flag from
     * the result extras.
     */
    public static final int RESULT_CODE = 3;
    /**
     * Compared with a tab's type_py key in updateCurrentType. "article" sets pageName to "0" and
     * "video" sets it to "1"; any other key leaves pageName as it was.
     */
    private static final String ARTICLE_TYPE = "article";
    private static final String VIDEO_TYPE = "video";

    /**
     * onActivityResult only handles results that carry this request code.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    /**
     * Fraction of the scroll range after which the toolbar title starts to fade in; it also serves
     * as the tab strip's scroll pivot. For example, at 0.8 of the range the title alpha is (0.8 -
     * 0.65) / 0.35, about 0.43.
     */
    private static final float TITLE_SCROLL_PIVOT = 0.65f;

    /**
     * Header phase, so that reUserInfo visibility changes only when the phase changes and not on
     * every offset callback.
     */
    private enum ScrollState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    /**
     * Null until the first onOffsetChanged call, so that first call always counts as a phase
     * change.
     */
    private ScrollState scrollState;

    private MagicIndicator magicIndicator;

    private CollapsingToolbarLayout collapsingToolbar;
    private TextView titleNameText;
    private ImageView userImage;
    private ImageView levelIcon;
    private TextView nameText;
    private TextView explainText;
    private TextView originText;
    private EastMarkSubscribeView subscribeView;
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    /**
     * fragments, titles and pyKeys are filled together in showEastTypes, so index i in each list
     * refers to the same tab. The pager, the tab strip and onPageSelected all rely on this
     * alignment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> pyKeys = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout noCommentLayout;
    private LinearLayout backLayout;
    private ImageView backIcon;
    private TextView backText;
    private TextView closeText;
    private TextView noNetworkText;
    private ImageView noDynamicImage;
    private TextView noDynamicText;
    private View titleLine;
    private View titleTypeLine;
    private View titleTypeTopLine;
    private View reUserInfo;

    private EastMarkCenterPresenter presenter;

    private String eastName;
    private String eastId;
    private String eastUrl;
    private boolean subscribeState;
    /**
     * Fragment of the selected tab, set in showEastTypes and onPageSelected. onOffsetChanged uses
     * it to pause or resume that fragment's list. It stays null until the types arrive.
     */
    private EastMarkFragment currentFragment;
    private boolean origin;

    /**
     * True from readIntent until the first onResume, so the first resume skips the theme reapply
     * and refresh that onCreate already covered. Later resumes, such as returning from another
     * screen, do run them.
     */
    private boolean initPending;

    /**
     * Drawable passed to subscribeView.setBackgroundColor together with the title alpha. onCreate
     * fixes it to the day variant.
     */
    private int scrollDrawableRes;
    private CommonNavigator navigator;
    /**
     * Kept so applyTheme can redraw the badge after a theme change. Both values stay 0 until the
     * presenter calls setAuthorLevel.
     */
    private int authorLevel;
    private int authorGrade;

    private EastMrakSubFirstDialog firstSubDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so that the inflated layout takes the day
        // or night style.
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        setContentView(R.layout.activity_east_mark_center);
        ResourceUtils.setStatusBar(this);
        scrollDrawableRes = R.drawable.sharp_eastmark_centre_applayout_scroll_day;

        presenter = new EastMarkCenterPresenter(this, this);
        // Must run before initViews, which writes eastName, eastUrl, origin and subscribeState
        // into the views.
        readIntent();
        initViews();
        // Presenter callbacks touch the views, so loading starts only after initViews has bound
        // them.
        presenter.loadData();
        applyTheme();
    }

    private void initViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        titleTypeLine = findViewById(R.id.title_type_line);
        titleTypeTopLine = findViewById(R.id.title_type_top_line);
        titleNameText = (TextView) findViewById(R.id.tv_east_name_title);
        reUserInfo = findViewById(R.id.re_user_info);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.li_eastmark_center);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backIcon = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
        backText = (TextView) findViewById(R.id.text_back);
        closeText = (TextView) findViewById(R.id.text_colse);
        closeText.setVisibility(View.GONE);
        userImage = (ImageView) findViewById(R.id.iv_usr_image);
        levelIcon = (ImageView) findViewById(R.id.iv_leve);
        nameText = (TextView) findViewById(R.id.tv_east_name);
        explainText = (TextView) findViewById(R.id.tv_east_explain);
        originText = (TextView) findViewById(R.id.iv_orign_east);
        titleLine = findViewById(R.id.title_line);
        noNetworkLayout = (LinearLayout) findViewById(R.id.ll_not_network);
        noNetworkText = (TextView) findViewById(R.id.tv_not_network);
        noCommentLayout = (LinearLayout) findViewById(R.id.ll_no_comment);
        noDynamicImage = (ImageView) findViewById(R.id.iv_no_dynamic);
        noDynamicText = (TextView) findViewById(R.id.tv_no_dynamic);
        subscribeView = (EastMarkSubscribeView) findViewById(R.id.ease_subscribe);
        // Binding the view and calling setSubscribeState needs subscribeView, so this comes right
        // after findViewById.
        setSubscribeState(false);
        subscribeView.setEaseMarkClick(markClickListener);
        backLayout.setOnClickListener(this);
        noNetworkLayout.setOnClickListener(this);
        noCommentLayout.setOnClickListener(this);
        nameText.setText(eastName);
        titleNameText.setText(eastName);
        setOriginVisible(origin);
        // The toolbar title starts fully transparent and only appears once the header is mostly
        // collapsed.
        setTitleAlpha(0);
        ImageLoader.loadCircleImage(this, userImage, eastUrl, R.drawable.headicon_default);
        boolean isLoggedIn = LoginHelper.getInstance(context).isLogin();
        // Login status goes to the subscribe view before the subscribed flag from the Intent is
        // applied on the next line.
        subscribeView.setIsSubscribe(isLoggedIn);
        setSubscribeState(subscribeState);
        // The close control shows only when the UserManager level is above 2. Otherwise it stays
        // GONE from the earlier call and has no click listener.
        if (UserManager.getInstance().getLevel() > 2){
            closeText.setVisibility(View.VISIBLE);
            closeText.setOnClickListener(this);
        }
    }

    /**
     * Each tap on the subscribe button passes the button's current state to
     * presenter.changeSubscribe.
     */
    EastMarkSubscribeView.EaseMarkClickListener markClickListener = new EastMarkSubscribeView.EaseMarkClickListener() {
        @Override
        public void onMarkChange(View v, boolean currentState) {
            presenter.changeSubscribe(currentState);
        }
    };


    /**
     * Builds the tab strip from titles and binds it to viewPager. It must run after titles is
     * filled, because the adapter reads titles for its count and labels. showEastTypes calls it
     * right after its loop.
     */
    private void initMagicIndicator() {
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(TITLE_SCROLL_PIVOT);
        // With adjust mode off, each tab keeps its own width and the strip scrolls, instead of the
        // width being split equally among tabs.
        navigator.setAdjustMode(false);
        final CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(titles.get(index));
                simplePagerTitleView.setText(builder, TextView.BufferType.SPANNABLE);
                // Unit 0 is pixels (TypedValue.COMPLEX_UNIT_PX), so the 16dp size is converted to
                // pixels first.
                simplePagerTitleView.setTextSize(0, DensityUtils.dp2px(EastMarkCenterActivity.this, 16));

                int padding = simplePagerTitleView.getPaddingLeft();
                int padding2 = simplePagerTitleView.getPaddingRight();
                // Widens the side padding by 5/3 with integer math, so 10px becomes 16px and 12px
                // becomes 20px; vertical padding is set to 0.
                simplePagerTitleView.setPadding(padding * 5 / 3, 0, padding2 * 5 / 3, 0);
                // Colors are read when each title view is built, so applyTheme calls
                // navigator.notifyDataSetChanged to rebuild the titles after a theme switch.
                if (AppConfig.isNightMode) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.favorite_indicator_title_normal_night));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.favorite_indicator_title_normal_day));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.favorite_indicator_title_select_day));
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; the selection side effects run in
                        // pageChangeListener.onPageSelected.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setLineWidth(DensityUtils.dp2px(context, 10));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppConfig.isNightMode) {
                    indicator.setColors(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    indicator.setColors(getResources().getColor(R.color.favorite_indicator_title_select_day));
                }
                return indicator;
            }
        };
        navigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.d_2.a(magicIndicator, viewPager, pageChangeListener);
    }

    /**
     * Registered in onResume and removed in onPause, so offset callbacks arrive only while the
     * screen is in the foreground.
     */
    private void addOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Missing extras leave the strings null and the booleans false. initPending is set even when
     * there is no Intent.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            eastName = intent.getStringExtra(EAST_NAME_KEY);
            eastUrl = intent.getStringExtra(EAST_URL_KEY);
            eastId = intent.getStringExtra(EAST_ID_KEY);
            subscribeState = intent.getBooleanExtra(SUBSCRI_STATE_KEY, false);
            origin = intent.getBooleanExtra(EAST_ORIGIN_KEY, false);
        }
        // Consumed by the first onResume; see the field.
        initPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on every resume, paired with the removal in onPause.
        addOffsetListener();
        if (!initPending) {
            applyTheme();
            // Redraws the subscribe button background for the current title alpha, which may have
            // changed while the screen was paused.
            subscribeView.setBackgroundColor(titleNameText.getAlpha(), scrollDrawableRes);
            presenter.refresh();
        }
        // From here on, every resume reapplies the theme and refreshes.
        initPending = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void openLogin() {
        // The result comes back to onActivityResult under REQUEST_CODE_LOGIN, where a successful
        // login retries the subscribe.
        Intent intent = new Intent(EastMarkCenterActivity.this, LoginActivity.class);
        intent.putExtra("from", 17);
        EastMarkCenterActivity.this.startActivityForResult(intent, REQUEST_CODE_LOGIN);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onSubscribeSuccess(boolean currentState) {
        subscribeView.subscribeSuccess();
        subscribeView.scrollBackgroundColor(true);
    }
    @Override
    public void onSubscribeFail(String msg) {
        ResourceUtils.showToast(getString(R.string.dongfanghao_subscribe_fail));
        subscribeView.subscribeFail();
    }
    @Override
    public void onCancelSubscribeSuccess(boolean currentState) {
        subscribeView.cancleSubscribeSuccess();
    }

    @Override
    public void onCancelSubscribeFail(String msg) {
        ResourceUtils.showToast(getString(R.string.dongfanghao_cancel_subscribe_fail));
        subscribeView.cancleSubscribeFail();
    }

    @Override
    public void showEastInfo(String explain, boolean orgin) {
        explainText.setText(explain);
        setSubscribeState(orgin);
    }

    @Override
    public void setAuthorLevel(int authorLevel, int authorGrade) {
        this.authorLevel = authorLevel;
        this.authorGrade = authorGrade;
        AuthorLevelUtils.setAuthorLevel(levelIcon, authorLevel, authorGrade);
    }

    @Override
    public void setOriginVisible(boolean visible) {
        if (visible)
            originText.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the subscribed flag and redraws the button background for the current title alpha,
     * so the button matches the header's scroll phase.
     */
    private void setSubscribeState(boolean currentState) {
        subscribeView.setSubscribe(currentState);
        subscribeView.setBackgroundColor(titleNameText.getAlpha(), scrollDrawableRes);
    }

    /**
     * No-op; this screen shows nothing for comment counts or comment states.
     */
    @Override
    public void onCommentCountChanged(String count) {
    }

    @Override
    public void onCommentStateChanged(String message) {
    }

    @Override
    public void showIndicator() {
        magicIndicator.setVisibility(View.VISIBLE);
        titleTypeLine.setVisibility(View.VISIBLE);
        titleTypeTopLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEastTypes(ArrayList<EastType> types) {
        viewPager.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        noCommentLayout.setVisibility(View.GONE);
        int typeLength = types.size();
        for (int i = 0; i < typeLength; i++) {
            EastType eastType = types.get(i);
            titles.add(eastType.getType());
            pyKeys.add(eastType.getType_py());
            fragments.add(EastMarkFragment.newInstance(eastType, eastName));
        }
        // Sets pageName for the first tab here, because selecting page 0 at setup does not go
        // through onPageSelected.
        updateCurrentType(0);
        // Must come after the loop, since the navigator adapter reads titles.
        initMagicIndicator();
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        currentFragment = (EastMarkFragment) fragments.get(0);
    }

    @Override
    public void showNetworkError() {
        viewPager.setVisibility(View.GONE);
        noCommentLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoComment() {
        viewPager.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        noCommentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubscribeDialog() {
        if (!isActivityDestroyed()) {
            if (firstSubDialog == null)
                firstSubDialog = new EastMrakSubFirstDialog(this);
            if (!firstSubDialog.isDialogShowing()) {
                firstSubDialog.builder()
                        .setCancleable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 with loginState 1 counts as a successful login; any other result
        // leaves the button unchanged.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == 2) {
                if (data != null) {
                    int loginState = data.getIntExtra("loginState", -1);
                    if (loginState == 1) {
                        // After login the subscribe is retried by passing false as the current
                        // state, as a tap on an unsubscribed button would, and the button shows
                        // loading while the presenter works.
                        subscribeView.setIsSubscribe(true);
                        presenter.changeSubscribe(false);
                        subscribeView.subscribeLoading();
                    }
                }
            }
        }
    }

    /**
     * Day and night use different resources; in day mode the toolbar uses a drawable instead of a
     * flat color. The shared steps at the end then restyle the back and close controls for the
     * current title alpha, redraw the level badge and rebuild the tab titles.
     */
    public void applyTheme() {
        if (AppConfig.isNightMode) {
            titleLine.setBackgroundColor(getResources().getColor(R.color.color_212121));
            collapsingToolbar.setBackgroundColor(getResources().getColor(R.color.color_151515));
            collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.color_151515));
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.color_212121));
            noNetworkLayout.setBackgroundColor(getResources().getColor(R.color.text_color7));
            nameText.setTextColor(getResources().getColor(R.color.color_6));
            titleNameText.setTextColor(getResources().getColor(R.color.color_6));
            explainText.setTextColor(getResources().getColor(R.color.color_3));
            originText.setTextColor(getResources().getColor(R.color.color_6));
            originText.setBackgroundResource(R.drawable.bg_east_sharp_center_night);
            userImage.setAlpha(0.8f);
            noNetworkText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            magicIndicator.setBackgroundResource(R.color.color_212121);
            appBarLayout.setBackgroundResource(R.color.color_212121);
            titleTypeTopLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_night));
            titleTypeLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_night));
            noCommentLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_212121));
            noDynamicImage.setBackgroundResource(R.drawable.east_mark_nocontent_night);
            noDynamicText.setTextColor(ResourceUtils.getColor(R.color.color_1));
            subscribeView.setTitleAlreadyColorNight(getResources().getColor(R.color.color_6));
            subscribeView.setBackgroundAlrNight(R.drawable.shape_east_mark_night_background);
        } else {
            titleLine.setBackgroundColor(getResources().getColor(R.color.common_big_line_day));
            collapsingToolbar.setBackgroundResource(R.drawable.sub_head_bg);
            collapsingToolbar.setContentScrimResource(R.drawable.sub_head_bg);
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.common_bg_white_day));
            noNetworkLayout.setBackgroundColor(getResources().getColor(R.color.common_bg_white_day));
            nameText.setTextColor(getResources().getColor(R.color.common_bg_white_day));
            titleNameText.setTextColor(getResources().getColor(R.color.common_bg_white_day));
            explainText.setTextColor(getResources().getColor(R.color.common_bg_white_day));
            originText.setTextColor(getResources().getColor(R.color.common_bg_white_day));
            originText.setBackgroundResource(R.drawable.bg_east_sharp_center);
            userImage.setAlpha(1f);
            noNetworkText.setTextColor(ResourceUtils.getColor(R.color.color_7));
            magicIndicator.setBackgroundResource(R.color.white);
            appBarLayout.setBackgroundResource(R.color.white);
            titleTypeTopLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_day));
            titleTypeLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_day));
            noCommentLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            noDynamicImage.setBackgroundResource(R.drawable.east_mark_nocontent);
            noDynamicText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
        updateTextColors(titleNameText.getAlpha());
        setAuthorLevel(authorLevel, authorGrade);
        // navigator stays null until showEastTypes runs, so there may be no tabs to rebuild yet.
        if (navigator != null) {
            navigator.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(SUBSCRI_STATE_KEY, subscribeView.isAlreadySubscribe());
        setResult(RESULT_CODE, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            // Both empty states retry with a refresh followed by a fresh load.
            case R.id.ll_not_network:
            case R.id.ll_no_comment:
                presenter.refresh();
                presenter.loadData();
                break;
            case R.id.text_colse:
                // Handled by ActivityUtils2.closeAll on this activity.
                ActivityUtils2.closeAll(this);
                break;
            default:break;
        }
    }

    /**
     * Keeps currentFragment, the timing calls and pageName in step with the selected tab.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The bounds check skips positions that have no fragment.
            if (fragments != null && position < fragments.size()) {
                currentFragment = (EastMarkFragment) fragments.get(position);
            }
            // The report for the previous tab runs before the resume time is reset to now for the
            // new tab.
            reportOnlineTime();
            setLastResumeTime(System.currentTimeMillis());
            updateCurrentType(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down. Clearing initPending keeps a
        // leftover flag from affecting later lifecycle calls.
        presenter.destroy();
        initPending = false;
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (scrollState != ScrollState.EXPANDED) {
                scrollState = ScrollState.EXPANDED;
                reUserInfo.setVisibility(View.VISIBLE);
            }
            if (currentFragment != null) {
                currentFragment.pauseList();
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            setTitleAlpha(1f);
            if (scrollState != ScrollState.COLLAPSED) {
                reUserInfo.setVisibility(View.INVISIBLE);
                scrollState = ScrollState.COLLAPSED;
            }
        } else{
            if (scrollState != ScrollState.INTERNEDIATE) {
                // Coming back from collapsed must undo the INVISIBLE set in the collapsed branch.
                if (scrollState == ScrollState.COLLAPSED) {
                    reUserInfo.setVisibility(View.VISIBLE);
                }
                scrollState = ScrollState.INTERNEDIATE;
            }
            if (currentFragment != null) {
                currentFragment.resumeList();
            }
            // Example: with a range of 400, an offset of -320 gives 0.8, so the title alpha is
            // (0.8 - 0.65) / 0.35, about 0.43. An offset of -200 gives 0.5, which keeps the title
            // at 0.
            float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
            if (alpha > TITLE_SCROLL_PIVOT) {
                float newAlpha = alpha - TITLE_SCROLL_PIVOT;
                setTitleAlpha(newAlpha / (1 - TITLE_SCROLL_PIVOT));
            } else {
                setTitleAlpha(0);
            }

        }
    }

    private void setTitleAlpha(float newAlpha) {
        titleNameText.setAlpha(newAlpha);
        updateTextColors(0);
    }

    private void updateTextColors(float alpha) {
        // In night mode the back and close controls use fixed colors whatever the alpha. In day
        // mode, an alpha above 0 switches to the dark variants, and 0 uses white over the header
        // background. Only the day branch updates the subscribe button background.
        if (AppConfig.isNightMode) {
            backText.setTextColor(ResourceUtils.getColor(R.color.text_color6));
            closeText.setTextColor(ResourceUtils.getColor(R.color.text_color6));
            backIcon.setImageResource(R.drawable.back_title_night);
        } else {
            if (alpha > 0) {
                backText.setTextColor(ResourceUtils.getColor(R.color.text_color5));
                closeText.setTextColor(ResourceUtils.getColor(R.color.text_color5));
                backIcon.setImageResource(R.drawable.back_title_east_day);
            } else {
                backText.setTextColor(ResourceUtils.getColor(R.color.common_bg_white_day));
                closeText.setTextColor(ResourceUtils.getColor(R.color.common_bg_white_day));
                backIcon.setImageResource(R.drawable.back_white_day);
            }
            subscribeView.setBackgroundColor(alpha, scrollDrawableRes);
        }
    }

    private void updateCurrentType(int position){
        // Positions beyond pyKeys are ignored, and pageName is inherited rather than declared
        // here.
        if (pyKeys != null && position < pyKeys.size()){
            if (ARTICLE_TYPE.equals(pyKeys.get(position))){
                pageName = "0";
            } else if (VIDEO_TYPE.equals(pyKeys.get(position))){
                pageName = "1";
            }
        }
    }
}
