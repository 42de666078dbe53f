package com.cyralin.core.common.widget.mutithemebanner.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages: one page a data item (the subclass makes its view), the selected item's
 * title and a dot each along the bottom; it turns to the next page every 5 s when it plays, and
 * tells which item a tap hit.
 *
 * @param <E> the data item
 * @param <T> the banner itself, which the setters give back
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    private static final long PERIOD = 5000;

    protected Context context;
    protected List<E> dataList = new ArrayList<>();
    private final ViewPager pager;
    private final TextView titleView;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlay;
    private OnItemClickListener itemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % dataList.size());
            handler.postDelayed(this, PERIOD);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        bottom.setPadding(16, 8, 16, 8);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        bottom.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        indicator = new LinearLayout(context);
        bottom.addView(indicator);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomParams);
    }

    /** The view of the page of item position. */
    public abstract View onCreateItemView(int position);

    /** Shows the title of the selected item position. */
    public abstract void onTitleSelect(TextView tv, int position);

    @SuppressWarnings("unchecked")
    public T setData(List<E> list) {
        dataList = list;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the items from the first, and plays when set to. */
    public void start() {
        indicator.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.leftMargin = 8;
            indicator.addView(dot, params);
        }
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = onCreateItemView(position);
                view.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        select(0);
        handler.removeCallbacks(next);
        if (autoPlay && dataList.size() > 1) {
            handler.postDelayed(next, PERIOD);
        }
    }

    private void select(int position) {
        if (position < dataList.size()) {
            onTitleSelect(titleView, position);
        }
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
