package cn.prireno.toutiao.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.FirstPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * State-saving fragment pager whose fragment list can be swapped at runtime through setFragments.
 */
public class DetailFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fm;
    private ArrayList<BaseFragment> fragments;
    private List<FirstPageBean> mTabList;
    private FragmentTransaction mCurTransaction;

    public DetailFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public DetailFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        // Assigns the field to itself, so mTabList stays null after this constructor.
        mTabList = mTabList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        // Before the swap, drops old fragments that are not added, then runs the transaction at
        // once so the pager rebuilds from the new list.
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                if (!f.isAdded()) {
                    ft.remove(f);
                }
            }
            // Allows state loss so the swap does not throw when it runs after state has been
            // saved.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View vi = (View) object;
        ((ViewPager) container).removeView(vi);
        // One transaction is reused lazily across destroy calls.
        if (mCurTransaction == null) {
            mCurTransaction = fm.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to no title when mTabList is not set; no constructor here sets it.
        if (mTabList == null) {
            return super.getPageTitle(position);
        }
        return mTabList.get(position).getTitle();
    }

    @Override
    public int getItemPosition( Object object) {
        // Always POSITION_NONE, so notifyDataSetChanged recreates every page instead of keeping
        // existing ones.
        return POSITION_NONE;
    }
}
