/*
 * Hosts the invite-friends screen: a four-page ViewPager (invite code, invitees, wake-up,
 * contacts) driven by a tab indicator, plus three hidden share-code views that are rendered to
 * pictures once after the first layout. onCreate applies the day or night theme, binds views,
 * builds pages and tabs, colors the views, then queues the share-image capture. Page changes
 * report time, re-run the timeout check and set pageName or load contacts. The timeout check
 * compares stored preference timestamps and shows a dialog only on page 0.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.google.zxing.client.android.CaptureActivity;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.share.helper.PictureSaver;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewOne;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewThree;
import com.cyralin.eastfirst.business.share.view.view.ShareCodeViewTwo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.view.ContactFriendView;
import com.cyralin.eastfirst.common.view.view.FriendTabView;
import com.cyralin.eastfirst.common.view.view.InviteCodeView;
import com.cyralin.eastfirst.common.view.view.MyTuerView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.dialog.InviteTimeoverDialog;
import com.cyralin.eastfirst.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * 邀请好友页面
 */
@SuppressLint("NewApi")
public class InviteFriendActivity extends BaseActivity {
    public static final String INVITATION_HOSTS_KEY = "invitation_hosts";
    public static final String INVITATION_WXPYQ_KEY = "invitation_wxpyq";
    public static final String INVITATION_WXHY_KEY = "invitation_wxhy";
    public static final String INVITATION_WB_KEY = "invitation_wb";
    public static final String INVITE_TU_TYPE_KEY = "invite_tu_type";

    private View rootView;
    private TitleBar titleBar;
    private MagicIndicator magicIndicator;
    private RelativeLayout mdContainer;
    private ViewPager viewPager;
    /**
     * Page order here must match the title order in initIndicator, because both are addressed by
     * the same index (index 3 is the contact page loaded in onPageSelected).
     */
    private List<View> pageViews = new ArrayList<>();
    private InviteCodeView inviteCodeView;
    private MyTuerView tuerView;
    private FriendTabView friendTabView;
    private ContactFriendView contactFriendView;
    private ShareCodeViewOne shareCodeViewOne;
    private ShareCodeViewTwo shareCodeViewTwo;
    private ShareCodeViewThree shareCodeViewThree;
    private View topDivider;
    private View verticalDivider;
    /**
     * Replaced by a new builder each time showTimeoverDialog runs.
     */
    private InviteTimeoverDialog.Builder timeoverDialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, so that the inflated layout picks up the
        // day or night style attributes.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_invite_friend);
        ResourceUtils.setStatusBar(this);
        // Runs checkTimeover with index 0, so the timeout dialog can appear as soon as the screen
        // opens, before any page change.
        unregisterEventBusOnce();
        readWakeAppType();
        // refreshTheme needs rootView, the dividers, titleBar and inviteCodeView already assigned,
        // so it must run after readWakeAppType has bound views and built the pager.
        refreshTheme();
        // Needs shareCodeViewOne already bound; the actual capture happens later, on the first
        // global layout.
        initShareCodeLayout();
    }

    private void unregisterEventBusOnce() {
        checkTimeover(0);
    }

    /**
     * Binds the layout views and then builds the pager; initPager uses shareCodeViewOne and
     * viewPager, so the findViewById calls must come first.
     */
    private void readWakeAppType() {
        initTitleBar();
        rootView = findViewById(R.id.activity_invite_friend_root);
        topDivider = findViewById(R.id.line);
        magicIndicator = (MagicIndicator) findViewById(R.id.activity_invite_friend_mid);
        viewPager = (ViewPager) findViewById(R.id.activity_invite_friend_vp);
        shareCodeViewOne = (ShareCodeViewOne) findViewById(R.id.shareCodeViewOne);
        shareCodeViewTwo = (ShareCodeViewTwo) findViewById(R.id.shareCodeViewTwo);
        shareCodeViewThree = (ShareCodeViewThree) findViewById(R.id.shareCodeViewThree);
        verticalDivider = findViewById(R.id.activity_invite_friend_v_line);
        mdContainer = (RelativeLayout) findViewById(R.id.activity_invite_friend_rl_md);
        initPager();
    }


    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(getResources().getString(R.string.enlightening_reward));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // The second left button is shown only for user levels 3 and up; levels 0 to 2 hide it.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);
        }

        titleBar.showRightImgBtn(true);
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                CaptureActivity.a(InviteFriendActivity.this);
            }
        });

        titleBar.showBottomDivider(false);
        // pageName is kept in step with the selected page; page 0 starts selected, so it starts as
        // "0".
        pageName = "0";
    }

    private void initPager() {
        inviteCodeView = new InviteCodeView(context);
        // The share-code view takes its code from the freshly built InviteCodeView, before any
        // page is attached to the pager.
        shareCodeViewOne.setTvCode(inviteCodeView.getInviteCode());
        tuerView = new MyTuerView(context);
        friendTabView = new FriendTabView(context);
        contactFriendView = new ContactFriendView(context);

        pageViews.add(inviteCodeView);
        pageViews.add(tuerView);
        pageViews.add(friendTabView);
        pageViews.add(contactFriendView);

        // The indicator is wired to viewPager here, before the adapter is set on the next lines.
        initIndicator();

        ViewListPagerAdapter adapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
    }

    private void initIndicator() {
        final List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.invite_sutdent));
        titles.add(getString(R.string.my_invite_friend));
        titles.add(getString(R.string.wake_invite_friend));
        titles.add(getString(R.string.contact_friend));

        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        // Pivot 0.65 sets where the selected tab settles horizontally as the navigator scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(InviteFriendActivity.this);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(titles.get(index));
                colorFlipPagerTitleView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                // dip2px turns 15dp into pixels and COMPLEX_UNIT_PX uses that value as is, so the
                // text scales with screen density rather than the user font scale.
                colorFlipPagerTitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(InviteFriendActivity.this, 15));
                // Title colors are fixed when each title view is built; refreshTheme does not
                // touch them.
                if (AppConfig.isNightMode) {
                    colorFlipPagerTitleView.setNormalColor(InviteFriendActivity.this.getResources().getColor(R.color.favorite_indicator_title_normal_night));
                    colorFlipPagerTitleView.setSelectedColor(InviteFriendActivity.this.getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    colorFlipPagerTitleView.setNormalColor(InviteFriendActivity.this.getResources().getColor(R.color.color_1));
                    colorFlipPagerTitleView.setSelectedColor(InviteFriendActivity.this.getResources().getColor(R.color.favorite_indicator_title_select_day));
                }
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title view, so tapping tab 2 jumps straight to
                        // page 2.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setMode(2);
                // Line size in dp converted to pixels: 2dp high, 10dp wide, corners rounded by
                // 3dp.
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                indicator.setLineWidth(DensityUtils.dip2px(context, 10));
                indicator.setRoundRadius(DensityUtils.dip2px(context, 3));
                // The line's leading edge accelerates and the trailing edge decelerates with
                // factor 2.0, so the line stretches and then shrinks as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppConfig.isNightMode) {
                    indicator.setColors(InviteFriendActivity.this.getResources().getColor(R.color.common_text_red_night));
                } else {
                    indicator.setColors(InviteFriendActivity.this.getResources().getColor(R.color.found_radio_text_day));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Connects the indicator to the pager and hands over pageChangeListener, which is the only
        // place this activity receives page-change callbacks.
        net.lucode.hackware.magicindicator.d_2.a(magicIndicator, viewPager, pageChangeListener);
    }

    /**
     * Recolors the root, both dividers, the scan icon and the container for the current mode, then
     * asks the invite-code page to update itself; it runs at creation and again when notification
     * code 17 arrives.
     */
    private void refreshTheme() {
        Resources res = getResources();
        if (AppConfig.isNightMode) {
            rootView.setBackgroundColor(res.getColor(R.color.layout_partbg_night_color));
            verticalDivider.setBackgroundColor(res.getColor(R.color.color_2));
            titleBar.setRightImgBtn(R.drawable.scan_night);
            mdContainer.setBackgroundColor(res.getColor(R.color.layout_bg_night_color));
            topDivider.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_night));
        } else {
            rootView.setBackgroundColor(res.getColor(R.color.white));
            verticalDivider.setBackgroundColor(res.getColor(R.color.color_12));
            titleBar.setRightImgBtn(R.drawable.scan_day);
            mdContainer.setBackgroundColor(res.getColor(R.color.activity_background));
            topDivider.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_day));
        }

        // inviteCodeView must already exist, so this call depends on initPager having run.
        inviteCodeView.updateTheme();
    }

    /**
     * 分享码布局完成后生成分享图片，只执行一次
     */
    private void initShareCodeLayout() {
        ViewTreeObserver vto = shareCodeViewOne.getViewTreeObserver();
        if (vto != null) {
            // The global-layout callback fires once the views have been measured and laid out, so
            // the share-code views have real sizes when their pictures are saved.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    PictureSaver.saveShareCodes(InviteFriendActivity.this, shareCodeViewOne, shareCodeViewTwo, shareCodeViewThree);
                    ViewTreeObserver mViewTreeObserver = shareCodeViewOne.getViewTreeObserver();
                    // Below Jelly Bean only the older removeGlobalOnLayoutListener method exists;
                    // either way the listener removes itself after the first call, so the pictures
                    // are saved once per activity instance.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mViewTreeObserver.removeGlobalOnLayoutListener(this);
                    } else {
                        mViewTreeObserver.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * 如下为ViewPager的页面适配器
     */
    class ViewListPagerAdapter extends PagerAdapter {

        /**
         * The list is the activity's own pageViews; each page view is built once and reused, never
         * recreated by the adapter.
         */
        private List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; the view stays in the list, so
            // instantiateItem can add the same instance back later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int selectIndex) {
            // The calls run in this order: reportOnlineTime, then a fresh resume time from the
            // current clock, then the timeout check for the new page.
            reportOnlineTime();
            setLastResumeTime(System.currentTimeMillis());
            checkTimeover(selectIndex);
            // Page 2 leaves pageName unchanged, and page 3 leaves it unchanged while loading
            // contacts each time it is selected.
            if (selectIndex == 0) {
                pageName = "0";
            } else if (selectIndex == 1) {
                pageName = "1";
            } else if (selectIndex == 3) {
                contactFriendView.loadData();
            }
        }
    };

    private void checkTimeover(int selectIndex) {
        // The stored value is a whole number of hours kept as a string; if it is missing or empty,
        // nothing happens.
        String date = SpUtils.getString(context, "invite_timeover", null);
        if (!TextUtils.isEmpty(date)) {
            try {
                // Text that is not a number throws NumberFormatException, which the catch below
                // prints and then ignores.
                int inviteTimeoverInt = Integer.valueOf(date).intValue();
                if (inviteTimeoverInt != 0) {//inviteTimeOver  时间间隔  单位  时
                    long nowtime = System.currentTimeMillis();
                    long click_invite_time = SpUtils.getLong(context, "click_invite_time", 0L);//点击立即邀请的时间
                    long inviteDialogTime = SpUtils.getLong(context, "invite_time_old", 0L);//上一次显示弹框的时间
                    // All three must hold: a click time is recorded, no dialog has been shown for
                    // that click yet, and the interval has elapsed. Example: "24" hours gives 24 ×
                    // 3600 × 1000 = 86,400,000 ms, so a click at time T qualifies from T +
                    // 86,400,000.
                    if (click_invite_time != 0 && inviteDialogTime < click_invite_time && (nowtime - click_invite_time) >= inviteTimeoverInt * 3600 * 1000) {
                        if (selectIndex == 0) {
                            // Storing the click time as the last dialog time makes
                            // inviteDialogTime equal click_invite_time, so the same click cannot
                            // trigger a second dialog.
                            SpUtils.putLong(context, "invite_time_old", click_invite_time);
                            showTimeoverDialog();
                        }
                    }
                } else {
                    // An interval of 0 clears the stored click time, so no dialog can fire until a
                    // new click time is saved.
                    SpUtils.putLong(context, "click_invite_time", 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showTimeoverDialog() {
        timeoverDialogBuilder = new InviteTimeoverDialog.Builder(context);
        timeoverDialogBuilder.showDialog();
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity msg) {
        // Code 17 re-applies the day or night colors; every other code is ignored.
        switch (msg.getCode()) {
            case 17:
                refreshTheme();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // inviteCodeView is released after the base teardown; the null check covers a destroy that
        // happens before initPager has run.
        if (null != inviteCodeView) {
            inviteCodeView.release();
        }
    }
}
