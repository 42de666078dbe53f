/*
 * Binds the five views of NotificationActivity's layout to its fields, and nulls them in unbind.
 * Each lookup is required, so a missing id fails at bind time. No listeners are attached here,
 * which leaves unbind only the fields to clear.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.smart_refresh_notify = Utils.findRequiredViewAsType(source, R.id.smart_refresh_notify, "field 'smart_refresh_notify'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_no_notify = Utils.findRequiredViewAsType(source, R.id.ll_no_notify, "field 'll_no_notify'", LinearLayout.class);
    target.ll_notify_list = Utils.findRequiredViewAsType(source, R.id.ll_notify_list, "field 'll_notify_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // Binding is single-use. A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.smart_refresh_notify = null;
    target.mRecyclerView = null;
    target.ll_no_notify = null;
    target.ll_notify_list = null;
  }
}
