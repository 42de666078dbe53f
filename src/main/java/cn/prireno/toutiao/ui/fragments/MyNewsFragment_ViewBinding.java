package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Attaches a MyNewsFragment to its SmartRefreshLayout (id smart_refresh_news) and RecyclerView (id
 * rl_news) found under the given root view. The constructor fills the fragment's fields, and
 * unbind clears them, which works only once per binding.
 */
public class MyNewsFragment_ViewBinding implements Unbinder {
    private MyNewsFragment target;

    public MyNewsFragment_ViewBinding(MyNewsFragment target, View source) {
        this.target = target;

        target.smart_refresh_news = Utils.findRequiredViewAsType(source, R.id.smart_refresh_news, "field 'smart_refresh_news'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyNewsFragment target = this.target;
        // Reached on a second unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smart_refresh_news = null;
        target.mRecyclerView = null;
    }
}
