/*
 * Shows one comment above a paged list of its replies, and lets the user like it, report it, reply
 * to it, or open its news item and the commenter's profile. onCreate reads the intent, builds the
 * views and header, registers with NotifyCenter, and then asks CommentActionPresenter to load
 * reviews. The presenter answers with showCommentDetail for the first page and appendComments for
 * later pages, which the scroll listener requests while hasMoreComments is true. commentInfo,
 * newsInfo and banState start from intent extras and are replaced by the loaded ReviewInfo.
 * Replies sent through CommentDialogPresenter come back through onUserReviewed, and likes and new
 * replies are broadcast through NotifyCenter.
 */
package com.cyralin.eastfirst.business.commentary.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.AppConfig;
import com.nineoldandroids.view.ViewHelper;
import com.cyralin.eastfirst.business.commentary.model.CommentLikeHelper;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.presenter.CommentActionPresenter;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.commentary.view.adapter.CommentAdapter;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentOneView;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.activity.FeedBackErrorActivity;
import com.cyralin.eastfirst.common.view.activity.PersonageCentreActivity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.BindMonbileDiaFactory;
import com.cyralin.eastfirst.common.view.widget.CommentDialogHolderView;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.data.local.db.dao.BlacklistStore;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the view for two presenters: CommentActionPresenter loads the comment and its replies
 * and sends likes and replies, and CommentDialogPresenter runs the bottom input box. It also
 * observes NotifyCenter so it can re-theme itself when the day/night mode changes.
 */
public class CommentDetailActivity extends BaseActivity implements CommentActionListener, CommentDialogHolderView, Observer {

    public static final String EXTRA_COMMENT_DATA = "comment_data_comment";
    public static final String EXTRA_SHOW_COMMENT_BODY = "show_comment_body";
    /**
     * Integer extra handed to the input presenter through setReviewBan. Its default is 0 when the
     * caller does not set it.
     */
    public static final String EXTRA_REVIEW_BAN = "comment_review_ban";
    public static final String EXTRA_NEWS_INFO = "comment_data_newsinfo";
    public static final String EXTRA_FROM_MESSAGE_CENTER = "from_message_center";

    /**
     * Compared with the newsType passed to onUserReviewed to choose which NotifyCenter code
     * announces a new reply.
     */
    private static final String TYPE_ARTICLE = "1";
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a finished
     * login apart from a finished mobile binding.
     */
    private static final int REQUEST_CODE_LOGIN = 2;
    private static final int REQUEST_CODE_BIND_MOBILE = 6;

    private TitleBar titleBar;

    private ListView listView;
    private View headerView;
    private View footerView;

    private ImageView zanIconView;
    private ImageView commentIconView;
    private ImageView hasZanIconView;
    private ImageView arrowView;
    private ImageView avatarView;
    private ImageView newsImageView;
    private ImageView writePostIconView;

    private TextView writePostView;
    private TextView timeView;
    private TextView reportView;
    private TextView zanCountView;
    private TextView commentCountView;
    private TextView usernameView;
    private TextView newsTitleView;
    private TextView notMoreView;
    private TextView errorMsgView;

    private LinearLayout failLoadingLayout;
    private LinearLayout newsLayout;
    private LinearLayout commentLayout;
    private LinearLayout imageContainer;

    private RelativeLayout zanAvatarLayout;
    private RelativeLayout bgLayout;
    private RelativeLayout reviewContentLayout;
    private RelativeLayout bottomLayout;

    private CommentOneView commentOneView;
    private CommonDialog dialog;
    private CommentBottomView bottomView;

    private View bottomLineView;
    private View lineView;

    private CommentAdapter commentAdapter;

    private TopNewsInfo newsInfo;
    CommentDialogPresenter commentInputPresenter;

    private CommentInfo commentInfo;
    /**
     * Holds the replies shown under the header. It is cleared and refilled on each first-page
     * load, grows at the end when later pages are appended, and gets a new item at index 0 when
     * the user posts a reply. Each change is followed by notifyDataSetChanged on the adapter.
     */
    private List<CommentInfo> replyList = new ArrayList<>();
    private String commentNewsType;
    /**
     * Values above 0 stop the user from opening the reply box (see onReviewArticleClick). The
     * value comes first from the intent's comment and is then overwritten by the loaded
     * ReviewInfo.
     */
    private int banState = 0;
    private int reviewBan = 0;
    /**
     * Set to true in initHeader and to false once a page comes back empty. After that, scrolling
     * to the bottom no longer asks the presenter for more replies.
     */
    private boolean hasMoreComments;
    private boolean showCommentBody;
    private boolean fromMessageCenter;
    /**
     * Only the value "1" shows the quality label in the header, and that check happens in
     * showCommentDetail.
     */
    private String quality;
    private ImageView qualityLabelView;

    private CommentActionPresenter commentPresenter;

    private View.OnClickListener commentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A like is silently ignored when the news URL's key is in BlacklistStore.
                // Otherwise doZan does the checks for "already liked" and "logged in".
                case R.id.iv_zan: // 点赞
                    String url = StringUtils2.urlToKey(newsInfo.getUrl());
                    if (BlacklistStore.getInstance(context).isBlocked(url)) {
                        break;
                    }
                    doZan(commentInfo);
                    break;

                // Opens the error-feedback screen in comment mode. It passes the news item and
                // this comment's rowkey so the report targets this one comment.
                case R.id.tv_report: // 举报
                    Intent intent = new Intent(CommentDetailActivity.this,
                            FeedBackErrorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("newsInfo", newsInfo);
                    bundle.putString("type", "null");
                    bundle.putString("index", "0");
                    bundle.putBoolean("from_comment", true);
                    bundle.putString("comment_rowkey", commentInfo.getRowkey());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;

                // Blocked news is not opened. Otherwise the string commentNewsType chooses the
                // viewer: "1" opens picture news, "2" and "6" open the article detail, "3" opens
                // video, "4" and "7" open topic, and "5" opens mini news. Any other value, or
                // null, does nothing.
                case R.id.layout_news: // 跳转到新闻详情
                    if (BlacklistStore.getInstance(context).isBlocked(StringUtils2.urlToKey(newsInfo.getUrl()))) {
                        return;
                    }
                    if ("1".equals(commentNewsType)) {
                        NewsJumpUtils.openPictureNews(context, newsInfo,
                                newsInfo.getRecommendtype(),
                                newsInfo.getType(), "comment");
                    } else if ("2".equals(commentNewsType) || "6".equals(commentNewsType)) {
                        NewsJumpUtils.openNewsDetail(
                                context,
                                newsInfo,
                                true,
                                newsInfo.getRecommendtype(),
                                newsInfo.getType(),
                                "comment", false);
                    } else if ("3".equals(commentNewsType)) {
                        NewsJumpUtils.openVideoNews(context, newsInfo,
                                newsInfo.getRecommendtype(),
                                newsInfo.getType(), "comment");
                    } else if ("4".equals(commentNewsType) || "7".equals(commentNewsType)) {
                        NewsJumpUtils.openTopicNews(context, newsInfo,
                                newsInfo.getRecommendtype(),
                                newsInfo.getType(), "comment");
                    } else if ("5".equals(commentNewsType)) {
                        NewsJumpUtils.openMiniNews(context, newsInfo,
                                newsInfo.getRecommendtype(),
                                newsInfo.getType(), "comment");
                    }
                    break;
                // The failure layout doubles as a retry button that requests the replies again.
                // showCommentDetail turns its clickability off when the server returns no comment.
                case R.id.ll_fail_laoding:
                    commentPresenter.loadReviews(commentInfo);
                    break;
            }
        }

    };

    /**
     * Passed to dialogs that ask the user to bind a mobile number. It starts the binding screen
     * with REQUEST_CODE_BIND_MOBILE so onActivityResult can re-check the account state afterwards.
     */
    BindMonbileDiaFactory.BindMobileCallBack bindMobileCallback = new BindMonbileDiaFactory.BindMobileCallBack() {

        @Override
        public void doBindMobile() {
            NewsJumpUtils.startBindMobile(CommentDetailActivity.this,
                    REQUEST_CODE_BIND_MOBILE);
        }
    };
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loading more waits until scrolling stops with the last row (the footer) visible.
            // Every row counts, including the header and footer.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && view.getLastVisiblePosition() == view.getCount() - 1) {
                // 触底加载更多评论
                if (view.getFirstVisiblePosition() == 0) {
                    return;
                }
                if (hasMoreComments) {
                    commentPresenter.loadReviews(commentInfo);
                }
            }
        }

    };
    /**
     * Handles likes on reply rows. The clicked reply is sent straight to the presenter, with no
     * blacklist or login check in this listener.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {

        @Override
        public void onClick(View view, Object data) {
            CommentInfo commentInfo = (CommentInfo) data;
            commentPresenter.zanComment(commentInfo, getCommentNewsType());
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so that the inflated layout picks up the
        // day or night styles.
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        setContentView(R.layout.activity_comment_detail);

        // The order matters. initViews reads commentInfo from the intent, and initHeader's
        // applyTheme uses views that initViews looks up (failLoadingLayout, lineView,
        // bottomLayout, writePostIconView).
        initIntentData();
        initViews();
        initHeader();

        NotifyCenter.getInstance().addObserver(this);

        // The presenter is created only after the views exist, because loadReviews leads to the
        // showCommentDetail and unregisterEventBusOnce callbacks, and those touch the list and
        // layouts.
        commentPresenter = new CommentActionPresenter(this, this, newsInfo, "0",
                null);
        commentPresenter.loadReviews(commentInfo);
    }

    public void initViews() {
        initTitleBar();

        writePostIconView = findViewById(R.id.iv_write_post);
        writePostView = findViewById(R.id.tv_write_post);
        bottomLayout = findViewById(R.id.layout_bottom);
        reviewContentLayout = findViewById(R.id.ll_review_content);
        errorMsgView = findViewById(R.id.tv_error_msg);
        lineView = findViewById(R.id.line);

        bottomView = findViewById(R.id.fab);
        bottomView.updateTheme();
        // The input presenter is set up to reply to this comment's author: it gets the author's
        // username and the CommentInfo. commentInfo must therefore already be read from the intent
        // and must be non-null here.
        commentInputPresenter = new CommentDialogPresenter(this, this,
                bottomView, 1);
        commentInputPresenter.init(commentNewsType, false, null, null,
                1, commentInfo.getUsername(), commentInfo);
        commentInputPresenter.setReviewBan(true, reviewBan);

        listView = findViewById(R.id.listview);
        listView.setOnScrollListener(scrollListener);

        failLoadingLayout = findViewById(R.id.ll_fail_laoding);
        failLoadingLayout.setOnClickListener(commentClickListener);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.commentdetail_activity_title));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        titleBar.showLeftSecondBtn(true);
    }

    /**
     * 初始化头部信息
     */
    @SuppressLint("InflateParams")
    private void initHeader() {
        // The header is inflated without a parent because ListView.addHeaderView attaches it later
        // in showCommentDetail. Until then, none of the header views are on screen.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.item_comment_detail_header, null);

        bgLayout = headerView.findViewById(R.id.layout_bg);
        bottomLineView = headerView.findViewById(R.id.bottom_line);
        newsLayout = headerView.findViewById(R.id.layout_news);
        newsLayout.setOnClickListener(commentClickListener);
        // The news card (thumbnail and title linking back to the article) appears only when the
        // caller passed EXTRA_SHOW_COMMENT_BODY as true.
        if (showCommentBody) {
            newsLayout.setVisibility(View.VISIBLE);
        } else {
            newsLayout.setVisibility(View.GONE);
        }
        imageContainer = headerView.findViewById(R.id.layout_image_container);
        newsImageView = headerView.findViewById(R.id.iv_news_image);
        commentIconView = headerView.findViewById(R.id.iv_comment);
        hasZanIconView = headerView.findViewById(R.id.iv_has_zan);
        arrowView = headerView.findViewById(R.id.iv_arrow_right);
        qualityLabelView = headerView.findViewById(R.id.iv_lable);
        commentOneView = headerView.findViewById(R.id.commentOneView);
        commentOneView.setTextSize(15);

        newsTitleView = headerView.findViewById(R.id.tv_news_title);
        timeView = headerView.findViewById(R.id.tv_time);
        reportView = headerView.findViewById(R.id.tv_report);
        reportView.setOnClickListener(commentClickListener);
        commentCountView = headerView.findViewById(R.id.tv_comment_number);

        zanCountView = headerView.findViewById(R.id.tv_zan_number);
        commentLayout = headerView.findViewById(R.id.layout_comment);
        commentLayout.setOnClickListener(commentClickListener);
        zanAvatarLayout = headerView.findViewById(R.id.layout_zan_avatar);
        zanAvatarLayout.setOnClickListener(commentClickListener);
        zanAvatarLayout.setVisibility(View.GONE);

        zanIconView = headerView.findViewById(R.id.iv_zan);
        zanIconView.setOnClickListener(commentClickListener);
        avatarView = headerView.findViewById(R.id.iv_avatar);
        // Each listener keeps the CommentInfo that exists at this point. When showCommentDetail
        // later replaces the commentInfo field, these two listeners still open the profile of the
        // comment read from the intent.
        avatarView.setOnClickListener(new UserProfileClickListener(commentInfo));
        usernameView = headerView.findViewById(R.id.tv_username);
        usernameView.setOnClickListener(new UserProfileClickListener(commentInfo));

        // 设置滑动到底的提示消息
        footerView = LayoutInflater.from(this).inflate(
                R.layout.item_comment_detail_footer, null);
        notMoreView = footerView.findViewById(R.id.tv_not_more);
        hasMoreComments = true;

        addAvatarPlaceholders();
        applyTheme();
    }

    private void initIntentData() {
        reviewBan = getIntent().getIntExtra(EXTRA_REVIEW_BAN, 0);
        newsInfo = (TopNewsInfo) getIntent().getSerializableExtra(EXTRA_NEWS_INFO);
        commentInfo = (CommentInfo) getIntent().getSerializableExtra(
                EXTRA_COMMENT_DATA);
        // The news type uses a literal extra key rather than one of the EXTRA_ constants.
        commentNewsType = getIntent().getStringExtra("comment_news_type");
        showCommentBody = getIntent().getBooleanExtra(EXTRA_SHOW_COMMENT_BODY,
                false);
        fromMessageCenter = getIntent().getBooleanExtra(EXTRA_FROM_MESSAGE_CENTER,
                false);
        // banState is read from the intent's comment only as a starting value. showCommentDetail
        // replaces it with the server's value.
        banState = commentInfo.getIsban();

        if (commentInfo != null) {
            quality = commentInfo.getQuality();
        }
    }

    /**
     * Re-colours every header, footer and bottom-bar view for the current AppConfig.isNightMode.
     * It runs at start-up and again from update when the mode changes, so any new themed view must
     * be set in both branches here.
     */
    private void applyTheme() {
        commentOneView.updateTextColor();
        if (AppConfig.isNightMode) {
            failLoadingLayout.setBackgroundColor(Color.parseColor("#151515"));
            reviewContentLayout.setBackgroundColor(Color.parseColor("#151515"));
            bottomLineView.setBackgroundColor(Color.parseColor("#292929"));
            lineView.setBackgroundColor(Color.parseColor("#292929"));
            bgLayout.setBackgroundColor(Color.parseColor("#151515"));
            listView.setBackgroundColor(Color.parseColor("#151515"));
            zanAvatarLayout.setBackgroundColor(Color.parseColor("#292929"));
            newsLayout.setBackgroundColor(Color.parseColor("#292929"));
            bottomLayout.setBackgroundColor(Color.parseColor("#151515"));
            ViewHelper.setAlpha(avatarView, (float) 0.7);
            ViewHelper.setAlpha(newsImageView, (float) 0.2);
            zanIconView.setImageResource(R.drawable.user_comment_zan_night);
            commentIconView.setImageResource(R.drawable.user_comment_write_night);
            hasZanIconView.setImageResource(R.drawable.user_comment_has_zan_night);
            arrowView.setImageResource(R.drawable.ic_usr_page_item_forward_night);
            writePostIconView.setImageResource(R.drawable.user_comment_write_post_night);
            timeView.setTextColor(Color.parseColor("#555555"));
            reportView.setTextColor(Color.parseColor("#6a6a6a"));
            zanCountView.setTextColor(Color.parseColor("#6a6a6a"));
            commentCountView.setTextColor(Color.parseColor("#6a6a6a"));
            writePostView.setTextColor(Color.parseColor("#555555"));
            usernameView.setTextColor(Color.parseColor("#6a6a6a"));
            newsTitleView.setTextColor(Color.parseColor("#6a6a6a"));
            footerView.setBackgroundColor(Color.parseColor("#151515"));
            notMoreView.setTextColor(Color.parseColor("#777777"));
            qualityLabelView.setImageDrawable(ColorResolver.getDrawable(R.drawable.quality_comment_label_night));
        } else {
            failLoadingLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            reviewContentLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            bottomLineView.setBackgroundColor(Color.parseColor("#e3e3e3"));
            lineView.setBackgroundColor(Color.parseColor("#e3e3e3"));
            bgLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            listView.setBackgroundColor(Color.parseColor("#ffffff"));
            zanAvatarLayout.setBackgroundColor(Color.parseColor("#f3f3f5"));
            newsLayout.setBackgroundColor(Color.parseColor("#f3f3f5"));
            bottomLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
            ViewHelper.setAlpha(avatarView, 1.0f);
            ViewHelper.setAlpha(newsImageView, 1.0f);
            zanIconView.setImageResource(R.drawable.user_comment_zan_day);
            commentIconView.setImageResource(R.drawable.user_comment_write_day);
            hasZanIconView.setImageResource(R.drawable.user_comment_has_zan_day);
            arrowView.setImageResource(R.drawable.ic_usr_page_item_forward);
            writePostIconView.setImageResource(R.drawable.user_comment_write_post_day);
            timeView.setTextColor(Color.parseColor("#BBBBBB"));
            reportView.setTextColor(Color.parseColor("#999999"));
            zanCountView.setTextColor(Color.parseColor("#999999"));
            commentCountView.setTextColor(Color.parseColor("#999999"));
            writePostView.setTextColor(Color.parseColor("#AAAAAA"));
            usernameView.setTextColor(Color.parseColor("#666666"));
            newsTitleView.setTextColor(Color.parseColor("#666666"));
            footerView.setBackgroundColor(Color.parseColor("#ffffff"));
            notMoreView.setTextColor(Color.parseColor("#717171"));
            qualityLabelView.setImageDrawable(ColorResolver.getDrawable(R.drawable.quality_comment_label));
        }
    }

    /**
     * Fills the row of liked-user avatars with as many default images as fit across the screen.
     * Each image is 27dp wide with a 10dp left margin, and 131dp of the width is kept free.
     * Example at density 2 on a 720px screen: (720 − 262) / (54 + 20) = 458 / 74 = 6.19, which
     * truncates to 6 placeholders. If the screen is narrower than 131dp, the count is 0 or less
     * and nothing is added.
     */
    private void addAvatarPlaceholders() {
        float density = getResources().getDisplayMetrics().density;
        int avatarWidth = (int) (27 * density);
        int avatarMargin = (int) (10 * density);
        int maxCount = (int) ((ScreenUtils.getScreenWidth(this) - (int) (131 * density))
                / (27 * density + 10 * density));
        for (int i = 0; i < maxCount; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.image_user_default);
            if (AppConfig.isNightMode) {
                ViewHelper.setAlpha(imageView, (float) 0.7);
            } else {
                ViewHelper.setAlpha(imageView, 1.0f);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
            params.gravity = Gravity.CENTER;
            params.setMargins(avatarMargin, 0, 0, 0);
            imageView.setLayoutParams(params);
            imageContainer.addView(imageView);
        }
    }

    /**
     * 绑定数据
     */
    private void bindComment() {

        // Fills the header from commentInfo and newsInfo. newsInfo is dereferenced without a
        // check, so this method must run after showCommentDetail has set both fields.
        if (commentInfo == null) {
            return;
        }

        // 评论头像
        ImageLoader.loadImage(this, avatarView,
                commentInfo.getUserpic(),
                R.drawable.image_user_default);
        // 评论用户名
        usernameView.setText(commentInfo.getUsername());
        // 新闻缩略图
        List<Image> miniimg = newsInfo.getMiniimg();
        // Only the first thumbnail is used. With no thumbnails, the image view is hidden instead
        // of showing a placeholder.
        if (miniimg != null && miniimg.size() > 0) {
            ImageLoader.loadImage(this, newsImageView,
                    miniimg.get(0).getSrc(),
                    R.drawable.detail_backgroud);
            newsImageView.setVisibility(View.VISIBLE);
        } else {
            newsImageView.setVisibility(View.GONE);
        }

        // 评论内容
        commentOneView.setCommentContent(commentInfo);
        // 新闻原标题
        newsTitleView.setText(newsInfo.getTopic());
        // 评论时间
        timeView.setText(DateUtils.formatTime(commentInfo.getCts()));
        // 点赞数目
        if (commentInfo.getDing() == 0) {
            zanCountView.setText("");
        } else {
            zanCountView.setText(commentInfo.getDing() + "");
        }
        // 评论数目
        if (commentInfo.getRev() == 0) {
            commentCountView.setText("");
        } else {
            commentCountView.setText(commentInfo.getRev() + "");
        }
        // 判断点赞状态
        if (!new CommentLikeHelper(this, newsInfo, "0", null, null).canZan(commentInfo)) {
            commentInfo.setToped(true);
        }
        if (commentInfo.isToped()) { // 已赞过
            if (AppConfig.isNightMode) {
                zanIconView
                        .setImageResource(R.drawable.user_comment_has_zan_night);
                zanCountView.setTextColor(Color.parseColor("#55aaec"));
            } else {
                zanIconView
                        .setImageResource(R.drawable.user_comment_has_zan_day);
                zanCountView.setTextColor(Color.parseColor("#F44B50"));
            }
        } else {// 未赞过
            if (AppConfig.isNightMode) {
                zanIconView.setImageResource(R.drawable.user_comment_zan_night);
                zanCountView.setTextColor(Color.parseColor("#6a6a6a"));
            } else {
                zanIconView.setImageResource(R.drawable.user_comment_zan_day);
                zanCountView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * After login, refreshLoginState runs whatever the result code is. After mobile binding, it
     * runs only when the result code is 10.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            refreshLoginState();
        } else if (requestCode == REQUEST_CODE_BIND_MOBILE && resultCode == 10) {
            refreshLoginState();
        }
    }

    /**
     * When the user is now logged in but has no bound mobile number, the input presenter is asked
     * to show the bind-mobile dialog. Nothing happens in other states.
     */
    private void refreshLoginState() {
        LoginHelper loginHelper = LoginHelper.getInstance(this);
        boolean hasLogin = loginHelper.isLogin();
        boolean hasBindMobile = loginHelper.isBindMobile();
        if (hasLogin && !hasBindMobile && commentInputPresenter != null) {
            commentInputPresenter.showBindMobileDialog();
        }
    }

    @Override
    public void doReviewArticle(String content, String commentType, boolean isShowAtPerson, List<CommentAtInfo> atJsonList, CommentAtInfo commentAtInfo, CommentDialogPresenter.ReviewCallback reviewCallback) {
        //do nothing
    }

    /**
     * A reply to a user is sent through commentPresenter along with the rank from the input
     * presenter, converted to a string. The outcome comes back through onUserReviewed.
     */
    @Override
    public void doReviewUser(CommentInfo commentInfo, String content,
                             String communityType, boolean isShowAtPerson,
                             List<CommentAtInfo> atJsonList, CommentAtInfo commentAtInfo,
                             CommentDialogPresenter.ReviewCallback reviewCallback) {
        int userIndex = commentInputPresenter.getRank();
        commentPresenter.reviewUser(commentInfo, content, userIndex + "", communityType,
                isShowAtPerson, atJsonList, commentAtInfo, reviewCallback);
    }

    /**
     * Returning false keeps the reply box closed and shows a toast. Any banState above 0 counts as
     * banned.
     */
    @Override
    public boolean onReviewArticleClick() {
        if (banState > 0) {
            MToast.showToast(this, R.string.user_cant_review, 0);
            return false;
        } else {
            return true;
        }
    }

    /**
     * When the user is not logged in, this opens login and stops the send. onActivityResult then
     * re-checks whether the account has a bound mobile number.
     */
    @Override
    public boolean checkBeforeSendComment() {
        if (!LoginHelper.getInstance(this).isLogin()) {
            startLoginForResult(REQUEST_CODE_LOGIN);
            return false;
        }
        return true;
    }

    @Override
    public String getCommentNewsType() {
        return commentNewsType;
    }

    /**
     * Builds a key for the input presenter by joining the news URL and the comment rowkey, where a
     * null rowkey counts as "". Example: URL "u" and rowkey "r" give "ur". When newsInfo is null,
     * the holder is returned without a topic ID or type.
     */
    @Override
    public NewsCommentHolderInfo getNewsCommentHolderInfo() {
        NewsCommentHolderInfo holderInfo = new NewsCommentHolderInfo();
        if (newsInfo != null) {
            String rowKey = "";
            if (commentInfo != null && commentInfo.getRowkey() != null) {
                rowKey = commentInfo.getRowkey();
            }
            holderInfo.setTopicID(newsInfo.getUrl() + rowKey);
            holderInfo.setType("COMMENT_DETAIL_ACTIVITY");
        }
        return holderInfo;
    }

    /**
     * Likes are applied to the screen right away. The count goes up by one and the icon switches
     * before the presenter sends the like. Already-liked comments and users who are not logged in
     * get only a toast.
     */
    private void doZan(CommentInfo commentInfo) {
        if (commentInfo.isToped()) {
            MToast.showToast(this, R.string.you_have_prarised, 0);
        } else if (!LoginHelper.getInstance(context).isLogin()) {
            MToast.showToast(context, R.string.zan_after_login, 0);
        } else {
            commentInfo.setDing(commentInfo.getDing() + 1);
            commentInfo.setToped(true);

            zanCountView.setText(commentInfo.getDing() + "");
            if (AppConfig.isNightMode) {
                zanIconView
                        .setImageResource(R.drawable.user_comment_has_zan_night);
                zanCountView.setTextColor(Color.parseColor("#55aaec"));
            } else {
                zanCountView.setTextColor(Color.parseColor("#F44B50"));
                zanIconView
                        .setImageResource(R.drawable.user_comment_has_zan_day);
            }

            commentPresenter.zanComment(commentInfo, commentNewsType);

            // 通知点赞
            NotifyMsgEntity entity = new NotifyMsgEntity();
            entity.setCode(-5);
            entity.setData(this.commentInfo);
            NotifyCenter.getInstance().sendMessage(entity);
        }
    }

    /**
     * Every login started from this screen is tagged with the same login_log_from value, 16.
     */
    private void startLoginForResult(int requestCode) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login_log_from", 16);
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the personal centre for the user who wrote the given comment. It passes their id,
     * nickname and avatar as a User parcel under "loginInfo".
     */
    private class UserProfileClickListener implements View.OnClickListener {
        private CommentInfo commentInfo;

        UserProfileClickListener(CommentInfo commentInfo) {
            super();
            this.commentInfo = commentInfo;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(CommentDetailActivity.this, PersonageCentreActivity.class);
            User user = new User();
            user.setId(commentInfo.getUserid());
            user.setNickName(commentInfo.getUsername());
            user.setAvatarUrl(commentInfo.getUserpic());
            Bundle bundle = new Bundle();
            bundle.putParcelable("loginInfo", user);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

    /**
     * Replaces the name and avatar on every reply written by the logged-in account with the
     * account's current profile. The loop returns at the first item if the user is not logged in.
     * A null list leaves everything as it is.
     */
    private void refreshOwnComments(List<CommentInfo> listData) {
        if (listData != null) {
            for (int i = 0; i < listData.size(); i++) {
                CommentInfo comment = listData.get(i);
                String userId = comment.getUserid();
                LoginHelper loginHelper = LoginHelper.getInstance(this);
                if (!loginHelper.isLogin()) {
                    return;
                }
                String currentUserId = loginHelper.getAccid();
                User loginInfo = loginHelper.getUser(this);
                if (currentUserId.equals(userId)) {
                    comment.setUsername(loginInfo.getNickName());
                    comment.setUserpic(loginInfo.getAvatarUrl());
                }
            }
        }
    }

    @Override
    public void showCommentDetail(ReviewInfo reviewInfo) {
        // A missing review or comment shows a maintenance message, disables the retry click and
        // switches to the failure layout. The screen then stays there.
        if (reviewInfo == null || reviewInfo.getComment() == null) {
            errorMsgView.setText("评论功能正在维护中...");
            failLoadingLayout.setClickable(false);
            unregisterEventBusOnce();
            return;
        }

        // The header and footer are removed before being added again, so a repeated first-page
        // load does not stack duplicates. The header is added before setAdapter because older
        // ListView versions require that order.
        replyList.clear();
        listView.removeHeaderView(headerView);
        listView.removeFooterView(footerView);

        // The loaded data becomes the source of truth. banState, commentInfo, newsInfo and quality
        // are all taken from the server's copy here, before bindComment reads them.
        banState = reviewInfo.getIsban();
        commentInfo = reviewInfo.getComment();
        newsInfo = reviewInfo.getTopNewsInfo();
        quality = commentInfo.getQuality();
        if ("1".equals(quality)) {
            qualityLabelView.setVisibility(View.VISIBLE);
        } else {
            qualityLabelView.setVisibility(View.GONE);
        }

        reviewContentLayout.setVisibility(View.VISIBLE);
        if (reviewInfo.getData() != null) {
            replyList.addAll(reviewInfo.getData());
        }
        bindComment();

        commentAdapter = new CommentAdapter(this, replyList, commentInfo,
                newsInfo, commentNewsType, commentInputPresenter);
        commentAdapter.setOnItemClickListener(itemClickListener);

        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(commentAdapter);

        // When the screen was not opened from the message center and the comment has no replies,
        // the reply box opens straight away to invite the first reply.
        if (!fromMessageCenter) {
            if (reviewInfo.getData() == null || reviewInfo.getData().size() == 0) {
                commentInputPresenter.showCommentDialog();// 显示写评论dialog
            }
        }
    }

    /**
     * Despite its name, this only switches the screen from the content area to the failure/retry
     * layout.
     */
    @Override
    public void unregisterEventBusOnce() {
        reviewContentLayout.setVisibility(View.GONE);
        failLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Later pages are added to the end of replyList. An empty or null page turns off further
     * loading and shows the "no more" footer. A null ReviewInfo is ignored, so loading stays
     * enabled.
     */
    @Override
    public void appendComments(ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            return;
        }

        List<CommentInfo> datas = reviewInfo.getData();
        if (datas != null && datas.size() > 0) {
            replyList.addAll(datas);
            commentAdapter.notifyDataSetChanged();
        } else {
            hasMoreComments = false;
            notMoreView.setVisibility(View.VISIBLE);
            listView.setSelection(listView.getBottom());
        }
    }

    @Override
    public void onLoadMoreStart() {
        // do nothing
    }

    @Override
    public void onRefreshed(ReviewInfo reviewInfo) {
        // do nothing
    }

    /**
     * Runs after the user's reply succeeds. It adds one to the reply count on the header and puts
     * the new reply first in the list. Only the first @-mention of the new reply gets the
     * isShowAtPerson flag.
     */
    @Override
    public void onUserReviewed(ReviewInfo reviewInfo, String newsType,
                               boolean isShowAtPerson) {
        commentInfo.setRev(commentInfo.getRev() + 1);
        commentCountView.setText(commentInfo.getRev() + "");
        if (reviewInfo.getComment().getAt() != null
                && reviewInfo.getComment().getAt().size() > 0) {
            CommentAtInfo commentAtdata = reviewInfo.getComment().getAt()
                    .get(0);
            commentAtdata.setShowAtPerson(isShowAtPerson);
        }

        replyList.add(0, reviewInfo.getComment());
        commentAdapter.notifyDataSetChanged();

        NotifyMsgEntity entity;
        // 通知新发表的评论
        if (TYPE_ARTICLE.equals(newsType)) {
            entity = new NotifyMsgEntity(-11, reviewInfo);
        } else {
            entity = new NotifyMsgEntity(-12, reviewInfo);
        }
        NotifyCenter.getInstance().sendMessage(entity);

        // The new reply and any older replies from this account are rewritten with the current
        // account name and avatar.
        refreshOwnComments(replyList);
    }

    @Override
    public void onReviewLoadStart() {

    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (commentInputPresenter != null) {
            commentInputPresenter.onPause();
        }
    }

    /**
     * The observer is removed to pair with addObserver in onCreate. Otherwise NotifyCenter would
     * keep delivering theme messages to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentInputPresenter != null) {
            commentInputPresenter.onDestroy();
        }
        if (dialog != null) {
            dialog.disMiss();
        }
        NotifyCenter.getInstance().deleteObserver(this);
    }

    /**
     * Every message is cast to NotifyMsgEntity. Only code 17 leads to re-theming the header views,
     * the title bar and the bottom bar.
     */
    @Override
    public void update(Observable observable, Object data) {
        // 日夜间模式切换
        if (((NotifyMsgEntity) data).getCode() == 17) {
            applyTheme();
            titleBar.updateNightView();
            bottomView.updateTheme();
            // The adapter, once it exists, is redrawn so reply rows pick up the new theme as well.
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (commentInputPresenter != null) {
            commentInputPresenter.onResume();
        }
    }
}
