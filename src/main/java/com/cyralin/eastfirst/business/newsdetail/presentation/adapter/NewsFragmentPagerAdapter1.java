/*
 * Serves a fixed list of fragments to a fragment-state pager, with tab titles taken from a
 * parallel list of TitleInfo entries. A title of type "toutiao" is shown with the R.string.hot
 * text instead of its own name. getItemPosition answers POSITION_NONE, so every
 * notifyDataSetChanged call rebuilds all pages rather than keeping existing ones.
 */
package com.cyralin.eastfirst.business.newsdetail.presentation.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.BaseFragment;
import com.cyralin.eastfirst.business.video.presentation.adapter.CustomFragmentStatePagerAdapter;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

public class NewsFragmentPagerAdapter1 extends CustomFragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<? extends Fragment> fragments;
    private List<TitleInfo> titles;

    public NewsFragmentPagerAdapter1(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    public NewsFragmentPagerAdapter1(Activity activity, FragmentManager fragmentManager,
            List<? extends Fragment> fragments, List<TitleInfo> titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        // Fragments and titles are matched by index, so both lists must stay in the same order.
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        // A null fragment list, as left by the one-argument constructor, gives zero pages, so
        // getItem is never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitle = "";
        // Positions outside the title list, or null entries, fall through and leave the empty
        // title.
        if (position >= 0 && position < titles.size()) {
            if (titles.get(position) != null && "toutiao".equals(titles.get(position).getType())) {
                pageTitle = ResourceUtils.getString(R.string.hot);
            } else if (titles.get(position) != null) {
                pageTitle = titles.get(position).getName_gbk();
            }

        }

        return pageTitle;
    }


    @Override
    public void destroyItem(ViewGroup container, int position,  Object object) {
        // Any IllegalStateException from the base removal is printed and swallowed, so tearing
        // down a page does not end the app.
        try {
            super.destroyItem(container, position, object);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
