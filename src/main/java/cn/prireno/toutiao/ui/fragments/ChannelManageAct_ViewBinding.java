package cn.prireno.toutiao.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.views.TabFragmentHost;

/**
 * Binds ChannelManageAct's views (layout act_channel_manage). No click listeners are attached.
 */
public class ChannelManageAct_ViewBinding implements Unbinder {
    private ChannelManageAct target;

    public ChannelManageAct_ViewBinding(ChannelManageAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChannelManageAct_ViewBinding(ChannelManageAct target, View source) {
        this.target = target;

        target.rl_channel_manage = Utils.findRequiredViewAsType(source, R.id.rl_channel_manage, "field 'rl_channel_manage'", RelativeLayout.class);
        target.mTabHost = Utils.findRequiredViewAsType(source, R.id.ftab_channel_manage, "field 'mTabHost'", TabFragmentHost.class);
    }

    @Override
    public void unbind() {
        ChannelManageAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_channel_manage = null;
        target.mTabHost = null;
    }
}
