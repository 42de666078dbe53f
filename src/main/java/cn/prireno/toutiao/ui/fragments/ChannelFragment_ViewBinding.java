/*
 * Looks up the recycler view and refresh layout in the given root by id and assigns them to the
 * fragment's fields. unbind nulls those fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
