package cn.prireno.toutiao.ui.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 可横向滚动的文字 tab 条，选中 tab 下面画一条和 tab 同宽的指示线。
 * 结构与 design 库的 TabLayout 相同：tab 放在私有字段 mTabStrip（LinearLayout）里，
 * 每个 tab（TabView）的文字是私有字段 mTextView，MainFragment / NewChannelFragment 的 reflex()
 * 通过反射读这两个字段来调整 tab 宽度。
 */
public class TabLayout extends HorizontalScrollView {

    private final SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private final int mSelectedColor = Color.parseColor("#222222");
    private final int mNormalColor = Color.parseColor("#888888");

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(CharSequence text) {
        final TabView tabView = new TabView(getContext());
        tabView.mTextView.setText(text);
        final int position = mTabStrip.getChildCount();
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                } else {
                    selectTab(position);
                }
            }
        });
        mTabStrip.addView(tabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (position == 0) {
            selectTab(0);
        }
    }

    /**
     * 按 pager 的页标题生成 tab，之后 tab 和页面互相跟随
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(adapter.getPageTitle(i));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    public void selectTab(int position) {
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        updateSelected(position);
        final View tabView = mTabStrip.getChildAt(position);
        // 选中的 tab 滚到中间
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tabView.getLeft() + tabView.getWidth() / 2 - getWidth() / 2, 0);
            }
        });
    }

    private void updateSelected(int position) {
        mTabStrip.mSelectedPosition = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TabView tabView = (TabView) mTabStrip.getChildAt(i);
            tabView.mTextView.setTextColor(i == position ? mSelectedColor : mNormalColor);
            tabView.setSelected(i == position);
        }
        mTabStrip.invalidate();
    }

    /**
     * 放 tab 的容器，在选中 tab 下方画指示线（线宽等于 tab 宽）
     */
    private class SlidingTabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mIndicatorHeight;
        private int mSelectedPosition = 0;

        SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(mSelectedPosition);
            if (selected != null) {
                mIndicatorPaint.setColor(mSelectedColor);
                canvas.drawRect(selected.getLeft(), getHeight() - mIndicatorHeight, selected.getRight(), getHeight(), mIndicatorPaint);
            }
        }
    }

    /**
     * 单个 tab：一个居中的 TextView
     */
    private class TabView extends LinearLayout {
        private final TextView mTextView;

        TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            mTextView = new TextView(context);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTextView.setSingleLine(true);
            addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
