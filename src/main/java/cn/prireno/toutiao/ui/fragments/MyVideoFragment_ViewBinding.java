package cn.prireno.toutiao.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Attaches a MyVideoFragment to its SmartRefreshLayout (id smart_refresh_video) and RecyclerView
 * (id rl_video) found under the given root view. The constructor fills the fragment's fields, and
 * unbind clears them, which works only once per binding.
 */
public class MyVideoFragment_ViewBinding implements Unbinder {
    private MyVideoFragment target;

    public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
        this.target = target;

        target.smart_refresh_video = Utils.findRequiredViewAsType(source, R.id.smart_refresh_video, "field 'smart_refresh_video'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyVideoFragment target = this.target;
        // Reached on a second unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smart_refresh_video = null;
        target.mRecyclerView = null;
    }
}
