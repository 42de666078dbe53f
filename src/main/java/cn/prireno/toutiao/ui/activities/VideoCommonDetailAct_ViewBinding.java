package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * Binds VideoCommonDetailAct's views (layout video_common_detail). tv_play and rl_back are bound to
 * both onClick and onViewClicked, so one listener calls both; tv_back and title_left_imageview have
 * no field and only call onClick.
 */
public class VideoCommonDetailAct_ViewBinding implements Unbinder {
    private VideoCommonDetailAct target;

    private View rlBackView;
    private View ivBackView;
    private View tvPlayView;
    private View tvRefreshView;
    private View tvBackView;
    private View titleLeftImageviewView;

    public VideoCommonDetailAct_ViewBinding(VideoCommonDetailAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoCommonDetailAct_ViewBinding(final VideoCommonDetailAct target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack', method 'onClick', and method 'onViewClicked'");
        target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onViewClicked(p0);
            }
        });
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'mProgressBar2'", ProgressBar.class);
        target.mRlNextVideo = Utils.findRequiredViewAsType(source, R.id.rl_next_video, "field 'mRlNextVideo'", RelativeLayout.class);
        target.mWebLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'mWebLayout'", FrameLayout.class);
        target.rl_video_common_detail = Utils.findRequiredViewAsType(source, R.id.rl_video_common_detail, "field 'rl_video_common_detail'", RelativeLayout.class);
        target.mFullScreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'mFullScreen'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'mLlNoNet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_play, "field 'mTvPlay', method 'onClick', and method 'onViewClicked'");
        target.mTvPlay = Utils.castView(view, R.id.tv_play, "field 'mTvPlay'", TextView.class);
        tvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onViewClicked(p0);
            }
        });
        target.mRlNoNetTip = Utils.findRequiredViewAsType(source, R.id.rl_no_net_tip, "field 'mRlNoNetTip'", RelativeLayout.class);
        target.mRlFullShareVideo = Utils.findRequiredViewAsType(source, R.id.rl_full_share_video, "field 'mRlFullShareVideo'", RelativeLayout.class);
        target.mRlShareVideo = Utils.findRequiredViewAsType(source, R.id.rl_share_video, "field 'mRlShareVideo'", RelativeLayout.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onClick'");
        target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        tvRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_left_imageview, "method 'onClick'");
        titleLeftImageviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoCommonDetailAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlBack = null;
        target.mTitleBar = null;
        target.mRlVideo = null;
        target.mWebView = null;
        target.mProgressBar2 = null;
        target.mRlNextVideo = null;
        target.mWebLayout = null;
        target.rl_video_common_detail = null;
        target.mFullScreen = null;
        target.mIvBack = null;
        target.mLlNoNet = null;
        target.mTvPlay = null;
        target.mRlNoNetTip = null;
        target.mRlFullShareVideo = null;
        target.mRlShareVideo = null;
        target.mTvError = null;
        target.mTvRefresh = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvPlayView.setOnClickListener(null);
        tvPlayView = null;
        tvRefreshView.setOnClickListener(null);
        tvRefreshView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        titleLeftImageviewView.setOnClickListener(null);
        titleLeftImageviewView = null;
    }
}
