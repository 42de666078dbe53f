/*
 * Message centre with three tabs (likes, comments, system), each a fragment in a ViewPager whose
 * tab titles sit in a MagicIndicator inside the title bar. Unread counts come in as intent extras
 * and are shown as badges on the tab titles. A badge clears when its title is tapped or its page
 * is selected. The likes tab also has its stored unread count reset and a mark-read request sent.
 * The right title-bar button switches between edit and cancel and posts event 150; events 153 and
 * 154 decide whether it may be shown, and it appears only on the system tab.
 */
package com.cyralin.eastfirst.business.message.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.message.model.MessageRequester;
import com.cyralin.eastfirst.business.message.view.fragment.CommentFragment;
import com.cyralin.eastfirst.business.message.view.fragment.MessageFragment;
import com.cyralin.eastfirst.business.message.view.fragment.ZanFragment;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.adapter.TabFragmentAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBarForMessage;
import com.cyralin.eastfirst.common.view.widget.ext.titles.SimplePagerTitleViewForMessage;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 *  消息的点赞、评论、 消息
 */
public class MessageActivity extends BaseActivity {

    /**
     * 点赞
     */
    private static final int PAGER_ZAN = 0;

    private TitleBarForMessage titleBar;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    private CommonNavigator commonNavigator;
    private TabFragmentAdapter pagerAdapter;
    /**
     * titles and fragments are parallel lists in the same order: index 0 likes, 1 comments, 2
     * system. The tab indices used below depend on this order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Unread counts from the intent extras; a missing extra gives 0, and a 0 count shows no badge
     * number.
     */
    private int messageNumber;
    private int commentNumber;
    private int zanNumber;
    /**
     * Last state reported by event 153 or 154, kept so onTabSelected can show the right button
     * when the system tab is selected.
     */
    private boolean rightBtnShown;

    /**
     * 右侧按钮当前是否为“编辑”状态，点击时切换
     */
    private boolean editEnabled = true;

    public static final String MESSAGE_NUMBER_EXTRA = "message_number";
    public static final String COMMENT_NUMBER_EXTRA = "comment_number";
    public static final String ZAN_NUMBER_EXTRA = "zan_number";
    /**
     * Title views are appended in the order getTitleView is called; onPageSelected looks them up
     * by page position, so each index must be added once and in order.
     */
    private List<SimplePagerTitleViewForMessage> indicatorTitleViews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConfig.isNightMode) {
            setTheme(R.style.night_message);
        } else {
            setTheme(R.style.day_message);
        }
        setContentView(R.layout.activity_message);
        ResourceUtils.setStatusBar(this);
        initData();
        initTitleBar();
        initViewPager();
        // The pager starts on the likes tab, so its unread count is cleared here at once rather
        // than waiting for a page selection.
        clearZanUnread(PAGER_ZAN);
    }

    /**
     * 读取未读数并准备标题和页面
     */
    private void initData() {
        messageNumber = getIntent().getIntExtra(MESSAGE_NUMBER_EXTRA, 0);
        commentNumber = getIntent().getIntExtra(COMMENT_NUMBER_EXTRA, 0);
        zanNumber = getIntent().getIntExtra(ZAN_NUMBER_EXTRA, 0);

        titles.add(getResources().getString(R.string.message_zan));
        titles.add(getResources().getString(R.string.message_comment));
        titles.add(getResources().getString(R.string.message_system));

        fragments.add(ZanFragment.newInstance());
        fragments.add(CommentFragment.newInstance());
        fragments.add(MessageFragment.newInstance());


        // pageName starts as "0"; only a later switch to the likes tab sets it to "2".
        pageName = "0";

    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBarForMessage) findViewById(R.id.title_bar);
        // Hidden at first; an event 153 and the system tab are both needed to show it.
        titleBar.showRightBtn(false);
        titleBar.setRightBtnText(getResources().getString(R.string.edit));
        titleBar.setLeftBtnOnClickListener(new TitleBarForMessage.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        titleBar.setRightBtnOnClickListener(new TitleBarForMessage.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                if (editEnabled) {
                    titleBar.setRightBtnText(getResources().getString(R.string.cancel));
                } else {
                    titleBar.setRightBtnText(getResources().getString(R.string.edit));
                }
                editEnabled = !editEnabled;
                // Event 150 is posted on every tap, both when entering and when leaving edit mode.
                NotifyCenter.getInstance().postEvent(150);

            }
        });
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(PAGER_ZAN);

        magicIndicator = (MagicIndicator) titleBar.findViewById(R.id.magic_indicator);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final SimplePagerTitleViewForMessage titleView = new SimplePagerTitleViewForMessage(MessageActivity.this);
                TextView textView = titleView.getTextView();
                textView.setText(titles.get(index));
                // Text size is given in pixels, converted from 15 dp so it scales with screen
                // density.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(MessageActivity.this,15));

                if (AppConfig.isNightMode) {
                    titleView.setNormalColor(getResources().getColor(R.color.found_radio_text_night));
                    titleView.setSelectedColor(getResources().getColor(R.color.common_text_red_night));
                    titleView.setPointColor(getResources().getColor(R.color.white));
                    titleView.setPointBg(getResources().getColor(R.color.common_text_red_night));

                } else {
                    titleView.setNormalColor(getResources().getColor(R.color.color_1));
                    titleView.setSelectedColor(getResources().getColor(R.color.color_e73a24));
                    titleView.setPointColor(getResources().getColor(R.color.white));
                    titleView.setPointBg(getResources().getColor(R.color.color_e73a24));
                }

                // Tapping a title switches the page and clears that title's badge right away.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        titleView.setPointNumber(0);
                    }
                });

                // The likes badge always starts at 0 because that tab is open on entry; the
                // comments tab shows commentNumber and the system tab (any other index) shows
                // messageNumber.
                if (index == PAGER_ZAN) {
                    titleView.setPointNumber(0);
                } else if (index == 1) {
                    titleView.setPointNumber(commentNumber);
                } else {
                    titleView.setPointNumber(messageNumber);
                }
                indicatorTitleViews.add(titleView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 10 dp width set below, whatever
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dip2px(context,2));
                indicator.setLineWidth(DensityUtils.dip2px(context,10));
                indicator.setRoundRadius(DensityUtils.dip2px(context,3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppConfig.isNightMode) {
                    indicator.setColors(getResources().getColor(R.color.common_text_red_night));
                } else {
                    indicator.setColors(getResources().getColor(R.color.color_e73a24));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.d_2.a(magicIndicator, viewPager, pageChangeListener);
    }

    /**
     * pause统计;resume计算停留时间
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {

            // Time is reported first and then the current time is stored as the new resume time,
            // so a measurement starts again for the newly selected tab.
            reportOnlineTime();
            setLastResumeTime(System.currentTimeMillis());

            // Clears the badge of whichever tab was selected, whether by swiping or by tapping its
            // title.
            indicatorTitleViews.get(position).setPointNumber(0);

            // Acts only for the likes tab, and only while its count is still above 0.
            clearZanUnread(position);

            onTabSelected(position);


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * 切换tab
     */
    private void onTabSelected(int position) {
        // Only the likes tab posts event 152 and sets pageName to "2"; the other tabs leave
        // pageName as it was.
        if (position == PAGER_ZAN) {
            NotifyCenter.getInstance().postEvent(152);
            pageName = "2";
        }
        // Example: with rightBtnShown true, index 2 shows the button and indexes 0 and 1 hide it.
        titleBar.showRightBtn(position == 2 && rightBtnShown);
    }

    /**
     * 清除点赞的未读数（标记已读）
     */
    private void clearZanUnread(int position) {
        // Example: opened with zanNumber 3, the first call zeroes it, and for a logged-in user it
        // stores 0 under "<accid>_zan_unread_number" and sends the mark-read request with "0".
        // Later calls see 0 and do nothing, so the request is sent at most once per screen, and
        // never if the extra was 0.
        if (position == PAGER_ZAN && zanNumber > 0) {
            zanNumber = 0;
            // When no one is logged in, only the in-memory count is reset; nothing is stored and
            // no request is made.
            if (LoginHelper.getInstance(this).isLogin()) {
                String key = LoginHelper.getInstance(context).getAccid() + "_zan_unread_number";
                SpUtils.putInt(ResourceUtils.getContext(), key, 0);
                MessageRequester messageRequester = new MessageRequester();
                messageRequester.request(ApiUrls.MARK_READ_URL, LoginHelper.getInstance(this).getAccid(), "0");
            }
        }
    }



    @Override
    protected void onNotifyMessage(NotifyMsgEntity msgEntity) {
        // Event 153 shows the button and 154 hides it, whatever tab is open; the next tab change
        // applies the system-tab rule again through rightBtnShown.
        if (msgEntity.getCode() == 153) {
            rightBtnShown = true;
            titleBar.showRightBtn(true);
        } else if (msgEntity.getCode() == 154) {
            rightBtnShown = false;
            titleBar.showRightBtn(false);
        }
    }



}
