package cn.prireno.toutiao.ui.views.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 可横向滚动的 tab 条。结构与 design 库的 TabLayout 相同：tab 放在私有字段 mTabStrip（LinearLayout）里，
 * MainFragment / NewChannelFragment 的 reflex() 通过反射读这个字段（以及每个 tab 的 mTextView）来调整 tab 宽度。
 */
public class TabLayout extends HorizontalScrollView {

    private final LinearLayout mTabStrip;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
