/*
 * Butterknife binder that finds the RecyclerView with id rv_service_recycle_view in the given root
 * view and assigns it to the fragment's mRecycleView; unbind clears that field again.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class ServiceFragment1_ViewBinding implements Unbinder {
  private ServiceFragment1 target;

  public ServiceFragment1_ViewBinding(ServiceFragment1 target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_service_recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceFragment1 target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
