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
 * Binds CollectionActivity's views (layout activity_collection) and routes five of them to
 * onViewClicked.
 */
public class CollectionActivity_ViewBinding implements Unbinder {
    private CollectionActivity target;

    private View llLoginView;
    private View tvLoginView;
    private View titleRightTextviewView;
    private View tvDeleteView;
    private View tvAllSelectView;

    public CollectionActivity_ViewBinding(CollectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_login, "field 'mLlLogin' and method 'onViewClicked'");
        target.mLlLogin = Utils.castView(view, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
        llLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_collect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rl_collect'", RelativeLayout.class);
        target.llEditBottom = Utils.findRequiredViewAsType(source, R.id.ll_edit_bottom, "field 'llEditBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextview' and method 'onViewClicked'");
        target.titleRightTextview = Utils.castView(view, R.id.title_right_textview, "field 'titleRightTextview'", TextView.class);
        titleRightTextviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
        target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        tvAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlLogin = null;
        target.mTvLogin = null;
        target.rl_collect = null;
        target.llEditBottom = null;
        target.titleRightTextview = null;
        target.tvDelete = null;
        target.tvAllSelect = null;

        llLoginView.setOnClickListener(null);
        llLoginView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        titleRightTextviewView.setOnClickListener(null);
        titleRightTextviewView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvAllSelectView.setOnClickListener(null);
        tvAllSelectView = null;
    }
}
