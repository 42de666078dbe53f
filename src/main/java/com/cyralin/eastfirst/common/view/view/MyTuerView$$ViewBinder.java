/*
 * Binds MyTuerView's six views to its fields by resource id and wires the loading view's click to
 * onReLoadClick. The returned Binding remembers the loading view so that unbind can detach its
 * listener and null every bound field.
 */
package com.cyralin.eastfirst.common.view.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.channel.view.widget.NoTuerView;
import com.cyralin.eastfirst.common.view.widget.InviteFriendLoadingView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;

public class MyTuerView$$ViewBinder<T extends MyTuerView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Binding is created first so the loading view reference can be recorded on it during
    // binding.
    MyTuerView$$ViewBinder.Binding<T> binding = createBinding(target);
    target.mLayoutRoot = (RelativeLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.news_fragment_root, "field 'mLayoutRoot'"),
        R.id.news_fragment_root,
        "field 'mLayoutRoot'");
    target.mTitleBar =
        (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'"),
            R.id.titleBar, "field 'mTitleBar'");
    target.mLvMyTuer =
        (XListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mLvMyTuer'"),
            R.id.listView, "field 'mLvMyTuer'");
    View view;
    // findRequiredView raises an error naming the field and method if the id is not present in the
    // inflated layout.
    view = (View) finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView' and method 'onReLoadClick'");
    target.mLoadingView = (InviteFriendLoadingView) finder.castView(view, R.id.loading_view,
        "field 'mLoadingView'");
    // The view is kept on the Binding because clearFields must remove this listener after the
    // field itself is nulled.
    binding.loadingView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive while a click is being
    // handled, so a quick double tap triggers only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReLoadClick();
      }
    });
    target.mNoTuerView = (NoTuerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.no_data_view, "field 'mNoTuerView'"),
        R.id.no_data_view,
        "field 'mNoTuerView'");
    target.mTvRecognizeTuer =
        (TextView) finder.castView(
            (View) finder.findRequiredView(source, R.id.tv_recognize_tuer, "field 'mTvRecognizeTuer'"),
            R.id.tv_recognize_tuer,
            "field 'mTvRecognizeTuer'");
    return binding;
  }

  protected MyTuerView$$ViewBinder.Binding<T> createBinding(T target) {
    return new MyTuerView$$ViewBinder.Binding<>(target);
  }

  protected static class Binding<T extends MyTuerView> implements Unbinder {
    private T target;

    View loadingView;

    protected Binding(T target) {
      this.target = target;
    }

    /**
     * unbind can run only once, because target is nulled afterwards and a second call throws
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mLayoutRoot = null;
      target.mTitleBar = null;
      target.mLvMyTuer = null;
      // The listener is removed through the saved view reference before the matching field is
      // nulled.
      loadingView.setOnClickListener(null);
      target.mLoadingView = null;
      target.mNoTuerView = null;
      target.mTvRecognizeTuer = null;
    }
  }

}
