package cn.prireno.toutiao.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.prireno.toutiao.db.Channel;

import java.util.List;

/**
 * 频道页的 pager：每个频道一个列表页，页标题是频道名。两个列表按下标对应。
 */
public class NewChannelFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<Channel> mChannelList;

    public NewChannelFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Channel> channelList) {
        super(fm);
        mFragments = fragments;
        mChannelList = channelList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannelList.get(position).getTitle();
    }
}
