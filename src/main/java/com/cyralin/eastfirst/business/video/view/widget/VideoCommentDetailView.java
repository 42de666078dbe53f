/*
 * Shows one comment and its replies as a full-size panel that slides in over a video page. show()
 * binds the comment to a reusable header and points the shared CommentDialogPresenter at that
 * comment. It then asks CommentPresenter for the first page of replies. The presenter calls back
 * onReviewsLoaded and onMoreReviewsLoaded, which fill the comments list that the CommentAdapter
 * displays. Scrolling to the end while hasMore is set requests the next page. close() hides the
 * panel and resets the loader's reply target. Likes and new replies change the shared CommentInfo
 * in place and refresh the header from it.
 */
package com.cyralin.eastfirst.business.video.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.model.CommentLikeHelper;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentOneView;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;
import com.cyralin.eastfirst.business.video.presentation.presenter.CommentContract.CommentView;
import com.cyralin.eastfirst.business.video.presentation.presenter.CommentPresenter;
import com.cyralin.eastfirst.business.commentary.view.adapter.CommentAdapter;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.activity.FeedBackErrorActivity;
import com.cyralin.eastfirst.common.view.activity.PersonageCentreActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentDetailView extends RelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener, CommentView {
    private Context context;
    private ImageView closeButton;
    private ListView commentList;
    private TextView commentNumText;
    private View dividerLine;

    private View headerView;
    public RelativeLayout headLayout;
    public ImageView avatarImage;
    public ImageView zanIcon;
    public TextView usernameText;
    public CommentOneView commentContentView;
    public TextView timeText;
    public TextView reportText;
    public TextView zanCountText;
    public ImageView qualityLabel;
    public TextView descText;

    private View footerView;
    private TextView noMoreText;
    /**
     * Reset to true on each show() and cleared once a later page comes back empty; it stops scroll
     * paging.
     */
    private boolean hasMore;
    private CommentDialogPresenter commentLoader;

    private boolean isShowing = false;
    private CommentInfo commentInfo;
    private CommentAdapter commentAdapter;
    /**
     * Owned by this view and handed to every CommentAdapter it creates, so changes here show after
     * notifyDataSetChanged.
     */
    private List<CommentInfo> comments = new ArrayList<>();
    private TopNewsInfo newsInfo;
    private CommentPresenter presenter;
    private String sourceKey;
    private CommentActionListener clickListener;

    public VideoCommentDetailView(Context context) {
        super(context);
        init(context);
    }

    public VideoCommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCommentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public VideoCommentDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The null check on the context field makes the inflation and setup run only once per
     * instance. The panel starts hidden until show() is called.
     */
    private void init(Context context) {
        if (this.context == null) {
            this.context = context;
            inflate(this.context, R.layout.video_comment_item_pop, this);
            commentList = (ListView) findViewById(R.id.listView_comment);
            commentList.setOnScrollListener(this);
            closeButton = (ImageView) findViewById(R.id.im_close_comment);
            commentNumText = (TextView) findViewById(R.id.tv_num);
            closeButton.setOnClickListener(this);
            dividerLine = findViewById(R.id.ll_line);
            setBackgroundResource(R.color.white);
            setVisibility(GONE);
            presenter = new CommentPresenter(this);
        }
    }

    /**
     * All four arguments are stored before anything else because the header, adapter and close()
     * read them. commentInfo and commentLoader must not be null.
     */
    public void show(CommentInfo commentInfo, TopNewsInfo newsInfo, CommentDialogPresenter commentLoader, String sourceKey) {
        this.sourceKey = sourceKey;
        this.newsInfo = newsInfo;
        this.commentInfo = commentInfo;
        this.commentLoader = commentLoader;
        // Sends new replies to this comment while the panel is open; close() points the loader
        // back to a page-level target.
        this.commentLoader.setReplyTarget(sourceKey, false, null, null, 1, this.commentInfo.getUsername(), this.commentInfo, 1);
        setVisibility(VISIBLE);
        // Builds the header before loading, so onReviewsLoaded can attach it to the list.
        initHeader();
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.footer_appear));
        // Clears the presenter's earlier paging state, so reopening for another comment starts at
        // the first page.
        presenter.clearData();
        presenter.loadReplies(context, newsInfo, "0", null, null, commentInfo);
        isShowing = true;
        hasMore = true;
        initFooter();
    }

    @Override
    public void close() {
        // Does nothing if show() has never run, because newsInfo is still null and the loader may
        // not be set.
        if (newsInfo != null) {
            isShowing = false;
            setVisibility(GONE);
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.footer_disappear));
            String type;
            // The page-level target type depends on the news item's getEast() value: 1 gives "6",
            // any other value gives "2".
            if (newsInfo.getEast() == 1) {
                type = "6";
            } else {
                type = "2";
            }
            commentLoader.setReplyTarget(type, false, null, null, 0, "", null, 0);
        }
    }

    /**
     * The header views are inflated once and rebound to the current commentInfo on every show().
     */
    private void initHeader() {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.video_comment_detail_head, null);
            headLayout = (RelativeLayout) headerView.findViewById(R.id.layout_bg);
            avatarImage = (ImageView) headerView.findViewById(R.id.iv_avatar);
            zanIcon = (ImageView) headerView.findViewById(R.id.iv_zan);
            usernameText = (TextView) headerView.findViewById(R.id.tv_username);
            commentContentView = (CommentOneView) headerView.findViewById(R.id.comment_oneView);
            timeText = (TextView) headerView.findViewById(R.id.tv_time);
            reportText = (TextView) headerView.findViewById(R.id.tv_report);
            zanCountText = (TextView) headerView.findViewById(R.id.tv_zan_number);
            qualityLabel = (ImageView) headerView.findViewById(R.id.im_label);
            descText = (TextView) headerView.findViewById(R.id.tv_dsc);
            reportText.setOnClickListener(this);
            zanIcon.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
            usernameText.setOnClickListener(this);
            commentContentView.setTextSize(16);
        }
        commentContentView.setCommentContent(commentInfo);

        ImageLoader.loadImage(context, avatarImage, commentInfo.getUserpic(), R.drawable.headicon_default);
        usernameText.setText(commentInfo.getUsername());
        timeText.setText(DateUtils.formatTime(commentInfo.getCts()));
        // A zero like count shows empty text rather than "0".
        if (commentInfo.getDing() == 0) {
            zanCountText.setText("");
        } else {
            zanCountText.setText("" + commentInfo.getDing());
        }
        if ("1".equals(commentInfo.getQuality())) {
            qualityLabel.setVisibility(VISIBLE);
        } else {
            qualityLabel.setVisibility(GONE);
        }
        // Stores the like state on the comment itself; isToped then drives the icon here, in
        // updateZanView and in the like click handler.
        boolean canZan = new CommentLikeHelper(context, newsInfo, "0", null, null).canZan(commentInfo);
        commentInfo.setToped(!canZan);
        //开启夜间模式
        if (AppConfig.isNightMode) {
            setBackgroundColor(Color.parseColor("#151515"));
            headLayout.setBackgroundColor(Color.parseColor("#151515"));
            ViewHelper.setAlpha(avatarImage, 0.7F);
            usernameText.setTextColor(Color.parseColor("#6a6a6a"));
            timeText.setTextColor(Color.parseColor("#555555"));
            reportText.setTextColor(Color.parseColor("#6a6a6a"));
            descText.setTextColor(Color.parseColor("#888888"));
            if (commentInfo.isToped()) {
                zanIcon.setImageResource(R.drawable.user_comment_has_zan_night);
                zanCountText.setTextColor(Color.parseColor("#55aaec"));
            } else {
                zanIcon.setImageResource(R.drawable.user_comment_zan_night);
                zanCountText.setTextColor(Color.parseColor("#6a6a6a"));
            }
            qualityLabel.setImageDrawable(ColorResolver.getDrawable(R.drawable.quality_comment_label_night));
            commentNumText.setTextColor(Color.parseColor("#888888"));
            descText.setBackgroundColor(Color.parseColor("#292929"));
            dividerLine.setBackgroundColor(Color.parseColor("#292929"));
        } else {
            if (commentInfo.isToped()) {
                zanIcon.setImageResource(R.drawable.user_comment_has_zan_day);
                zanCountText.setTextColor(Color.parseColor("#F44B50"));
            } else {
                zanIcon.setImageResource(R.drawable.user_comment_zan_day);
                zanCountText.setTextColor(Color.parseColor("#999999"));
            }
        }
        commentContentView.updateTextColor();
        // The reply count label comes from commentInfo.getRev(), and addReply keeps it in step.
        commentNumText.setText(commentInfo.getRev() + "条回复");
    }

    /**
     * The footer is inflated once; each show() sets its colours for the current mode and hides the
     * no-more text until paging ends.
     */
    private void initFooter() {
        if (footerView == null) {
            footerView = LayoutInflater.from(context).inflate(R.layout.item_comment_detail_footer, null);
            noMoreText = (TextView) footerView.findViewById(R.id.tv_not_more);
        }
        if (AppConfig.isNightMode) {
            noMoreText.setTextColor(Color.parseColor("#777777"));
            footerView.setBackgroundResource(R.color.color_292929);
        } else {
            footerView.setBackgroundResource(R.color.color_19);
        }
        noMoreText.setVisibility(GONE);
    }

    @Override
    public void onReviewsLoaded(ReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            if (reviewInfo.getData() != null) {
                // A response with null data keeps the previous list but still resets the adapter
                // below.
                comments.clear();
                comments.addAll(reviewInfo.getData());
            }
            // Header and footer are attached only the first time, before the first setAdapter
            // call, so the ListView does not gain duplicates when the panel is reopened.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(context, comments, commentInfo, newsInfo, sourceKey, commentLoader);
                commentList.addHeaderView(headerView);
                commentList.addFooterView(footerView);
                commentList.setAdapter(commentAdapter);
            } else {
                // Later loads build a fresh adapter over the same list, so it picks up the current
                // commentInfo and newsInfo.
                commentAdapter = new CommentAdapter(context, comments, commentInfo, newsInfo, sourceKey, commentLoader);
                commentList.setAdapter(commentAdapter);

            }
        }
    }

    @Override
    public void onMoreReviewsLoaded(ReviewInfo reviewInfo) {
        if (reviewInfo != null) {
            List<CommentInfo> comments = reviewInfo.getData();
            // A null or empty page ends paging: hasMore turns off, the no-more text shows and the
            // list scrolls toward the end.
            if (comments != null && comments.size() > 0) {
                this.comments.addAll(comments);
                commentAdapter.notifyDataSetChanged();
            } else {
                hasMore = false;
                noMoreText.setVisibility(VISIBLE);
                commentList.setSelection(commentList.getBottom());
            }
        }
    }

    /**
     * Puts the new reply at the top of the list and raises the reply count by one, e.g. "4"
     * becomes "5", without reloading from the presenter.
     */
    public void addReply(CommentInfo comment) {
        if (comment != null) {
            comments.add(0, comment);
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
            commentInfo.setRev(commentInfo.getRev() + 1);
            commentNumText.setText(commentInfo.getRev() + "条回复");
        }
    }

    @Override
    public Context getConText() {
        return context;
    }

    /**
     * Avatar and username open the commenter's profile, the like icon likes the comment, the
     * report text opens the feedback screen, and the close icon closes the panel.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_username:
                // Builds the profile from the comment's user fields and passes it under
                // "loginInfo".
                User user = new User();
                user.setId(commentInfo.getUserid());
                user.setNickName(commentInfo.getUsername());
                user.setAvatarUrl(commentInfo.getUserpic());
                Intent intent2 = new Intent(context, PersonageCentreActivity.class);
                bundle.putParcelable("loginInfo", user);
                intent2.putExtras(bundle);
                context.startActivity(intent2);
                break;
            case R.id.im_close_comment:
                close();
                break;
            case R.id.iv_zan:
                // A comment that is already liked, or a user who is not logged in, only gets a
                // toast. Otherwise the like count goes up by one locally and clickListener is
                // told.
                if (commentInfo.isToped()) {
                    MToast.showToast(context, R.string.you_have_toped, Toast.LENGTH_SHORT);
                    return;
                }
                boolean isLogin = LoginHelper.getInstance(context).isLogin();
                if (!isLogin) {
                    MToast.showToast(context, R.string.zan_after_login, Toast.LENGTH_SHORT);
                } else {
                    commentInfo.setDing(commentInfo.getDing() + 1);
                    commentInfo.setToped(true);
                    updateZanView();
                    if (clickListener != null) {
                        clickListener.onAction();
                    }
                }
                break;
            case R.id.tv_report:
                Intent intent = new Intent(context, FeedBackErrorActivity.class);
                bundle.putSerializable("newsInfo", newsInfo);
                bundle.putString("type", "null");
                bundle.putString("index", 0 + "");
                bundle.putBoolean("from_comment", true);
                // The report is tied to this comment by its rowkey and marked as coming from a
                // comment.
                bundle.putString("comment_rowkey", commentInfo.getRowkey());
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Always draws the liked state, so it is only called after isToped has been set; a count
     * rising from 0 to 1 now shows "1".
     */
    private void updateZanView() {
        if (AppConfig.isNightMode) {
            zanIcon.setImageResource(R.drawable.user_comment_has_zan_night);
            zanCountText.setText(commentInfo.getDing() + "");
            zanCountText.setTextColor(Color.parseColor("#55aaec"));
        } else {
            zanIcon.setImageResource(R.drawable.user_comment_has_zan_day);
            zanCountText.setText(commentInfo.getDing() + "");
            zanCountText.setTextColor(Color.parseColor("#F44B50"));
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Asks for more only when scrolling stops with the last row visible, footer included, and
        // the first row scrolled away. For example, with a header, 10 replies and a footer the
        // count is 12, so paging needs last visible 11 and first visible above 0. A short list
        // that fits without scrolling never pages.
        if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && absListView.getFirstVisiblePosition() != 0) {
            if (hasMore) {
                presenter.loadMoreReplies(commentInfo);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    public void setClickListener(CommentActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called only after a like passes the liked and login checks and the header has been updated.
     */
    public interface CommentActionListener {
        public void onAction();
    }

}
