package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.views.ProgressWebView;

/**
 * Binds BenifitWebFragment's views (layout fragment_benifit_web); the refresh button goes to
 * onViewClicked.
 */
public class BenifitWebFragment_ViewBinding implements Unbinder {
    private BenifitWebFragment target;

    private View btBenifitRefreshView;

    public BenifitWebFragment_ViewBinding(final BenifitWebFragment target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_benifit, "field 'mWebView'", ProgressWebView.class);
        target.mLlLoadFail = Utils.findRequiredViewAsType(source, R.id.ll_load_benifit_fail, "field 'mLlLoadFail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_benifit_refresh, "method 'onViewClicked'");
        btBenifitRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BenifitWebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mLlLoadFail = null;

        btBenifitRefreshView.setOnClickListener(null);
        btBenifitRefreshView = null;
    }
}
