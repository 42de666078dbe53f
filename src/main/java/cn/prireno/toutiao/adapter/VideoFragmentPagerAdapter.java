/*
 * Feeds a ViewPager from a list of fragments. Tab titles come from a parallel list of
 * FirstPageBean entries at the same positions. setFragments swaps the whole set, removing the old
 * fragments from the FragmentManager before telling the pager to reload.
 */
package cn.prireno.toutiao.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.prireno.toutiao.beans.FirstPageBean;

import java.util.ArrayList;
import java.util.List;

public class VideoFragmentPagerAdapter extends FragmentStatePagerAdapter {
   /**
    * This must be set, by the three-argument constructor or by setFragments, before the pager asks
    * for a count, because the one-argument constructor leaves it null.
    */
   private ArrayList<Fragment> fragments;
   private FragmentManager fm;
   /**
    * getPageTitle indexes this list with the page position, so it needs at least as many entries
    * as there are fragments.
    */
   private List<FirstPageBean> mTabList;

   public VideoFragmentPagerAdapter(FragmentManager fm) {
      super(fm);
      this.fm = fm;
   }

   public VideoFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<FirstPageBean> mTabList){
      super(fm);
      this.fm = fm;
      this.fragments = fragments;
      this.mTabList=mTabList;
   }

   @Override
   public int getCount(){
      return fragments.size();
   }

   @Override
   public Fragment getItem(int arg0){
      return fragments.get(arg0);
   }

   public void setFragments(ArrayList<Fragment> fragments) {
      if(this.fragments != null){
         FragmentTransaction ft = fm.beginTransaction();
         for(Fragment f:this.fragments){
            ft.remove(f);
         }
         // executePendingTransactions runs the removal at once, so the old fragments are gone
         // before notifyDataSetChanged makes the pager instantiate the new ones.
         // commitAllowingStateLoss lets the commit go ahead even after the manager's state has
         // been saved.
         ft.commitAllowingStateLoss();
         fm.executePendingTransactions();
      }
      this.fragments = fragments;
      notifyDataSetChanged();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position){
      return super.instantiateItem(container, position);
   }

   @Override
   public void destroyItem(View container, int position, Object object){
      View view= (View) object;
      ((ViewPager)container).removeView(view);
      if (mCurTransaction == null) {
         mCurTransaction = fm.beginTransaction();
      }
      mCurTransaction.detach((Fragment) object);
   }

   /**
    * tablayout赋值
    **/

   @Override public CharSequence getPageTitle(int position) {
      return mTabList.get(position).getTitle();
   }

   private FragmentTransaction mCurTransaction;

   @Override
   public int getItemPosition(Object object) {
      // POSITION_NONE: always rebuild pages after notifyDataSetChanged
      return -2;
   }

}
