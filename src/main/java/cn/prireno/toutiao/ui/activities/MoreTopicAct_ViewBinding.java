/*
 * Binds the views of MoreTopicAct's layout to its fields, and clears them again in unbind. Both
 * constructors look each view up under a given root and fail if it is missing. Only the refresh
 * text view gets a click listener, which calls the activity's onViewClicked. unbind nulls the
 * fields, drops that listener, and may run only once.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreTopicAct_ViewBinding implements Unbinder {
  private MoreTopicAct target;

  /**
   * Keeps the refresh view that the listener is attached to, so unbind can detach it later.
   */
  private View view2131297095;

  @UiThread
  public MoreTopicAct_ViewBinding(MoreTopicAct target) {
    // With no explicit root, the window's decor view is used, so every id in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTopicAct_ViewBinding(final MoreTopicAct target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mLlNoNet'", LinearLayout.class);
    // The view is found once and then cast, so the same instance fills mTvRefresh and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClicked'");
    target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    view2131297095 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLlNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'mLlNoContent'", LinearLayout.class);
    target.ll_more_topic = Utils.findRequiredViewAsType(source, R.id.ll_more_topic, "field 'll_more_topic'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MoreTopicAct target = this.target;
    // A second unbind throws instead of passing silently, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mLlNoNet = null;
    target.mTvRefresh = null;
    target.mLlNoContent = null;
    target.ll_more_topic = null;

    // The listener is removed so the view no longer holds a reference to the activity through the
    // anonymous class.
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
  }
}
