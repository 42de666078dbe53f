/*
 * Comment panel that overlays a news detail page and shows a sticky-header comment list, a loading
 * animation or a "sofa" placeholder. bindNews creates a CommentActionPresenter and starts loading,
 * and the presenter reports back through the CommentActionListener callbacks. These callbacks stop
 * the animation and let updateEmptyState choose between the list and the placeholder. A tap on the
 * placeholder either opens the comment dialog or retries loading, and the stored
 * "is_show_comments" preference can force the placeholder. show and hide play entry and exit
 * animations chosen by mode, and AppConfig.isNightMode picks colours and images.
 */
package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.presenter.CommentActionPresenter;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.commentary.view.adapter.CommentAdapter2;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.widget.stickylistheaders.XStickyListHeadersView;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 新闻详情页的跟帖评论载体
 */
public class NewsDetailCommentView extends RelativeLayout implements CommentActionListener {


    /**
     * Values for the mode passed to bindNews, which selects the animations in show and hide; any
     * other value plays none.
     */
    public static int MODE_FOOTER  = 0;
    public static int MODE_RIGHT = 1;

    private XStickyListHeadersView listView;
    private CommentAdapter2 commentAdapter;

    private TopNewsInfo newsInfo;

    private String newsId;
    private String docId;
    private String category;

    private LinearLayout sofaLayout;
    private LinearLayout loadingLayout;
    private ImageView sofaImage;
    private TextView sofaText;
    private ImageView loadingImage;

    private AnimationDrawable loadingAnimation;

    private Context context;

    private CommentActionPresenter commentPresenter;

    private CommentDialogPresenter dialogPresenter;

    private int mode;
    private CommentZanListener zanListener;

    /**
     * True when the placeholder invites a first comment, so a tap opens the dialog; false after an
     * empty load, so a tap retries loading.
     */
    private boolean showingSofa;
    /**
     * Remembers that the last empty load happened offline, so every applyTheme call, including
     * later theme switches, shows the network-error image.
     */
    private boolean networkError;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_sofa:
                    if (showingSofa) {
                        if (dialogPresenter != null) {
                            dialogPresenter.showCommentDialog();
                        }
                    } else {
                        // Retry path: commentPresenter exists only after bindNews, and the
                        // placeholder is swapped for the running loading animation.
                        commentPresenter.loadComments();
                        loadingAnimation.start();
                        loadingLayout.setVisibility(View.VISIBLE);
                        sofaLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.iv_close_comment:
                    hide();
                    break;
            }
        }
    };


    public NewsDetailCommentView(Context context) {
        super(context);
        init(context);
    }

    public NewsDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Views must be inflated before they are looked up, and initListView must run before
     * applyTheme because applyTheme calls notifyDataSetChanged on commentAdapter.
     */
    private void init(Context context) {
        this.context = context;

        inflate(context, R.layout.newsdetail_comment, this);

        listView = (XStickyListHeadersView) findViewById(R.id.review_listView);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        sofaLayout = (LinearLayout) findViewById(R.id.content_sofa);
        sofaLayout.setOnClickListener(clickListener);
        findViewById(R.id.iv_close_comment).setOnClickListener(clickListener);


        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        // The cast relies on the layout giving iv_loading an AnimationDrawable background.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

        sofaImage = (ImageView) findViewById(R.id.iv_sofa);
        sofaText = (TextView) findViewById(R.id.tv_sofa);

        initListView();

        applyTheme();
    }

    /**
     * Both theme branches show the error image while networkError is set, so the offline state
     * survives a theme change.
     */
    public void applyTheme() {


        if (AppConfig.isNightMode) {
            setBackgroundColor(context.getResources().getColor(R.color.main_red_night));

            if (networkError) {
                sofaImage.setImageResource(R.drawable.load_network_error);
            } else {
                sofaImage.setImageResource(R.drawable.review_take_the_sofa_night);
            }
            sofaText.setTextColor(getResources().getColor(R.color.night_tv_topic));
        } else {
            setBackgroundColor(ResourceUtils.getColor(R.color.bg_news));

            if (networkError) {
                sofaImage.setImageResource(R.drawable.load_network_error);
            } else {
                sofaImage.setImageResource(R.drawable.review_take_the_sofa);
            }
            sofaText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }

        // Redraws the rows so they pick up the new theme.
        commentAdapter.notifyDataSetChanged();
    }


    /**
     * Pull-to-refresh and pull-to-load start disabled; updateLoadMore turns pull-to-load on once
     * enough comments are loaded.
     */
    private void initListView() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses the same presenter call as the first load.
                commentPresenter.loadComments();
            }
        });

        //绑定列表适配器
        commentAdapter = new CommentAdapter2(context, null, docId, listView);
        // The clicked entity is cast to CommentInfo and liked under the current docId, and then
        // zanListener is told.
        commentAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View v, Object entity) {
                CommentInfo comment = (CommentInfo) entity;
                commentPresenter.zanComment(comment, docId);

                if (zanListener != null) {
                    zanListener.onZan(comment);
                }
            }
        });

        commentAdapter.setAdapterListener(new CommentAdapter2.CommentAdapterListener() {
            @Override
            public void onDataChanged() {
                commentAdapter.notifyDataSetChanged();
            }
        });

        listView.setAdapter(commentAdapter);
    }


    /**
     * 获取到新闻相应的评论
     */
    public void bindNews(final TopNewsInfo topNewsInfo, final String strSkey, final String category, final int mode, String docId) {
        this.newsInfo = topNewsInfo;
        this.newsId = strSkey;
        this.docId = docId;
        this.category = category;
        this.mode = mode;
        // context must be an Activity for this cast, so the view has to be created inside one.
        commentPresenter = new CommentActionPresenter((Activity)context, this, newsInfo, newsId, category);
        commentPresenter.loadComments();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        // The adapter was built in init before docId was known, so it only receives docId here.
        commentAdapter.setDocId(this.docId);
    }

    public void setCommentDialogPresenter(CommentDialogPresenter dialogPresenter) {
        this.dialogPresenter = dialogPresenter;
        commentAdapter.setCommentDialogPresenter(dialogPresenter);
    }


    public void show() {
        // The preference defaults to true; when it is false, the list is hidden and the
        // placeholder shown even if comments were loaded.
        boolean isOn = SpUtils.getBoolean(context, "is_show_comments", Boolean.valueOf(true));

        if (!isOn) {
            sofaLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            updateEmptyState();
        }

        setVisibility(View.VISIBLE);

        // Before bindNews sets it, mode is 0, which matches MODE_FOOTER.
        if (mode == MODE_FOOTER) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.footer_appear));
        } else if (mode == MODE_RIGHT) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_appear));
        }
    }

    public void hide() {
        // The view is set to GONE before the exit animation starts.
        setVisibility(View.GONE);

        if (mode == MODE_FOOTER) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.footer_disappear));
        } else if (mode == MODE_RIGHT) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_disappear));
        }
    }

    private void updateEmptyState() {
        boolean isOn = SpUtils.getBoolean(context, "is_show_comments", Boolean.valueOf(true));
        // The list appears only with at least one comment and the preference on; otherwise the
        // placeholder switches to the "post comment" state with the normal sofa image, dropping
        // any error image.
        if (commentAdapter.getCount() > 0 && isOn) {
            updateLoadMore();
            sofaLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            showingSofa = true;
            loadingLayout.setVisibility(View.GONE);
            sofaLayout.setVisibility(View.VISIBLE);
            sofaText.setText(getResources().getString(R.string.post_comment));

            if (AppConfig.isNightMode) {
                sofaImage.setImageResource(R.drawable.review_take_the_sofa_night);
            } else {
                sofaImage.setImageResource(R.drawable.review_take_the_sofa);
            }

        }

    }

    /**
     * 获取到列表顶端的位置
     */
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    private void updateLoadMore() {
        // A count of 20 enables pull-to-load, while 19 does not, and nothing here turns it off
        // again.
        if (commentAdapter.getCount() >= 20) {//假如评论总数超过现实数目，则认为可以加载更多
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * 添加用户评论
     */
    public void addComment(CommentInfo entity) {
        commentAdapter.addComment(entity);
    }


    /**
     * 刷新
     */
    public void refreshComments() {
        commentAdapter.notifyDataSetChanged();
    }


    public void addReply(String commentId, CommentInfo replyInfo) {
        commentAdapter.addReply(commentId, replyInfo);
    }

    @Override
    public void onLoadEmpty() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }

        // Only acts when nothing has been loaded, so an empty reply never hides comments already
        // shown.
        if (commentAdapter.getCount() == 0) {
            loadingLayout.setVisibility(View.GONE);
            sofaLayout.setVisibility(View.VISIBLE);

            // Online, the placeholder is made non-clickable; offline, it stays clickable, and
            // showingSofa set to false makes a tap retry loading.
            if (NetworkUtils.isNetworkAvailable(context)) {
                networkError = false;
                sofaLayout.setClickable(false);
            } else {
                networkError = true;
            }
            // Repaints so the placeholder image follows the networkError just chosen.
            applyTheme();
            showingSofa = false;
        }
    }

    @Override
    public void onCommentsLoaded(ReviewInfo reviewInfo) {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        if (reviewInfo != null) {
            networkError = false;
            // The first load passes true to addReviews, while load-more passes false.
            commentAdapter.addReviews(reviewInfo, true);
            updateEmptyState();
        }
    }

    @Override
    public void onLoadMoreSuccess(ReviewInfo reviewInfo) {
        listView.stopLoadMore();
        if (reviewInfo != null) {
            // An empty or missing page shows the no-more-comments hint, and pull-to-load stays
            // enabled.
            if (reviewInfo.getData() != null && reviewInfo.getData().size() > 0) {
                commentAdapter.addReviews(reviewInfo, false);
            } else {
                listView.setLoadMoreHint(context.getString(R.string.no_more_comment));
            }
        }
    }

    @Override
    public void onLoadMoreFailed() {
        listView.stopLoadMore();
    }

    @Override
    public void onUserReviewed(ReviewInfo reviewInfo, String docid, boolean isFirst) {

    }

    @Override
    public void onRefreshed(ReviewInfo reviewInfo) {

    }


    /**
     * 拦截所有触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps on empty parts of the panel from reaching the views
        // beneath it.
        return true;
    }


    /**
     * 添加最新评论
     */
    public void addCommentToNews(CommentInfo commentInfo, TopNewsInfo newsInfo) {
        commentAdapter.addCommentToNews(commentInfo, newsInfo);
        // Re-checks the empty state so a first comment replaces the placeholder with the list.
        updateEmptyState();
    }

    public void setCommentZanListener(CommentZanListener zanListener) {
        this.zanListener = zanListener;
    }


    /**
     * Called after each like that is sent through the adapter's item click.
     */
    public interface CommentZanListener {
        void onZan(CommentInfo commentInfo);
    }
}
