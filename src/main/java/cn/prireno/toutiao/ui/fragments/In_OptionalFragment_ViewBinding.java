/*
 * Connects In_OptionalFragment's annotated fields and click handler to views found in the inflated
 * layout. Each lookup is a required one, so a missing id fails at bind time instead of leaving a
 * null field. Both clickable views route to onViewClicked through DebouncingOnClickListener, which
 * ignores rapid repeat clicks. unbind reverses every assignment and may be called only once.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class In_OptionalFragment_ViewBinding implements Unbinder {
  private In_OptionalFragment target;

  /**
   * Kept so unbind can detach the click listeners after the fragment's fields have been cleared.
   */
  private View tvCompleteView;
  private View ivCloseView;

  public In_OptionalFragment_ViewBinding(final In_OptionalFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // tv_complete is both a field and a click target, so it is found once and then cast, instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvPindao = Utils.findRequiredViewAsType(source, R.id.tv_pindao, "field 'mTvPindao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    In_OptionalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before cleanup, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mTvComplete = null;
    target.mRlTop = null;
    target.mTvDesc = null;
    target.mTvPindao = null;
    target.mIvClose = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer hold a reference to it.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
