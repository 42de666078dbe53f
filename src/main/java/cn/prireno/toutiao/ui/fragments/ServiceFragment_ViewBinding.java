/*
 * Butterknife binder for ServiceFragment that fills dictionaryGridView and everyDayGridView from
 * the ids gv_dictionary and gv_everyday as ServiceGridViewForScrollView. findRequiredViewAsType
 * throws when a view is missing or of another type. unbind nulls both fields and refuses to run
 * twice.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.views.ServiceGridViewForScrollView;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.dictionaryGridView = Utils.findRequiredViewAsType(source, R.id.gv_dictionary, "field 'dictionaryGridView'", ServiceGridViewForScrollView.class);
    target.everyDayGridView = Utils.findRequiredViewAsType(source, R.id.gv_everyday, "field 'everyDayGridView'", ServiceGridViewForScrollView.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // Guards against a second unbind; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dictionaryGridView = null;
    target.everyDayGridView = null;
  }
}
