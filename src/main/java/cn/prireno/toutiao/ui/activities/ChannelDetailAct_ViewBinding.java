package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * Binds the root layout of act_channel_detail that anchors the push pop-up.
 */
public class ChannelDetailAct_ViewBinding implements Unbinder {
    private ChannelDetailAct target;

    public ChannelDetailAct_ViewBinding(ChannelDetailAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChannelDetailAct_ViewBinding(ChannelDetailAct target, View source) {
        this.target = target;

        target.ll_channel_detail = Utils.findRequiredViewAsType(source, R.id.ll_channel_detail, "field 'll_channel_detail'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChannelDetailAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_channel_detail = null;
    }
}
