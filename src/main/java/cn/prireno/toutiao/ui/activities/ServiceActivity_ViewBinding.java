/*
 * Fills each bound view field of the activity by looking up its id under a root view and casting
 * the result to the field's type. unbind reverses this by nulling every field, and it may run only
 * once per binding. The one-argument constructor uses the window's decor view as that root.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.views.ProgressWebView;

public class ServiceActivity_ViewBinding implements Unbinder {
    private ServiceActivity target;

    public ServiceActivity_ViewBinding(ServiceActivity target) {
        // The decor view is the activity's whole window, so every id in the layout is found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
        this.target = target;

        // Each lookup is required: the quoted field description is used to report a view that is
        // missing or of the wrong type.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.iv_service_close = Utils.findRequiredViewAsType(source, R.id.iv_service_close, "field 'iv_service_close'", ImageView.class);
        target.wb_service = Utils.findRequiredViewAsType(source, R.id.wb_service, "field 'wb_service'", ProgressWebView.class);
        target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
        target.ll_load_service_fail = Utils.findRequiredViewAsType(source, R.id.ll_load_service_fail, "field 'll_load_service_fail'", LinearLayout.class);
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_service_error, "field 'ivError'", ImageView.class);
        target.bt_service_refresh = Utils.findRequiredViewAsType(source, R.id.bt_service_refresh, "field 'bt_service_refresh'", Button.class);
    }

    @Override
    public void unbind() {
        ServiceActivity target = this.target;
        // A second unbind call throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are the same ones ServiceActivity null-checks in its WebView callbacks.
        target.ll_back = null;
        target.iv_service_close = null;
        target.wb_service = null;
        target.tv_service_title = null;
        target.ll_load_service_fail = null;
        target.ivError = null;
        target.bt_service_refresh = null;
    }
}
