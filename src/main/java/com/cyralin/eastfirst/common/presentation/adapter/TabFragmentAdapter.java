/*
 * Supplies a ViewPager with fragments from a list the caller builds, in list order, with optional
 * tab titles from a parallel list. FragmentPagerAdapter keeps created fragments in the
 * FragmentManager and calls getItem only for positions it has not built yet.
 */
package com.cyralin.eastfirst.common.presentation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 采用ViewPager + Fragment 实现tab切换的通用适配器。
 *
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    /**
     * titles must be in the same order as fragments and at least as long, or getPageTitle throws
     * for positions past its end.
     */
    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is set only by the three-argument constructor; with the two-argument one no
        // title is returned.
        return titles == null ? null : titles.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

}
