/*
 * Connects a CommonListFragment to the views of its layout. The constructor stores twelve required
 * views in the fragment's fields and sends clicks on the complete button and the update tip to the
 * fragment's onViewClicked(View). That handler must tell the two views apart. unbind() clears
 * those fields and detaches both listeners, and it may be called only once.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, or null once unbind() has run.
   */
  private CommonListFragment target;

  /**
   * Only the two clickable views are kept here, so that unbind() can remove their listeners.
   */
  private View mTvCompleteView;

  private View mRlUpdateTipView;

  /**
   * Each id must exist in the source with a compatible type. Otherwise the lookup throws, and any
   * fields assigned before it stay set.
   */
  public CommonListFragment_ViewBinding(final CommonListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'mRecyclerView\'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field \'mSmartRefreshLayout\'", SmartRefreshLayout.class);
    target.mOptionRecyclerView = Utils.findRequiredViewAsType(source, R.id.option_recycler_view, "field \'mOptionRecyclerView\'", RecyclerView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field \'mTvDesc\'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "field \'mTvComplete\' and method \'onViewClicked\'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field \'mTvComplete\'", TextView.class);
    mTvCompleteView = view;
    // The debouncing listener drops a click that arrives before the previous one is fully handled,
    // and it passes the tapped view on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlOption = Utils.findRequiredViewAsType(source, R.id.rl_option, "field \'mRlOption\'", RelativeLayout.class);
    target.mLlNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field \'mLlNoNet\'", LinearLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field \'mTvError\'", TextView.class);
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field \'mRlTopBar\'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_update_tip, "field \'rlUpdateTip\' and method \'onViewClicked\'");
    target.rlUpdateTip = Utils.castView(view, R.id.rl_update_tip, "field \'rlUpdateTip\'", RelativeLayout.class);
    mRlUpdateTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field \'tvUpdate\'", TextView.class);
    target.tvDixian = Utils.findRequiredViewAsType(source, R.id.tv_dixian, "field \'tvDixian\'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target was already set to null by the first
   * call.
   */
  @Override
  public void unbind() {
    CommonListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mOptionRecyclerView = null;
    target.mTvDesc = null;
    target.mTvComplete = null;
    target.mRlOption = null;
    target.mLlNoNet = null;
    target.mTvError = null;
    target.mRlTopBar = null;
    target.rlUpdateTip = null;
    target.tvUpdate = null;
    target.tvDixian = null;

    // The constructor set both fields or threw, so they are non-null here. Removing the listeners
    // drops the views' references to the fragment.
    mTvCompleteView.setOnClickListener(null);
    mTvCompleteView = null;
    mRlUpdateTipView.setOnClickListener(null);
    mRlUpdateTipView = null;
  }
}
