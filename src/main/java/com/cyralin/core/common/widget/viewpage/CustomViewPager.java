/*
 * A vertical LinearLayout that stacks a header container (an optional top view, a title layout
 * holding a SmartTabLayout, and an optional bottom view) above a PersonalViewPager whose pages are
 * ViewPageItem objects. init reads the three layout ids from XML attributes and builds the header
 * and the pager but does not add them to this layout; setData adds them, so nothing shows until
 * setData has run. Each page's lifecycle follows the pager: PageAdapter calls onCreate when a page
 * view is added and onDestroy when it is removed. InnerPageChangeListener records currentPosition,
 * forwards scroll events to the optional PageChangeListener and calls onSelected on the newly
 * selected page. The title methods hand their work to the tab strip.
 */
package com.cyralin.core.common.widget.viewpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.core.AppResources;
import com.cyralin.core.common.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:重用viewpager 包括 topview、bottomview、titleview 以及ViewPager
 */
@SuppressLint("NewApi")
public class CustomViewPager extends LinearLayout {

    private static final String TAG = CustomViewPager.class.getSimpleName();
    /**
     * Kept from init so the title layout is inflated with the same context that created this view.
     */
    private Context context;
    /**
     * 页面集合
     */
    private ArrayList<ViewPageItem> pages = new ArrayList<>();
    /**
     * viewpage
     */
    private PersonalViewPager viewPager;
    /**
     * 标题
     */
    private SmartTabLayout stlTitle;
    /**
     * 页面适配器
     */
    private PageAdapter adapter;
    /**
     * 页面滚动监听器
     */
    private PageChangeListener pageChangeListener;
    /**
     * 父容器
     */
    private LinearLayout container;
    /**
     * 顶部布局
     */
    private View topView;
    /**
     * 底部布局
     */
    private View bottomView;
    /**
     * 自定义标题布局id
     */
    private int titleLayoutId = -1;
    /**
     * 自定义顶部布局id
     */
    private int topLayoutId = -1;
    /**
     * 自定义底部布局id
     */
    private int bottomLayoutId = -1;
    /**
     * 是否禁止滑动
     */
    private boolean forbid = false;

    /**
     * 排除父类viewgroup的滑动禁止
     */
    private boolean forbidScrollExcludeParent = false;


    /**
     * 当前选中的下标
     */
    private int currentPosition = 0;
    /**
     * Held so that each setData call can give it to the tab strip again, even when it was set
     * before the strip was linked to the pager.
     */
    private Context updateThemeContext;

    public CustomViewPager(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Reads the three optional layout ids; getResourceId returns the current field value (-1) when
     * an attribute is absent, and -1 means "no such layout" for the top and bottom views.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        final TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.CustomViewPager, defStyle, 0);

        titleLayoutId = a.getResourceId(AppResources.Styleable.CustomViewPager_title_layout_id, titleLayoutId);
        topLayoutId = a.getResourceId(AppResources.Styleable.CustomViewPager_top_layout_id, topLayoutId);
        bottomLayoutId = a.getResourceId(AppResources.Styleable.CustomViewPager_bottom_layout_id, bottomLayoutId);

        // The TypedArray is recycled once the ids have been copied into fields, since none of its
        // values are needed later.
        a.recycle();

        // Holds the header views in order (top, title, bottom); it is added to this layout only in
        // setData, above the pager.
        container = new LinearLayout(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(params);
        container.removeAllViews();
        if (topLayoutId != -1) {
            // Inflating with the container as root but attachToRoot false gives the view layout
            // params from its XML; it is then added explicitly so it keeps its place in the order.
            topView = LayoutInflater.from(context).inflate(topLayoutId, container, false);
            container.addView(topView);
        }
        try {
            if (titleLayoutId == -1) {
                throw new IllegalAccessException("titlelayoutId may be null");
            }
        } catch (IllegalAccessException e) {
        }
        View title = LayoutInflater.from(this.context).inflate(titleLayoutId, container, false);

        // The title layout is expected to contain a SmartTabLayout with id stl_title; setData and
        // every title setter call it.
        stlTitle = (SmartTabLayout) title.findViewById(AppResources.Id.stl_title);
        container.addView(title);

        if (bottomLayoutId != -1) {
            bottomView = LayoutInflater.from(context).inflate(bottomLayoutId, container, false);
            container.addView(bottomView);
        }

        // The pager is created here but receives its adapter and listener only in setData.
        viewPager = new PersonalViewPager(context);
        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(pageParams);

    }

    public View getBottomView() {
        return bottomView;
    }

    public View getTopView() {
        return topView;
    }


    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Rebuilds the widget from a new page list. The previous container and pager are first removed
     * from this layout, because adding a view that already has a parent throws
     * IllegalStateException when setData is called a second time. The listener is registered
     * before setCurrentItem so that a non-zero default index reaches onSelected through
     * InnerPageChangeListener; index 0 calls onSelected directly instead. Example: defaultIndex -2
     * is clamped to 0, so page 0 gets onSelected and tab 0 is selected.
     */
    public synchronized void setData(ArrayList<? extends ViewPageItem> data, int defaultIndex) {
        super.removeAllViewsInLayout();
        pages = new ArrayList<ViewPageItem>(data);
        // Clears page views left from the previous adapter before the new one is installed.
        viewPager.removeAllViewsInLayout();
        adapter = new PageAdapter(pages);
        // Clearing the adapter first makes the pager drop its state for the old adapter before the
        // new one is attached.
        viewPager.setAdapter(null);
        viewPager.setAdapter(adapter);
        stlTitle.setUpdateThemeContext(updateThemeContext);
        // Links the tab strip to the pager only after the new adapter is set, so the strip reads
        // the new page count and titles.
        stlTitle.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new InnerPageChangeListener());
        defaultIndex = Math.max(0, defaultIndex);
        if (defaultIndex != 0) {
            viewPager.setCurrentItem(defaultIndex);
        } else {
            if (pages.get(defaultIndex) != null) {
                pages.get(defaultIndex).onSelected();
            }
        }
        // The container is added before the pager so the header sits above the pages in this
        // vertical layout.
        super.setOrientation(LinearLayout.VERTICAL);
        super.addView(container);
        super.addView(viewPager);
        // Marks the starting tab in the strip to match the page chosen above.
        stlTitle.selectTab(defaultIndex, defaultIndex);
    }
    
    /**
     * The flag only decides whether onSelected is called here; the pager is moved with the
     * one-argument setCurrentItem in both cases. pages.get throws IndexOutOfBoundsException for a
     * position outside the list.
     */
    public void setCurrentItem(int position ,boolean isSmoothScroll){
        if (pages.get(position) != null&&isSmoothScroll) {
            pages.get(position).onSelected();
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Stored for later setData calls and passed on at once when the tab strip already exists.
     */
    public void setUpdateThemeContext(Context context){
        this.updateThemeContext = context;
        if (stlTitle != null){
            stlTitle.setUpdateThemeContext(this.updateThemeContext);
        }

    }

    /**
     * Holds both this instance's lock and the class-wide lock, so title changes are serialized
     * across every CustomViewPager instance.
     */
    public synchronized void setTitles(List<String> titles){
        synchronized(CustomViewPager.class) {
            stlTitle.setTitles(titles);
        }
    }

    public synchronized void setSubTitles(List<String> subTitles){
        synchronized(CustomViewPager.class) {
            stlTitle.setSubTitles(subTitles);
        }
    }

    public synchronized void setTitleText(String itemKey,String titles){
        synchronized(CustomViewPager.class) {
            stlTitle.setTitleText(itemKey, titles);
        }
    }

    public synchronized void setSubTitleText(String itemKey,String subTitles){
        synchronized(CustomViewPager.class) {
            stlTitle.setSubTitleText(itemKey, subTitles);
        }
    }

    public synchronized void setTitleAt(int position,String title){
        synchronized(CustomViewPager.class) {
            stlTitle.setTitleAt(position, title);
        }
    }

    /**
     * Works on the list passed to it in setData, so its count matches the pages field set in the
     * same call.
     */
    private class PageAdapter extends PagerAdapter {

        private ArrayList<? extends ViewPageItem> pages;

        public PageAdapter(ArrayList<? extends ViewPageItem> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Ignores positions outside the list; otherwise the page's onDestroy runs before its
            // view is removed from the pager.
            if (!ObjectUtils.isEmpty(pages) && position < pages.size()) {
                ViewPageItem vpi = pages.get(position);
                if (vpi != null) {
                    vpi.onDestroy();
                    ((PersonalViewPager) container).removeView(vpi.getView());
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPageItem vpi = pages.get(position);
            // The page's view is added before onCreate runs, and that view is returned as the key
            // that isViewFromObject compares.
            container.addView(vpi.getView(), 0);
            vpi.onCreate();
            return vpi.getView();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Compares by identity, because instantiateItem returns the page view itself as the
            // key.
            return (v == o);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager recreate every page view whenever the
            // adapter reports a data change.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * The bridge between the pager's scroll callbacks and both the outside listener and the pages
     * themselves.
     */
    private class InnerPageChangeListener implements PersonalViewPager.OnPageScrollListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(arg0, arg1, arg2);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // Recorded before the outside listener runs, so that listener already sees the new
            // position.
            currentPosition = arg0;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(arg0);
            }
            // The page is told it was selected after the outside listener has been notified.
            if (pages.get(arg0) != null) {
                pages.get(arg0).onSelected();
            }
        }
    }

    /**
     * viewPage的滚动事件监听类
     *
     */
    public static abstract class PageChangeListener {
        /**
         * Callback when the page has been scrolled
         *
         * @param position The position of the page from which the scroll has started.
         *
         * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         *
         *
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * This method will be invoked when a new page becomes selected. Animation is not necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        public abstract void onPageSelected(int position);

        /**
         * Called when the scroll state changes.
         *
         * @param state The new scroll state.
         */
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 获取指定下标的页面
     *
     * @param index
     */
    public View getPageView(int index) {
        // Returns null when no pages are set or the item at index is empty; an index outside the
        // list throws IndexOutOfBoundsException.
        View view = null;
        if (ObjectUtils.isEmpty(pages)) {
            return view;
        }
        ViewPageItem vpi = pages.get(index);
        if (ObjectUtils.isEmpty(vpi)) {
            return view;
        }
        view = vpi.getView();
        return view;
    }

    /**
     * 获取viewpage
     *
     */
    public PersonalViewPager getViewPage() {
        return viewPager;
    }

    /**
     * 禁止viewpage滑动
     *
     * @param forbid false不禁止，true禁止
     */
    public void setForbid(boolean forbid) {
        // The flag is stored here, but blocking the scroll is left to the pager.
        this.forbid = forbid;
        viewPager.setForbidScroll(forbid);
    }

    /**
     * 禁止viewpage滑动，并排除父ViewGroup滑动
     *
     * @param forbidScrollExcludeParent false不禁止，true禁止
     */
    public void setForbidScrollExcludeParent(boolean forbidScrollExcludeParent) {
        this.forbidScrollExcludeParent = forbidScrollExcludeParent;
        viewPager.setForbidScrollExcludeParent(forbidScrollExcludeParent);
    }

    public SmartTabLayout getStlTitle() {
        return stlTitle;
    }
}
