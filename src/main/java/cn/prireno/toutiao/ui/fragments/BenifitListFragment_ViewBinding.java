/*
 * Binds BenifitListFragment's refresh layout and recycler view from the given view and clears both
 * on unbind. Each lookup fails when the id is missing or holds another view type, naming the field
 * in its message.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BenifitListFragment_ViewBinding implements Unbinder {
  private BenifitListFragment target;

  public BenifitListFragment_ViewBinding(BenifitListFragment target, View source) {
    this.target = target;

    target.smart_refresh_benifit = Utils.findRequiredViewAsType(source, R.id.smart_refresh_benifit, "field 'smart_refresh_benifit'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_benifit, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BenifitListFragment target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_benifit = null;
    target.mRecyclerView = null;
  }
}
