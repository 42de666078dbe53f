package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * Binds SystemSettingsActivity's views (layout act_system_settings); the four setting rows and the
 * logout text go to onViewClicked.
 */
public class SystemSettingsActivity_ViewBinding implements Unbinder {
    private SystemSettingsActivity target;

    private View rlSettingsFontView;
    private View rlSettingsCacheView;
    private View rlSettingsPrivacyView;
    private View rlSettingsUpdateView;
    private View tvLogoutView;

    public SystemSettingsActivity_ViewBinding(SystemSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemSettingsActivity_ViewBinding(final SystemSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.ll_system_settings = Utils.findRequiredViewAsType(source, R.id.ll_system_settings, "field 'll_system_settings'", LinearLayout.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
        target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_settings_font, "method 'onViewClicked'");
        rlSettingsFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_settings_cache, "method 'onViewClicked'");
        rlSettingsCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_settings_privacy, "method 'onViewClicked'");
        rlSettingsPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_settings_update, "method 'onViewClicked'");
        rlSettingsUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SystemSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_system_settings = null;
        target.mTvCacheSize = null;
        target.mTvVersion = null;
        target.mTvLogout = null;

        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        rlSettingsFontView.setOnClickListener(null);
        rlSettingsFontView = null;
        rlSettingsCacheView.setOnClickListener(null);
        rlSettingsCacheView = null;
        rlSettingsPrivacyView.setOnClickListener(null);
        rlSettingsPrivacyView = null;
        rlSettingsUpdateView.setOnClickListener(null);
        rlSettingsUpdateView = null;
    }
}
