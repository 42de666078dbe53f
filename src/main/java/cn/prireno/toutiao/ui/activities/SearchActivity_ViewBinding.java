package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * Binds SearchActivity's views (layout act_search); the back arrow and the search text go to
 * onViewClicked.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View ivSearchBackView;
    private View tvSearchView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.mLlSearchTop = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'mLlSearchTop'", LinearLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'mEtSearch'", EditText.class);
        target.mFullScreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'mFullScreen'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onViewClicked'");
        ivSearchBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_search = null;
        target.mLlSearchTop = null;
        target.mEtSearch = null;
        target.mFullScreen = null;

        ivSearchBackView.setOnClickListener(null);
        ivSearchBackView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
