/*
 * Same shape as TestFragment2's binder, except that TestFragment has two handlers for tv. The
 * listener on tv therefore calls the no-arg onViewClicked and then onViewClicked(View) in turn,
 * while tv_back reaches only the View variant. unbind removes both listeners and clears the
 * fields, and refuses to run twice.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  private View tvView;

  private View tvBackView;

  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv, "field 'mTv', method 'onViewClicked', and method 'onViewClicked'");
    target.mTv = Utils.castView(view, R.id.tv, "field 'mTv'", TextView.class);
    tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The empty handler runs first, then the dispatching one that opens ShowActivity.
        target.onViewClicked();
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
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTvBack = null;

    // Listeners are removed before the view references are dropped, because after that unbind
    // could no longer reach them.
    tvView.setOnClickListener(null);
    tvView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
