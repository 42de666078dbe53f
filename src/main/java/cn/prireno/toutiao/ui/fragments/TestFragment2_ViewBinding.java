/*
 * Butterknife binder that finds tv and tv_back in the source view, casts them to TextView for mTv
 * and mTvBack, and gives each a click listener that forwards to onViewClicked(View). The views are
 * also kept in tvView and tvBackView, so unbind can remove the listeners before clearing the
 * fields. A second unbind throws.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class TestFragment2_ViewBinding implements Unbinder {
  private TestFragment2 target;

  private View tvView;

  private View tvBackView;

  public TestFragment2_ViewBinding(final TestFragment2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'mTv' and method 'onViewClicked'");
    target.mTv = Utils.castView(view, R.id.tv, "field 'mTv'", TextView.class);
    tvView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession after one it has just
    // handled, so a double tap triggers doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTvBack = null;

    // Removing the listeners stops the views from keeping the fragment reachable through these
    // inner listener objects.
    tvView.setOnClickListener(null);
    tvView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
