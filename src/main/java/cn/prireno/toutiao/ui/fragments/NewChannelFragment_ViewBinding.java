/*
 * Connects NewChannelFragment's annotated fields to the views in its layout and sends taps on four
 * of them to onViewClicked. The constructor looks up every view by id and casts it, and it fails
 * if an id is missing or has the wrong type. It keeps the clickable views so unbind can detach
 * their listeners. unbind also nulls the fields and works only once.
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

public class NewChannelFragment_ViewBinding implements Unbinder {
  private NewChannelFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View etSearchClick;
  private View ivReadMsgClick;
  private View ivMoreChannelClick;
  private View tvRefreshClick;

  public NewChannelFragment_ViewBinding(final NewChannelFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onViewClicked'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    etSearchClick = view;
    // The debouncing listener drops a tap that comes too quickly after another, so one quick
    // double tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read_msg, "field 'mIvReadMsg' and method 'onViewClicked'");
    target.mIvReadMsg = Utils.castView(view, R.id.iv_read_msg, "field 'mIvReadMsg'", ImageView.class);
    ivReadMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more_channel, "field 'ivMoreChannel' and method 'onViewClicked'");
    target.ivMoreChannel = Utils.castView(view, R.id.iv_more_channel, "field 'ivMoreChannel'", ImageView.class);
    ivMoreChannelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'rlNoNet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewChannelFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mEtSearch = null;
    target.mIvReadMsg = null;
    target.mRlTop = null;
    target.ivMoreChannel = null;
    target.tvRefresh = null;
    target.rlNoNet = null;

    // Removing the listeners stops them from holding the fragment after unbinding.
    etSearchClick.setOnClickListener(null);
    etSearchClick = null;
    ivReadMsgClick.setOnClickListener(null);
    ivReadMsgClick = null;
    ivMoreChannelClick.setOnClickListener(null);
    ivMoreChannelClick = null;
    tvRefreshClick.setOnClickListener(null);
    tvRefreshClick = null;
  }
}
