/*
 * Binds the channel grid's RecyclerView and the page's root row into the activity's fields, and
 * nulls them again on unbind, which may run only once per binding.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class MoreChannelActivity_ViewBinding implements Unbinder {
  private MoreChannelActivity target;

  public MoreChannelActivity_ViewBinding(MoreChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both views are required: if either id is missing from source, or its view has another type,
   * the constructor throws and the fields after it stay unset.
   */
  public MoreChannelActivity_ViewBinding(MoreChannelActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_more_channel = Utils.findRequiredViewAsType(source, R.id.ll_more_channel, "field 'll_more_channel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoreChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_more_channel = null;
  }
}
