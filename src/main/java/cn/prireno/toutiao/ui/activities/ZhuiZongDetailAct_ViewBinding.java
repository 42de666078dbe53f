/*
 * Connects ZhuiZongDetailAct to its layout for ButterKnife. The constructor finds each bound id in
 * the source view, casts it and stores it in the activity's fields, and routes clicks on iv_back
 * and top_zhuizong_add to onViewClicked. unbind reverses all of this once.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class ZhuiZongDetailAct_ViewBinding implements Unbinder {
  private ZhuiZongDetailAct target;

  private View ivBackView;

  private View topZhuizongAddView;

  public ZhuiZongDetailAct_ViewBinding(ZhuiZongDetailAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuiZongDetailAct_ViewBinding(final ZhuiZongDetailAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topNavibar = Utils.findRequiredViewAsType(source, R.id.top_navibar, "field 'topNavibar'", RelativeLayout.class);
    target.topLogo = Utils.findRequiredViewAsType(source, R.id.top_logo, "field 'topLogo'", ImageView.class);
    target.topName = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'topName'", TextView.class);
    target.topNullName = Utils.findRequiredViewAsType(source, R.id.top_null_name, "field 'topNullName'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.top_zhuizong_add, "field 'topZhuizongAdd' and method 'onViewClicked'");
    target.topZhuizongAdd = Utils.castView(view, R.id.top_zhuizong_add, "field 'topZhuizongAdd'", TextView.class);
    topZhuizongAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ZhuiZongDetailAct target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.topNavibar = null;
    target.topLogo = null;
    target.topName = null;
    target.topNullName = null;
    target.rl_root = null;
    target.topZhuizongAdd = null;

    // Removing the listeners drops the views' references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    topZhuizongAddView.setOnClickListener(null);
    topZhuizongAddView = null;
  }
}
