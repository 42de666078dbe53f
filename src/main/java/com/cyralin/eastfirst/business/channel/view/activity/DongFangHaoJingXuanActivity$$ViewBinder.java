/*
 * Looks up three required views by resource id in the given source, casts them and stores them in
 * the activity's fields, then returns an unbinder that nulls those same three fields.
 */
package com.cyralin.eastfirst.business.channel.view.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.view.widget.TitleBar;

public class DongFangHaoJingXuanActivity$$ViewBinder<T extends DongFangHaoJingXuanActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own unbinder before any field is
    // assigned.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // source, so binding stops at the first missing view.
    target.mTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'"), R.id.titleBar, "field 'mTitleBar'");
    target.mDetailListviewHolder = finder.castView((View) finder.findRequiredView(source, R.id.detail_layout_root, "field 'mDetailListviewHolder'"), R.id.detail_layout_root, "field 'mDetailListviewHolder'");
    target.mDetaillistviewContent = finder.castView((View) finder.findRequiredView(source, R.id.detail_list_holder, "field 'mDetaillistviewContent'"), R.id.detail_list_holder, "field 'mDetaillistviewContent'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends DongFangHaoJingXuanActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind reaches this check and throws instead
      // of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mTitleBar = null;
      target.mDetailListviewHolder = null;
      target.mDetaillistviewContent = null;
    }
  }
}
