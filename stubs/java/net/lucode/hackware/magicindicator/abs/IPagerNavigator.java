// Stand-in for MagicIndicator 1.5/1.6 (not served by any registry): the navigator a MagicIndicator shows.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);
}
