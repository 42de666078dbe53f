/*
 * ButterKnife binding for SplashAct: the constructors find the required R.id.activity_main view as
 * a RelativeLayout, searching the window's decor view by default, and store it in activityMain.
 * unbind clears the field and throws IllegalStateException when called a second time.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class SplashAct_ViewBinding implements Unbinder {
  private SplashAct target;

  public SplashAct_ViewBinding(SplashAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashAct_ViewBinding(SplashAct target, View source) {
    this.target = target;

    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMain = null;
  }
}
