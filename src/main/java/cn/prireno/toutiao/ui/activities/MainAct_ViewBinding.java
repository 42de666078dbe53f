/*
 * Binds the main screen's display container, bottom tab host, full-screen container, root layout
 * and an id text view from a view tree into the activity's fields, and nulls them on unbind. Each
 * lookup is required, so a missing view or one of another type stops binding with an exception.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.views.TabFragmentHost;

public class MainAct_ViewBinding implements Unbinder {
  private MainAct target;

  /**
   * Defaults the search root to the window's decor view.
   */
  public MainAct_ViewBinding(MainAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainAct_ViewBinding(MainAct target, View source) {
    this.target = target;

    target.mFlMainShowLayout = Utils.findRequiredViewAsType(source, R.id.fl_main_show_layout, "field 'mFlMainShowLayout'", FrameLayout.class);
    target.ftabMainBottomLayout = Utils.findRequiredViewAsType(source, R.id.ftab_main_bottom_layout, "field 'ftabMainBottomLayout'", TabFragmentHost.class);
    target.mFullScreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'mFullScreen'", FrameLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
  }

  @Override
  public void unbind() {
    MainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind is rejected by the check
    // above.
    this.target = null;

    target.mFlMainShowLayout = null;
    target.ftabMainBottomLayout = null;
    target.mFullScreen = null;
    target.rl_root = null;
    target.tv_id = null;
  }
}
