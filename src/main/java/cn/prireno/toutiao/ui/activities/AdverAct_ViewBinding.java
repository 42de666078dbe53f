package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * Binds AdverAct's views (layout act_adver); six of them are routed to onViewClicked.
 */
public class AdverAct_ViewBinding implements Unbinder {
    private AdverAct target;

    private View ivAdvView;
    private View tvIsGifView;
    private View ivBgView;
    private View ivSoundView;
    private View jumpView;
    private View rlAdverView;

    public AdverAct_ViewBinding(AdverAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdverAct_ViewBinding(final AdverAct target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_adv, "field 'mIvAdv' and method 'onViewClicked'");
        target.mIvAdv = Utils.castView(view, R.id.iv_adv, "field 'mIvAdv'", ImageView.class);
        ivAdvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_isGif, "field 'mTvIsGif' and method 'onViewClicked'");
        target.mTvIsGif = Utils.castView(view, R.id.tv_isGif, "field 'mTvIsGif'", ImageView.class);
        tvIsGifView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.iv_bg, "field 'mIvBg' and method 'onViewClicked'");
        target.mIvBg = Utils.castView(view, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        ivBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sound, "field 'mIvSound' and method 'onViewClicked'");
        target.mIvSound = Utils.castView(view, R.id.iv_sound, "field 'mIvSound'", ImageView.class);
        ivSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jump, "field 'mJump' and method 'onViewClicked'");
        target.mJump = Utils.castView(view, R.id.jump, "field 'mJump'", TextView.class);
        jumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_adver, "field 'rl_adver' and method 'onViewClicked'");
        target.rl_adver = Utils.castView(view, R.id.rl_adver, "field 'rl_adver'", RelativeLayout.class);
        rlAdverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdverAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAdv = null;
        target.mTvIsGif = null;
        target.mVideoView = null;
        target.mIvBg = null;
        target.mIvSound = null;
        target.mJump = null;
        target.rl_adver = null;

        ivAdvView.setOnClickListener(null);
        ivAdvView = null;
        tvIsGifView.setOnClickListener(null);
        tvIsGifView = null;
        ivBgView.setOnClickListener(null);
        ivBgView = null;
        ivSoundView.setOnClickListener(null);
        ivSoundView = null;
        jumpView.setOnClickListener(null);
        jumpView = null;
        rlAdverView.setOnClickListener(null);
        rlAdverView = null;
    }
}
