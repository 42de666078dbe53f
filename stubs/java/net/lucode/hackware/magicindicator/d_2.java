// Stand-in for MagicIndicator 1.5/1.6 (not served by any registry): the modified build's helper under its obfuscated name, as its callers name it.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * 绑定 MagicIndicator 与 ViewPager, 并把翻页事件交给调用方的监听
 */
public class d_2 {
    public static void a(MagicIndicator indicator, ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        ViewPagerHelper.a(indicator, viewPager, listener);
    }
}
