/*
 * Connects MainFragment's annotated fields to views in the inflated layout, and routes clicks on
 * the search field, notification icon and refresh text to onViewClicked. The constructor looks up
 * each view by id and fails if one is missing or of the wrong type. unbind reverses all of it,
 * once.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.flyco.tablayout.SlidingTabLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private MainFragment target;

  /**
   * Kept so unbind can detach the click listeners set on these three views.
   */
  private View etSearchView;
  private View ivReadMsgView;
  private View tvRefreshView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onViewClicked'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    etSearchView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding them to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read_msg, "field 'mIvReadMsg' and method 'onViewClicked'");
    target.mIvReadMsg = Utils.castView(view, R.id.iv_read_msg, "field 'mIvReadMsg'", ImageView.class);
    ivReadMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.rlNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'rlNoNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the views of a destroyed layout.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mEtSearch = null;
    target.mIvReadMsg = null;
    target.mRlTop = null;
    target.rlNoNet = null;
    target.tvRefresh = null;

    // Listeners are removed so these views no longer call back into the fragment.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivReadMsgView.setOnClickListener(null);
    ivReadMsgView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
