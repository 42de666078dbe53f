package cn.prireno.toutiao.dragview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * Binds DragFragment's channel list (layout fragment_drag).
 */
public class DragFragment_ViewBinding implements Unbinder {
    private DragFragment target;

    public DragFragment_ViewBinding(DragFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_drag_channel, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DragFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
