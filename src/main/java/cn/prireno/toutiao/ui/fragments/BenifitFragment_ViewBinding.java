/*
 * Binds the toolbar, tab layout and pager fields of BenifitFragment from the given view and clears
 * them again on unbind. Each lookup fails if its id is missing or holds a view of another type,
 * and the error message names the field.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.views.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

public class BenifitFragment_ViewBinding implements Unbinder {
  private BenifitFragment target;

  public BenifitFragment_ViewBinding(BenifitFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.benifit_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.benifit_noscroll_viewpager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    BenifitFragment target = this.target;
    // Unbinding is allowed once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
