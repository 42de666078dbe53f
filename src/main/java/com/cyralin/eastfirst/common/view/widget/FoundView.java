/*
 * Builds the discovery page header: a back button, a status-bar spacer, a one-tab MagicIndicator
 * strip and a ViewPager holding one WebMallFragment. The constructor inflates the layout into this
 * LinearLayout, and initView then runs setup in a fixed order, because the indicator is bound to
 * the pager and the night-mode pass touches views found by the earlier steps. Page selections go
 * from the pager's change listener through onTabSelected to an optional TabSelectListener, and tab
 * clicks move the pager. The hosting Context must be a FragmentActivity, since it is cast to read
 * the intent and to get the fragment manager.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.applog.listener.TabSelectListener;
import com.cyralin.eastfirst.business.nativeh5.view.fragment.WebMallFragment;
import com.cyralin.eastfirst.common.presentation.adapter.TabFragmentAdapter;
import com.cyralin.eastfirst.common.view.activity.FoundActivity;
import com.cyralin.eastfirst.common.view.widget.ext.titles.ColorFlipPagerTitleView;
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
 * 发现页顶部Tab切换
 */
public class FoundView extends LinearLayout implements View.OnClickListener {

    private ViewPager mViewPager;
    private ImageView mImageBack;
    private TabFragmentAdapter mTabFragmentAdapter;

    /**
     * One title per pager page, and its size sets the navigator's tab count. It is created at
     * declaration so it already exists when initView, called from the constructor, fills it.
     */
    private List<String> mTitleList = new ArrayList<String>();
    private List<Fragment> mFragmentlist;
    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    private Context mContext;
    private View mViewStatusbar;
    private View mViewTitleBarDivider;
    /**
     * Start page taken from the launching intent's "defaultIndex" extra, or 0 when the extra is
     * absent.
     */
    private int defaultIndex = 0;
    private RelativeLayout mTabLayout;
    /**
     * Null until setOnTabSelectListener is called, so page selections made before then are not
     * reported.
     */
    private TabSelectListener mOnTabSelectListener;

    public FoundView(Context context) {
        this(context, null);
    }

    public FoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Setup runs from the constructor, so every view reference is in place before the view is
        // attached; attrs reach only the LinearLayout superclass.
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.layout_ranks1, this, true);
        mImageBack=(ImageView)findViewById(R.id.img_back);
        mImageBack.setOnClickListener(this);
        // Order matters: initViewPager must run before initIndicator, which binds to mViewPager.
        // updateNightView needs the views and navigator found or built by all earlier steps.
        initData();
        initStatusBar();
        initViewPager();
        initIndicator();
        updateNightView();
        // Runs last, after the adapter is set, so the index read in initData can select a page.
        mViewPager.setCurrentItem(defaultIndex);
    }

    private void initData() {
        mTitleList.add(ResourceUtils.getString(R.string.faxian_activity));
        // Casting the context to Activity throws ClassCastException for any non-activity context.
        this.defaultIndex = ((Activity) mContext).getIntent().getIntExtra("defaultIndex", 0);
    }

    private void initStatusBar() {
        mViewTitleBarDivider = findViewById(R.id.title_bar_divider);
        mViewStatusbar = findViewById(R.id.statusbar);

        //初始化状态栏
        ViewGroup.LayoutParams layoutParams = mViewStatusbar.getLayoutParams();
        // The spacer's params are resized to the full screen width and exactly the status bar
        // height.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        layoutParams.height = ScreenUtils.getStatusBarHeight(mContext);
    }

    private void initIndicator() {
        mTabLayout = (RelativeLayout) findViewById(R.id.tabLayout);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // Fixed 252dp width, converted to pixels for the current density.
        mMagicIndicator.getLayoutParams().width = DensityUtils.dip2px(mContext, 252);

        mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setScrollPivotX(0.65f);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list; with the single title added in initData this returns
                // 1.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // index is final and captured, so each title moves the pager to its own page.
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(mContext);
                SpannableStringBuilder spb = new SpannableStringBuilder();
                spb.append(mTitleList.get(index));
                colorFlipPagerTitleView.setText(spb, TextView.BufferType.SPANNABLE);
                // The 15dp size is converted to pixels first and then set with COMPLEX_UNIT_PX, so
                // it is not scaled a second time.
                colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(mContext, 15));
                // Colours are fixed when the title is created. A night-mode change reaches the
                // titles only when updateNightView calls notifyDataSetChanged and the titles are
                // built again.
                if (AppConfig.isNightMode) {
                    colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.found_radio_text_night));
                    colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.common_text_red_night));
                } else {
                    colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.color_1));
                    colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_e73a24));
                }
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //页面滚动切换
                        mViewPager.setCurrentItem(index);
                        // After switching the page, the click posts event code 49 through
                        // NotifyCenter.
                        NotifyCenter.getInstance().postEvent(49);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Line is 2dp tall and 10dp wide, with a 3dp corner radius, each converted to
                // pixels for this context.
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                indicator.setLineWidth(DensityUtils.dip2px(context, 10));
                indicator.setRoundRadius(DensityUtils.dip2px(context, 3));
                // The two ends of the line get different easing, accelerating and decelerating, as
                // it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppConfig.isNightMode) {
                    indicator.setColors(getResources().getColor(R.color.common_title_bg_night));
                } else {
                    indicator.setColors(getResources().getColor(R.color.bg_news_day));
                }
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // onPageChangeListener is already non-null here, because instance field initializers run
        // right after the superclass constructor and before the constructor body calls initView.
        net.lucode.hackware.magicindicator.d_2.a(mMagicIndicator, mViewPager, onPageChangeListener);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mFragmentlist = new ArrayList<>();
        mFragmentlist.add(WebMallFragment.newInstance());
        // Needs a FragmentActivity context; the adapter gets its support fragment manager and the
        // one-fragment list.
        mTabFragmentAdapter = new TabFragmentAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), mFragmentlist);
        mViewPager.setAdapter(mTabFragmentAdapter);
    }

    /**
     * Public so it can run again after a mode switch. It repaints the tab bar, indicator, divider,
     * back icon and status spacer, then rebuilds the navigator.
     */
    public void updateNightView() {
        if (AppConfig.isNightMode) {
            mTabLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_title_bg_night));
            mMagicIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.common_title_bg_night));
            mViewTitleBarDivider.setVisibility(GONE);
            mImageBack.setImageResource(R.drawable.back_title_night);
        } else {
            mTabLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_news_day));
            mMagicIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.bg_news_day));
            mViewTitleBarDivider.setVisibility(VISIBLE);
            mImageBack.setImageResource(R.drawable.back_title_day);
        }
        updateStatusView();
        // Makes the adapter create its title views and indicator again, which picks up the current
        // mode's colours.
        mCommonNavigator.notifyDataSetChanged();
    }

    private void updateStatusView() {
        // On KitKat and later the spacer is coloured for the current mode; on older versions it is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.isNightMode) {
                mViewStatusbar.setBackgroundColor(ResourceUtils.getColor(R.color.main_red_night));
            } else {
                mViewStatusbar.setBackgroundColor(ResourceUtils.getColor(android.R.color.black));
            }
        } else {
            mViewStatusbar.setVisibility(View.GONE);
        }
    }

    /**
     * 当viewPager切换时触发逻辑
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onTabSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void onTabSelected(int position) {
        // The only branch is default, so every position, including 0, is forwarded to the listener
        // when one is set.
        switch (position) {
            default:
                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener.onTabSelected(position);
                }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                // Finishes only when the host is a FoundActivity; in any other host the back icon
                // does nothing.
                if (mContext instanceof FoundActivity){
                    ((FoundActivity) mContext).finish();
                }
                break;
        }
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        mOnTabSelectListener = listener;
    }
}
