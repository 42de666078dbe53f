// Stand-in for MagicIndicator 1.5/1.6 (not served by any registry): the members the older flow calls, written from its callers.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * 把 MagicIndicator 与 ViewPager 绑在一起: 选中的页即指示器选中的项
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }

    /** The modified build's bind that also hands the pager's changes to a listener (MineBonusActivity). */
    public static void a(MagicIndicator indicator, ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        bind(indicator, viewPager);
        viewPager.addOnPageChangeListener(listener);
    }
}
