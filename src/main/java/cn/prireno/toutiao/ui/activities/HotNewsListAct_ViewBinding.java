/*
 * Binds the one required layout view of `HotNewsListAct` and clears it on `unbind`, which throws
 * if it is called a second time.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class HotNewsListAct_ViewBinding implements Unbinder {
    private HotNewsListAct target;

    public HotNewsListAct_ViewBinding(HotNewsListAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotNewsListAct_ViewBinding(HotNewsListAct target, View source) {
        this.target = target;

        // Throws if the layout has no `ll_channel_detail` view, or if that view is not a
        // `LinearLayout`.
        target.ll_channel_detail = Utils.findRequiredViewAsType(source, R.id.ll_channel_detail, "field 'll_channel_detail'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HotNewsListAct t = this.target;
        if (null == t) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.ll_channel_detail = null;

    }
}
