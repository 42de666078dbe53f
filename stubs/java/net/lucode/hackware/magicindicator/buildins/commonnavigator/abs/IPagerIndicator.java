// Stand-in for MagicIndicator 1.5/1.6 (not served by any registry): the mark under the selected tab of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** The title view of the selected tab, which the mark is drawn under. */
    void onPageSelected(View selectedTitle);
}
