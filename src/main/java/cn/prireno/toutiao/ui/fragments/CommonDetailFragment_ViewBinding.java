/*
 * Connects a CommonDetailFragment to the views of its inflated layout and routes their clicks back
 * to it. The constructor looks up each required view id in the source view, stores most of them in
 * the fragment's fields and puts a debouncing click listener on the clickable ones. Every listener
 * forwards to the fragment's onViewClicked, so that method must tell the views apart by the View
 * it receives. unbind() reverses this: it clears the fragment's view fields and detaches every
 * listener. It may run only once per binding.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.views.ScrollWebView;
import cn.prireno.toutiao.ui.views.VideoScrollView;

public class CommonDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays non-null until unbind(), which uses null as the marker that
   * the bindings are already cleared.
   */
  private CommonDetailFragment target;

  /**
   * This and the following View fields keep each view that got a click listener, so that unbind()
   * can detach the listener even when the fragment itself has no field for that view.
   */
  private View mIvBackView;

  private View mTvRefreshView;

  private View mRlNoNetTipView;

  private View mTvPlayView;

  private View mIvFacebookView;

  private View mIvLineView;

  private View mIvPengyouquanView;

  private View mIvWeixinView;

  private View mIvWhatAppView;

  private View mLlReplayView;

  private View mRlCoverView;

  private View mTitleLeftImageviewView;

  private View mLlNextPlayView;

  private View mIvShareFullBackView;

  private View mIvFullBackView;

  private View mLlFullNextReplayView;

  private View mLlFullShareReplayView;

  private View mIvFullWhatAppView;

  private View mIvFullLineView;

  private View mIvFullPengyouquanView;

  private View mIvFullWeixinView;

  private View mIvFullFacebookView;

  private View mLlShareReplayView;

  private View mTvLijiPlayView;

  private View mTvBackView;

  /**
   * The source must contain every id looked up below with a compatible type. Otherwise the first
   * failing lookup throws, the constructor stops, and the fields assigned before it stay set on
   * the fragment.
   */
  public CommonDetailFragment_ViewBinding(final CommonDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts the result in one step. The quoted
    // description only appears in the exception message when the view is missing or has the wrong
    // type.
    target.mFullScreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field \'mFullScreen\'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field \'mWebView\'", ScrollWebView.class);
    target.mWebLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field \'mWebLayout\'", FrameLayout.class);
    // One local is reused for every view that needs both a field and a listener, because that view
    // must be kept after the cast.
    View view;
    // Lookup and cast are done separately here because the same View also receives a click
    // listener and is saved in a binding field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field \'mIvBack\' and method \'onViewClicked\'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field \'mIvBack\'", ImageView.class);
    mIvBackView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
    // click has finished being handled, so quick double taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which lets the one shared onViewClicked handler branch on
        // which view was tapped.
        target.onViewClicked(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field \'mTitleBar\'", LinearLayout.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field \'mRlBack\'", RelativeLayout.class);
    target.mLlNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field \'mLlNoNet\'", LinearLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field \'mTvError\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field \'mTvRefresh\' and method \'onViewClicked\'");
    target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field \'mTvRefresh\'", TextView.class);
    mTvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_net_tip, "field \'mRlNoNetTip\' and method \'onViewClicked\'");
    target.mRlNoNetTip = Utils.castView(view, R.id.rl_no_net_tip, "field \'mRlNoNetTip\'", RelativeLayout.class);
    mRlNoNetTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here through the next-video title are only stored on the fragment and get no
    // listener, so they need no binding field.
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field \'mRlVideo\'", RelativeLayout.class);
    target.mProgressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field \'mProgressBar2\'", ProgressBar.class);
    target.rl_video_common_detail = Utils.findRequiredViewAsType(source, R.id.rl_video_common_detail, "field \'rl_video_common_detail\'", RelativeLayout.class);
    target.mRlNextVideo = Utils.findRequiredViewAsType(source, R.id.rl_next_video, "field \'mRlNextVideo\'", RelativeLayout.class);
    target.mRlShareVideo = Utils.findRequiredViewAsType(source, R.id.rl_share_video, "field \'mRlShareVideo\'", RelativeLayout.class);
    target.mRlFullShareVideo = Utils.findRequiredViewAsType(source, R.id.rl_full_share_video, "field \'mRlFullShareVideo\'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_play, "field \'mTvPlay\' and method \'onViewClicked\'");
    target.mTvPlay = Utils.castView(view, R.id.tv_play, "field \'mTvPlay\'", TextView.class);
    mTvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNextDuration = Utils.findRequiredViewAsType(source, R.id.tv_next_duration, "field \'mTvNextDuration\'", TextView.class);
    target.mTvNextTitle = Utils.findRequiredViewAsType(source, R.id.tv_next_title, "field \'mTvNextTitle\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_facebook, "field \'mIvFacebook\' and method \'onViewClicked\'");
    target.mIvFacebook = Utils.castView(view, R.id.iv_facebook, "field \'mIvFacebook\'", ImageView.class);
    mIvFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_line, "field \'mIvLine\' and method \'onViewClicked\'");
    target.mIvLine = Utils.castView(view, R.id.iv_line, "field \'mIvLine\'", ImageView.class);
    mIvLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pengyouquan, "field \'mIvPengyouquan\' and method \'onViewClicked\'");
    target.mIvPengyouquan = Utils.castView(view, R.id.iv_pengyouquan, "field \'mIvPengyouquan\'", ImageView.class);
    mIvPengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field \'mIvWeixin\' and method \'onViewClicked\'");
    target.mIvWeixin = Utils.castView(view, R.id.iv_weixin, "field \'mIvWeixin\'", ImageView.class);
    mIvWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_whatApp, "field \'mIvWhatApp\' and method \'onViewClicked\'");
    target.mIvWhatApp = Utils.castView(view, R.id.iv_whatApp, "field \'mIvWhatApp\'", ImageView.class);
    mIvWhatAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_replay, "field \'mLlReplay\' and method \'onViewClicked\'");
    target.mLlReplay = Utils.castView(view, R.id.ll_replay, "field \'mLlReplay\'", LinearLayout.class);
    mLlReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlFullNextVideo = Utils.findRequiredViewAsType(source, R.id.rl_full_next_video, "field \'mRlFullNextVideo\'", RelativeLayout.class);
    target.mIvNextPic = Utils.findRequiredViewAsType(source, R.id.iv_next_pic, "field \'mIvNextPic\'", ImageView.class);
    target.mIvNextBigPic = Utils.findRequiredViewAsType(source, R.id.iv_next_big_pic, "field \'mIvNextBigPic\'", ImageView.class);
    target.mNextRecyclerView = Utils.findRequiredViewAsType(source, R.id.next_recycler_view, "field \'mNextRecyclerView\'", RecyclerView.class);
    target.mNextIvCover = Utils.findRequiredViewAsType(source, R.id.next_iv_cover, "field \'mNextIvCover\'", ImageView.class);
    target.mTvFullNextTitle = Utils.findRequiredViewAsType(source, R.id.tv_full_next_title, "field \'mTvFullNextTitle\'", TextView.class);
    target.mShareIvCover = Utils.findRequiredViewAsType(source, R.id.share_iv_cover, "field \'mShareIvCover\'", ImageView.class);
    target.mFullShareIvCover = Utils.findRequiredViewAsType(source, R.id.full_share_iv_cover, "field \'mFullShareIvCover\'", ImageView.class);
    target.mTvFullShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_full_share_title, "field \'mTvFullShareTitle\'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field \'ivLoading\'", ImageView.class);
    // The layout must declare this view as a VideoScrollView (or a subclass). Any other type makes
    // the cast fail with an exception whose message names nestedScrollView.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field \'nestedScrollView\'", VideoScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_cover, "field \'rlCover\' and method \'onViewClicked\'");
    target.rlCover = Utils.castView(view, R.id.rl_cover, "field \'rlCover\'", RelativeLayout.class);
    mRlCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field \'ivCover\'", ImageView.class);
    target.ivCoverPlay = Utils.findRequiredViewAsType(source, R.id.iv_cover_play, "field \'ivCoverPlay\'", ImageView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field \'flVideo\'", FrameLayout.class);
    target.rlBig = Utils.findRequiredViewAsType(source, R.id.rl_big, "field \'rlBig\'", RelativeLayout.class);
    // The description lists the method twice because this view is bound to two handlers, the
    // no-argument onViewClicked and the one that takes a View.
    view = Utils.findRequiredView(source, R.id.title_left_imageview, "field \'titleLeftImageview\', method \'onViewClicked\', and method \'onViewClicked\'");
    target.titleLeftImageview = Utils.castView(view, R.id.title_left_imageview, "field \'titleLeftImageview\'", ImageView.class);
    mTitleLeftImageviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run on a single click, in this order: first the no-argument one, then the
        // one that receives the view. Reordering these calls changes which handler's effects the
        // other one sees.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    // From here on the views get only a click listener and no fragment field. The fragment can
    // react to their clicks but holds no reference to them, and the binding fields are the only
    // way to detach the listeners later.
    view = Utils.findRequiredView(source, R.id.ll_next_play, "method \'onViewClicked\'");
    mLlNextPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_full_back, "method \'onViewClicked\'");
    mIvShareFullBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_back, "method \'onViewClicked\'");
    mIvFullBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_full_next_replay, "method \'onViewClicked\'");
    mLlFullNextReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_full_share_replay, "method \'onViewClicked\'");
    mLlFullShareReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_whatApp, "method \'onViewClicked\'");
    mIvFullWhatAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_line, "method \'onViewClicked\'");
    mIvFullLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_pengyouquan, "method \'onViewClicked\'");
    mIvFullPengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_weixin, "method \'onViewClicked\'");
    mIvFullWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_facebook, "method \'onViewClicked\'");
    mIvFullFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_replay, "method \'onViewClicked\'");
    mLlShareReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is wired the same way as the others, and its clicks also land in the shared
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.tv_liji_play, "method \'onViewClicked\'");
    mTvLijiPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last listener. After the constructor returns, each of the 24 binding View fields
    // is non-null, and unbind() relies on that.
    view = Utils.findRequiredView(source, R.id.tv_back, "method \'onViewClicked\'");
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the bindings, normally when the fragment's view is torn down. A second call finds
   * target already null and throws IllegalStateException instead of clearing anything twice.
   */
  @Override
  public void unbind() {
    // The field is copied into a local because it is nulled on the next lines but still needed to
    // clear the fragment's fields.
    CommonDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before any clearing means a repeat call fails at the check above.
    this.target = null;

    // Clearing these fields stops the fragment from holding views of a discarded layout. Any
    // fragment code that touches them after unbind() will see null.
    target.mFullScreen = null;
    target.mWebView = null;
    target.mWebLayout = null;
    target.mIvBack = null;
    target.mTitleBar = null;
    target.mRlBack = null;
    target.mLlNoNet = null;
    target.mTvError = null;
    target.mTvRefresh = null;
    target.mRlNoNetTip = null;
    target.mRlVideo = null;
    target.mProgressBar2 = null;
    target.rl_video_common_detail = null;
    target.mRlNextVideo = null;
    target.mRlShareVideo = null;
    target.mRlFullShareVideo = null;
    target.mTvPlay = null;
    target.mTvNextDuration = null;
    target.mTvNextTitle = null;
    target.mIvFacebook = null;
    target.mIvLine = null;
    target.mIvPengyouquan = null;
    target.mIvWeixin = null;
    target.mIvWhatApp = null;
    target.mLlReplay = null;
    target.mRlFullNextVideo = null;
    target.mIvNextPic = null;
    target.mIvNextBigPic = null;
    target.mNextRecyclerView = null;
    target.mNextIvCover = null;
    target.mTvFullNextTitle = null;
    target.mShareIvCover = null;
    target.mFullShareIvCover = null;
    target.mTvFullShareTitle = null;
    target.ivLoading = null;
    target.nestedScrollView = null;
    target.rlCover = null;
    target.ivCover = null;
    target.ivCoverPlay = null;
    target.flVideo = null;
    target.rlBig = null;
    target.titleLeftImageview = null;

    // Each anonymous listener captures the fragment, so setting the listener to null breaks the
    // link from the view back to the fragment. These fields cannot be null here, because the
    // constructor either assigned all of them or threw before a binding existed.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvRefreshView.setOnClickListener(null);
    mTvRefreshView = null;
    mRlNoNetTipView.setOnClickListener(null);
    mRlNoNetTipView = null;
    mTvPlayView.setOnClickListener(null);
    mTvPlayView = null;
    mIvFacebookView.setOnClickListener(null);
    mIvFacebookView = null;
    mIvLineView.setOnClickListener(null);
    mIvLineView = null;
    mIvPengyouquanView.setOnClickListener(null);
    mIvPengyouquanView = null;
    mIvWeixinView.setOnClickListener(null);
    mIvWeixinView = null;
    mIvWhatAppView.setOnClickListener(null);
    mIvWhatAppView = null;
    mLlReplayView.setOnClickListener(null);
    mLlReplayView = null;
    mRlCoverView.setOnClickListener(null);
    mRlCoverView = null;
    // Detaching this one listener removes both handler calls registered for the title image.
    mTitleLeftImageviewView.setOnClickListener(null);
    mTitleLeftImageviewView = null;
    mLlNextPlayView.setOnClickListener(null);
    mLlNextPlayView = null;
    mIvShareFullBackView.setOnClickListener(null);
    mIvShareFullBackView = null;
    mIvFullBackView.setOnClickListener(null);
    mIvFullBackView = null;
    mLlFullNextReplayView.setOnClickListener(null);
    mLlFullNextReplayView = null;
    mLlFullShareReplayView.setOnClickListener(null);
    mLlFullShareReplayView = null;
    mIvFullWhatAppView.setOnClickListener(null);
    mIvFullWhatAppView = null;
    mIvFullLineView.setOnClickListener(null);
    mIvFullLineView = null;
    mIvFullPengyouquanView.setOnClickListener(null);
    mIvFullPengyouquanView = null;
    mIvFullWeixinView.setOnClickListener(null);
    mIvFullWeixinView = null;
    mIvFullFacebookView.setOnClickListener(null);
    mIvFullFacebookView = null;
    mLlShareReplayView.setOnClickListener(null);
    mLlShareReplayView = null;
    mTvLijiPlayView.setOnClickListener(null);
    mTvLijiPlayView = null;
    // After the last listener is removed, this binding holds no views and no fragment, and it
    // cannot be reused.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
  }
}
