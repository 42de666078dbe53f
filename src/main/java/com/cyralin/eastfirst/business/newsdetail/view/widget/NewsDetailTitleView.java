package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsdetail.view.callback.NewsDetailViewCallback;

/**
 * The title bar of an article: back (and home, when the article was opened from outside the
 * app), the comment count, favourite, share and more; a progress bar while the page loads. In the
 * list, a second one shows above the text, with the hint that a pull closes the page.
 */
public class NewsDetailTitleView extends LinearLayout {
    private final ImageView backView;
    private final TextView homeView;
    private final TextView commentNumView;
    private final ImageView favoriteView;
    private final ImageView shareView;
    private final ImageView moreView;
    private final TextView pullHintView;
    private final ProgressBar progressBar;
    private NewsDetailViewCallback buttonListener;
    private OnTitleViewListener listener;
    private boolean favorite;
    private int displayMode = -1;

    public NewsDetailTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.older_news_detail_title, this);
        backView = findViewById(R.id.iv_title_back);
        homeView = findViewById(R.id.tv_title_home);
        commentNumView = findViewById(R.id.tv_title_comment_num);
        favoriteView = findViewById(R.id.iv_title_favorite);
        shareView = findViewById(R.id.iv_title_share);
        moreView = findViewById(R.id.iv_title_more);
        pullHintView = findViewById(R.id.tv_title_pull_hint);
        progressBar = findViewById(R.id.pb_title_loading);
        backView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            }
        });
        homeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHomeClick();
            }
        });
        commentNumView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCommentClick();
            }
        });
        moreView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick();
            }
        });
        favoriteView.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onCollectClick();
            }
        });
        shareView.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onShareButtonClick();
            }
        });
        updateNightView();
    }

    public void setOnButtonClickListener(NewsDetailViewCallback listener) {
        buttonListener = listener;
    }

    public void setNewsDetailTitleViewListener(OnTitleViewListener listener) {
        this.listener = listener;
    }

    /** From a push dialog or from outside the app, the bar offers the home page. */
    public void initData(String pushDialogSource, int preloadType, boolean fromBackstage) {
        homeView.setVisibility(fromBackstage || "1".equals(pushDialogSource) ? VISIBLE : GONE);
    }

    /** While the list's header is pulled, the bar tells that letting go closes the page. */
    public void setPullingDown(boolean pulling) {
        pullHintView.setVisibility(pulling ? VISIBLE : GONE);
    }

    public void setFavoriteState(boolean favorite) {
        this.favorite = favorite;
        updateFavoriteIcon();
    }

    public void updateFavoriteIcon() {
        favoriteView.setImageResource(favorite ? R.drawable.news_detail_saved_night
                : AppConfig.isNightMode ? R.drawable.news_detail_save_night : R.drawable.news_detail_save_day);
    }

    public void setCommentNumText(String text) {
        commentNumView.setText(text);
    }

    public void setLoadingProgressBarProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setLoadingProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /** The page has loaded: the progress bar goes. */
    public void onPageFinished() {
        setLoadingProgressBarVisibility(GONE);
    }

    public void setShareVisible(boolean visible) {
        shareView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 0: the night look, else the day's. */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        updateNightView();
    }

    public void updateNightView() {
        boolean night = displayMode < 0 ? AppConfig.isNightMode : displayMode == 0;
        setBackgroundColor(night ? Color.parseColor("#FF1B1B1B") : Color.parseColor("#FFFFFFFF"));
        int text = night ? Color.parseColor("#FF888888") : Color.parseColor("#FF333333");
        homeView.setTextColor(text);
        commentNumView.setTextColor(text);
        pullHintView.setTextColor(text);
        backView.setImageResource(night ? R.drawable.back_title_night : R.drawable.back_title_day);
        shareView.setImageResource(night ? R.drawable.news_detail_share_night : R.drawable.news_detail_share_day);
        moreView.setImageResource(R.drawable.config_icon);
        updateFavoriteIcon();
    }

    public interface OnTitleViewListener {
        void onBackClick();

        void onMoreClick();

        void onCommentClick();

        void onHomeClick();
    }
}
