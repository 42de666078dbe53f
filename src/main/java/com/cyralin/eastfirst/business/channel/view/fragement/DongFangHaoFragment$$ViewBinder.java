/*
 * Binds and clears the three view fields of DongFangHaoFragment. bind looks up each required view
 * by id in the given source, casts it into the matching target field, and returns an unbinder that
 * later nulls those same fields. An unbinder can be used once: it drops its target afterwards, so
 * a second unbind throws IllegalStateException.
 */
package com.cyralin.eastfirst.business.channel.view.fragement;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.prireno.toutiao.R;

public class DongFangHaoFragment$$ViewBinder<T extends DongFangHaoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so a subclass overriding createUnbinder decides
    // how fields are cleared. If a required view is absent, the lookup throws and no unbinder is
    // returned.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mLayoutRoot = finder.castView(finder.findRequiredView(source, R.id.news_fragment_root, "field 'mLayoutRoot'"), R.id.news_fragment_root, "field 'mLayoutRoot'");
    target.mLvNewsList = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mLvNewsList'"), R.id.listView, "field 'mLvNewsList'");
    target.sync_eastmark_guide_view = finder.castView(finder.findRequiredView(source, R.id.sync_eastmark_guide_view, "field 'sync_eastmark_guide_view'"), R.id.sync_eastmark_guide_view, "field 'sync_eastmark_guide_view'");
    return unbinder;
  }

  /** Creates a unbinder bound to the views in {@code target}. */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends DongFangHaoFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mLayoutRoot = null;
      target.mLvNewsList = null;
      target.sync_eastmark_guide_view = null;
    }
  }
}
