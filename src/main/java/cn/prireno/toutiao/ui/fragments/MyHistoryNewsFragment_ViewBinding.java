/*
 * Attaches a MyHistoryNewsFragment to two views found under a given root view: a
 * SmartRefreshLayout with id smart_refresh_news and a RecyclerView with id rl_news. Later it
 * detaches them. The constructor fills the fragment's fields, and unbind clears them, which works
 * only once per binding.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyHistoryNewsFragment_ViewBinding implements Unbinder {
    private MyHistoryNewsFragment target;

    public MyHistoryNewsFragment_ViewBinding(MyHistoryNewsFragment target, View source) {
        this.target = target;

        target.smart_refresh_news = Utils.findRequiredViewAsType(source, R.id.smart_refresh_news, "field 'smart_refresh_news'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyHistoryNewsFragment target = this.target;
        // A second unbind call lands here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smart_refresh_news = null;
        target.mRecyclerView = null;
    }
}
