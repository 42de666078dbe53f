/*
 * Connects `HistoryActivity`'s annotated fields to the views in its layout and sends clicks on
 * five of those views to `onViewClicked`. Each clickable view is kept in its own field, so
 * `unbind` can remove its listener later. `unbind` clears every bound field, and the binding can
 * be used only once.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * One instance serves one activity. It holds the target until `unbind` sets it to null.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    /**
     * Clickable views kept only so `unbind` can detach their listeners.
     */
    private View view7f0901a3;
    private View view7f09032d;
    private View view7f090314;
    private View view7f0902ea;
    private View view7f090308;

    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // Binds against the window's decor view, so views are looked up across the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;

        View view;
        // If a required view is missing from the layout, `findRequiredView` throws, naming the
        // field and method in the message.
        view = Utils.findRequiredView(source, R.id.ll_login, "field 'mLlLogin' and method 'onViewClicked'");
        target.mLlLogin = Utils.castView(view, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
        view7f0901a3 = view;
        // The debouncing listener filters out repeated clicks that arrive close together, then
        // forwards to the activity's single click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        view7f09032d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views are bound as fields only. They get no click listener.
        target.rl_collect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rl_collect'", RelativeLayout.class);
        target.llEditBottom = Utils.findRequiredViewAsType(source, R.id.ll_edit_bottom, "field 'llEditBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextview' and method 'onViewClicked'");
        target.titleRightTextview = Utils.castView(view, R.id.title_right_textview, "field 'titleRightTextview'", TextView.class);
        view7f0902ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view7f090314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
        target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        view7f090308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HistoryActivity t = this.target;
        if (t == null) {
            // A second `unbind` fails fast, because the target was already set to null the first
            // time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        t.mLlLogin=null;
        t.mTvLogin=null;
        t.rl_collect=null;
        t.llEditBottom=null;
        t.titleRightTextview=null;
        t.tvDelete=null;
        t.tvAllSelect=null;

        // The listeners are removed so these views no longer reach back to the activity after
        // unbinding.
        view7f0901a3.setOnClickListener(null);
        view7f0901a3 = null;
        view7f09032d.setOnClickListener(null);
        view7f09032d = null;
        view7f090314.setOnClickListener(null);
        view7f090314 = null;
        view7f0902ea.setOnClickListener(null);
        view7f0902ea = null;
        view7f090308.setOnClickListener(null);
        view7f090308 = null;

    }
}
