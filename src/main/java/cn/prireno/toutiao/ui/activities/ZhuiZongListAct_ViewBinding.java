/*
 * Fills the activity's four view fields by looking up their ids in a root view, which is the
 * window's decor view when only the activity is given, and sets them back to null on unbind.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class ZhuiZongListAct_ViewBinding implements Unbinder {
    private ZhuiZongListAct target;

    public ZhuiZongListAct_ViewBinding(ZhuiZongListAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public ZhuiZongListAct_ViewBinding(ZhuiZongListAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
        // different type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.nullPage = Utils.findRequiredViewAsType(source, R.id.null_page, "field 'nullPage'", RelativeLayout.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ZhuiZongListAct target = this.target;
        // unbind works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvError = null;
        target.nullPage = null;
        target.rl_root = null;
    }
}
