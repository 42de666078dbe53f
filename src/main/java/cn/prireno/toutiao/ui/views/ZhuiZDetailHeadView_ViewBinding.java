/*
 * Binds the header view's eight annotated fields by looking up each id in a source view and
 * casting it, and clears them again on unbind; unbind may run only once per binding.
 */
package cn.prireno.toutiao.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class ZhuiZDetailHeadView_ViewBinding implements Unbinder {
    private ZhuiZDetailHeadView target;

    public ZhuiZDetailHeadView_ViewBinding(ZhuiZDetailHeadView target) {
        // Uses the header view itself as the place to look up its child ids.
        this(target, target);
    }

    public ZhuiZDetailHeadView_ViewBinding(ZhuiZDetailHeadView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, naming the field
        // in the message.
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvZhuizongAdd = Utils.findRequiredViewAsType(source, R.id.tv_zhuizong_add, "field 'tvZhuizongAdd'", TextView.class);
        target.topName = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'topName'", TextView.class);
        target.topLogo = Utils.findRequiredViewAsType(source, R.id.top_logo, "field 'topLogo'", ImageView.class);
        target.topZhuizongAdd = Utils.findRequiredViewAsType(source, R.id.top_zhuizong_add, "field 'topZhuizongAdd'", TextView.class);
        target.topNullName = Utils.findRequiredViewAsType(source, R.id.top_null_name, "field 'topNullName'", TextView.class);
    }

    @Override
    public void unbind() {
        ZhuiZDetailHeadView target = this.target;
        // A second unbind fails here because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the header's references to its child views.
        target.logo = null;
        target.name = null;
        target.tvName = null;
        target.tvZhuizongAdd = null;
        target.topName = null;
        target.topLogo = null;
        target.topZhuizongAdd = null;
        target.topNullName = null;
    }
}
