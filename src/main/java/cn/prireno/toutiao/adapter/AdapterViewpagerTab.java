package cn.prireno.toutiao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves a fixed list of fragments with matching tab titles; both lists must stay the same length
 * and be indexed in step.
 */
public class AdapterViewpagerTab extends FragmentPagerAdapter {
    private List<Fragment> mlist;
    private List<String> titleList;

    public AdapterViewpagerTab(FragmentManager fm, List<Fragment> mlist, List<String> titleList) {
        super(fm);
        this.mlist = mlist;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if titleList is shorter than the fragment list, since the count comes from mlist
        // only.
        return titleList.get(position);
    }
}
