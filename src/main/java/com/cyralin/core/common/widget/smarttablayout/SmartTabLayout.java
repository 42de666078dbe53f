package com.cyralin.core.common.widget.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tabs for a ViewPager: one tab per page, titled with the page title (which
 * is also the tab's key) and an optional subtitle below it. Tapping a tab shows its page; the
 * page shown is the selected tab.
 */
public class SmartTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xFFF44B50;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final LinearLayout tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private Context themeContext;
    private ViewPager viewPager;
    private int selected = -1;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(selected, position);
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The context the tabs are made with (the themed one), or null for this view's own. */
    public void setUpdateThemeContext(Context context) {
        this.themeContext = context;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        tabStrip.removeAllViews();
        tabs.clear();
        selected = -1;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            Tab tab = new Tab(themeContext != null ? themeContext : getContext(), i, title == null ? "" : title.toString());
            tabs.add(tab);
            tabStrip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        selectTab(-1, pager.getCurrentItem());
    }

    /** Moves the selection from the tab at lastPosition to the one at position. */
    public void selectTab(int lastPosition, int position) {
        if (lastPosition >= 0 && lastPosition < tabs.size()) {
            tabs.get(lastPosition).view.setSelected(false);
        }
        if (position >= 0 && position < tabs.size()) {
            View tabView = tabs.get(position).view;
            tabView.setSelected(true);
            selected = position;
            smoothScrollTo(Math.max(0, tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2), 0);
        }
    }

    public void setTitles(List<String> titles) {
        for (int i = 0; i < tabs.size() && titles != null && i < titles.size(); i++) {
            tabs.get(i).title.setText(titles.get(i));
        }
    }

    public void setSubTitles(List<String> subTitles) {
        for (int i = 0; i < tabs.size() && subTitles != null && i < subTitles.size(); i++) {
            tabs.get(i).setSubTitle(subTitles.get(i));
        }
    }

    public void setTitleText(String itemKey, String title) {
        Tab tab = find(itemKey);
        if (tab != null) {
            tab.title.setText(title);
        }
    }

    public void setSubTitleText(String itemKey, String subTitle) {
        Tab tab = find(itemKey);
        if (tab != null) {
            tab.setSubTitle(subTitle);
        }
    }

    public void setTitleAt(int position, String title) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).title.setText(title);
        }
    }

    private Tab find(String key) {
        for (Tab tab : tabs) {
            if (tab.key.equals(key)) {
                return tab;
            }
        }
        return null;
    }

    private class Tab {
        final String key;
        final LinearLayout view;
        final TextView title;
        final TextView subTitle;

        Tab(Context context, final int position, String key) {
            this.key = key;
            ColorStateList colors = new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}}, new int[]{COLOR_SELECTED, COLOR_NORMAL});
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            title = new TextView(context);
            title.setText(key);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(colors);
            title.setDuplicateParentStateEnabled(true);
            view.addView(title);
            subTitle = new TextView(context);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            subTitle.setTextColor(colors);
            subTitle.setDuplicateParentStateEnabled(true);
            subTitle.setVisibility(GONE);
            view.addView(subTitle);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }

        void setSubTitle(String text) {
            subTitle.setText(text);
            subTitle.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        }
    }
}
