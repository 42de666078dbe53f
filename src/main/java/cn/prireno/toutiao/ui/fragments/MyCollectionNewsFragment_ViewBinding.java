/*
 * Fills MyCollectionNewsFragment's SmartRefreshLayout and RecyclerView fields with views found by
 * id in the given root view, and sets both back to null on unbind.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectionNewsFragment_ViewBinding implements Unbinder {
  private MyCollectionNewsFragment target;

  public MyCollectionNewsFragment_ViewBinding(MyCollectionNewsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested class, so the
    // layout must contain both.
    target.smart_refresh_news = Utils.findRequiredViewAsType(source, R.id.smart_refresh_news, "field 'smart_refresh_news'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCollectionNewsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_news = null;
    target.mRecyclerView = null;
  }
}
