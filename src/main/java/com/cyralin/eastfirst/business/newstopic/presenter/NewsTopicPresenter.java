package com.cyralin.eastfirst.business.newstopic.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.presenter.CommentActionPresenter;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newstopic.view.NewsTopicView;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.activity.FeedBackErrorActivity;
import com.cyralin.eastfirst.common.view.widget.FontSizePopupWindow;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;

import java.util.List;

/**
 * A topic's screen: its comments (as an article's), the favourite, sharing (the user not signed
 * in is reminded once first), the error report and the text size.
 */
public class NewsTopicPresenter {
    private final Activity activity;
    private final NewsTopicView view;
    private final CommentActionListener commentListener;
    private TopNewsInfo topicInfo;
    private String bgUrl;
    private CommentActionPresenter commentLoader;
    private boolean shareReminded;
    private final CommentInputHelper commentInputHelper = new CommentInputHelper();

    public NewsTopicPresenter(Activity activity, NewsTopicView view, CommentActionListener commentListener, Object holder) {
        this.activity = activity;
        this.view = view;
        this.commentListener = commentListener;
    }

    /** The topic once loaded (its title and picture set) and its picture. */
    public void setTopicInfo(TopNewsInfo topicInfo, String bgUrl) {
        this.topicInfo = topicInfo;
        this.bgUrl = bgUrl;
        commentLoader = new CommentActionPresenter(activity, commentListener, topicInfo, null, "3");
    }

    public void loadComments() {
        if (commentLoader != null) {
            commentLoader.loadComments();
        }
    }

    /** The topic's first comments are in: unless it takes none (isban), its comment bar shows. */
    public void onCommentsLoaded(ReviewInfo reviewInfo) {
        if (reviewInfo.getIsban() == 0) {
            view.showCommentBar();
        }
    }

    public void reviewArticle(String content, String newsType, CommentDialogPresenter.ReviewCallback callback) {
        commentLoader.reviewArticle(content, newsType, callback);
    }

    public void reviewUser(CommentInfo comment, String content, String rank, String newsType, boolean showAtPerson,
                           List<CommentAtInfo> atList, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback) {
        commentLoader.reviewUser(comment, content, rank, newsType, showAtPerson, atList, atInfo, callback);
    }

    /** The like button of a comment row (the row has counted the like). */
    public void replyComment(CommentInfo comment, String newsType) {
        commentLoader.zanComment(comment, newsType);
    }

    public void collect() {
        if (topicInfo == null) {
            return;
        }
        FavoriteSyncManager favorites = FavoriteSyncManager.getInstance();
        if (favorites.isFavorite(topicInfo)) {
            favorites.removeFavorite(topicInfo);
            view.onCollectCanceled();
        } else {
            favorites.addFavorite(topicInfo);
            view.onCollected();
        }
    }

    /** After a sign-in from the favourite's guide: the favourites go to the user's account. */
    public void syncFavorite() {
        FavoriteSyncManager.getInstance().syncFavorites();
    }

    public void share() {
        if (topicInfo == null) {
            return;
        }
        if (!shareReminded && !LoginHelper.getInstance(activity).isLogin()) {
            shareReminded = true;
            view.showRemindLoginDialog();
            return;
        }
        view.onShareInfoReady(topicInfo.getTopic(), topicInfo.getTopic(), topicInfo.getUrl(), bgUrl, topicInfo.getSource(),
                topicInfo.getTopic(), topicInfo.getTopic() + " " + topicInfo.getUrl());
    }

    /** The error report of the topic. */
    public void reportError() {
        Intent intent = new Intent(activity, FeedBackErrorActivity.class);
        intent.putExtra(FeedBackErrorActivity.EXTRA_NEWS_INFO, topicInfo);
        intent.putExtra("type", topicInfo == null ? null : topicInfo.getType());
        intent.putExtra("index", "0");
        activity.startActivity(intent);
    }

    /** The text size pop-up; the size chosen goes to the screen. */
    public void showFontSetting() {
        View root = activity.getWindow().getDecorView();
        FontSizePopupWindow popup = new FontSizePopupWindow(activity, root, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
        popup.setOnDismissListener(() -> view.onFontSizeChanged(
                com.cyralin.eastfirst.settings.AppSettings.getInstance(activity).getFontSize()));
        popup.showCenter();
    }

    /** The comment input's helper: where it was opened from, showing it, whether a comment posted elsewhere is on this topic. */
    public CommentInputHelper getCommentInputHelper() {
        return commentInputHelper;
    }

    public class CommentInputHelper {
        /** Where the input was opened from ("0": the topic's page). */
        private String inputFrom;

        public void setInputFrom(String inputFrom) {
            this.inputFrom = inputFrom;
        }

        public void showInput() {
            view.showCommentInput();
        }

        public boolean belongsToCurrent(ReviewInfo reviewInfo) {
            return reviewInfo != null && reviewInfo.getTopNewsInfo() != null && topicInfo != null
                    && topicInfo.getUrl() != null && topicInfo.getUrl().equals(reviewInfo.getTopNewsInfo().getUrl());
        }
    }
}
