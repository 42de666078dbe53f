package com.cyralin.eastfirst.business.newsdetail.presentation.contract.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.presenter.CommentActionPresenter;
import com.cyralin.eastfirst.business.commentary.view.CommentActionListener;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.data.model.NewsDetailScrollPosition;
import com.cyralin.eastfirst.business.newsdetail.presentation.contract.NewsDetailContract;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailImageGalleryActivity;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.business_new.usercenter.manager.UserCenterManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.activity.FeedBackErrorActivity;
import com.cyralin.eastfirst.common.view.fragemnt.CommentEntryView;
import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.javascript.JavaScriptEntity;
import com.cyralin.eastfirst.utils.helper.BackstageHelper;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * An article's screen: loads its page into the web view (shown in the list, above its related
 * news and comments), then its related articles and comments; the favourite, sharing (the user not
 * signed in is reminded once first), the settings sheet and the error report; where the list was
 * left, kept for the article while the app runs. A picture set's screen loads its pictures itself
 * and starts the presenter for its favourite, comments, sharing, settings and error report.
 */
public class NewsDetailPresenter {
    /** Theme changes (NotifyCenter code 17). */
    private static final int NOTIFY_THEME = 17;
    /** Text size changes (NotifyCenter code 11, the settings sheet). */
    private static final int NOTIFY_TEXT_SIZE = 11;
    private static final Map<String, NewsDetailScrollPosition> POSITIONS = new HashMap<>();
    private final Activity activity;
    private final NewsDetailContract.NewsDetailPresenterCallback view;
    private final TopNewsInfo newsInfo;
    private final String type;
    private final String index;
    private final String from;
    private final String backstageRunning;
    private final CommentActionPresenter commentLoader;
    private CurlWebView webView;
    private boolean loaded;
    private boolean shareReminded;
    private String currentTag;
    /** The picture set's screen hears of sharing through its comment entry (null: the screen itself). */
    private final CommentEntryView entry;
    private String imageContent;
    private String pageCount;

    public NewsDetailPresenter(Activity activity, NewsDetailContract.NewsDetailPresenterCallback view,
                               CommentActionListener commentListener, Object titleCallback, Object entryView) {
        this.activity = activity;
        this.view = view;
        Bundle extras = activity.getIntent().getExtras();
        newsInfo = (TopNewsInfo) extras.getSerializable("topNewsInfo");
        type = extras.getString("type");
        index = extras.getString("index");
        from = extras.getString("from");
        backstageRunning = extras.getString("backstage_whether_running");
        commentLoader = new CommentActionPresenter(activity, commentListener, newsInfo, index, type);
        entry = entryView instanceof CommentEntryView && entryView != view ? (CommentEntryView) entryView : null;
    }

    public void init(CurlWebView webView, UserCenterManager userCenterManager) {
        this.webView = webView;
        applyTextSize();
        webView.addJavascriptInterface(new PageBridge(), JavaScriptEntity.JAVASCRIPT_TAG);
        watchPage(webView, new PageListener() {
            @Override
            public void onProgress(int progress) {
                view.onLoadProgress(progress);
            }

            @Override
            public void onError(int error) {
                view.onLoadError(error);
            }

            @Override
            public void onShown() {
                if (!loaded) {
                    onPageShown();
                }
            }
        });
    }

    /** What the web view's page does: its progress, an error of the page itself, its end without one. */
    public interface PageListener {
        void onProgress(int progress);

        void onError(int error);

        void onShown();
    }

    /** An article's web view (JavaScript on) tells the listener of its page. */
    public static void watchPage(CurlWebView webView, final PageListener listener) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView web, int progress) {
                listener.onProgress(progress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            private boolean failed;

            @Override
            public void onPageStarted(WebView web, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onReceivedError(WebView web, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    failed = true;
                    listener.onError(error.getErrorCode());
                }
            }

            @Override
            public void onPageFinished(WebView web, String url) {
                if (!failed) {
                    listener.onShown();
                }
            }
        });
    }

    public void loadNews() {
        if (loaded) {
            return;
        }
        view.onLoadStart();
        webView.loadUrl(newsInfo.getUrl());
    }

    /** The page's scripts (JavaScriptEntity): its pictures handed over, a tap on one opens the viewer. */
    class PageBridge {
        private final ArrayList<Image> images = new ArrayList<>();

        /** Each figure as alt#_#src#_#width#_#height, ended by @_@. */
        @JavascriptInterface
        public void getImageInfo(String info) {
            images.clear();
            for (String figure : info.split("@_@")) {
                String[] parts = figure.split("#_#");
                if (parts.length == 4) {
                    Image image = new Image();
                    image.setAlt(parts[0]);
                    image.setSrc(parts[1]);
                    image.setImgwidth((int) Double.parseDouble(parts[2]));
                    image.setImgheight((int) Double.parseDouble(parts[3]));
                    images.add(image);
                }
            }
        }

        @JavascriptInterface
        public void showImageGallery(String id) {
            activity.startActivity(new Intent(activity, NewsDetailImageGalleryActivity.class)
                    .putExtra("index", Integer.parseInt(id)).putExtra("imagelist", images)
                    .putExtra("url", newsInfo.getUrl()));
        }
    }

    private void onPageShown() {
        loaded = true;
        webView.loadUrl(JavaScriptEntity.JAVASCRIPT_GET_IAMGEARRAY);
        webView.loadUrl(JavaScriptEntity.JAVASCRIPT_IMAGE_CLICK);
        view.hideLoadProgress();
        view.showNativeContent();
        view.onPageLoaded();
        view.onNativeContentShown();
        view.showBottomBar();
        showFavorite();
        view.restoreScrollPosition(POSITIONS.get(newsInfo.getUrl()));
        view.onContentReady();
        loadRelatedNews();
        commentLoader.loadComments();
    }

    private void showFavorite() {
        if (FavoriteSyncManager.getInstance().isFavorite(newsInfo)) {
            view.onFavoriteAdded();
        } else {
            view.onFavoriteRemoved();
        }
    }

    /** The picture set: whether it is a favourite, then its comments. */
    public void start() {
        showFavorite();
        commentLoader.loadComments();
    }

    /** The picture set's pictures are in (its first caption is what a share says, count how many). */
    public void setImageContent(String content) {
        imageContent = content;
    }

    public void setPageCount(String count) {
        pageCount = count;
    }

    public void onImagesLoaded() {
        view.showBottomBar();
    }

    /** The last picture of the set is reached. */
    public void onLastPageSelected() {
        ActionReporter.report("imagenews_last_page", pageCount + "@" + newsInfo.getUrl());
    }

    private void loadRelatedNews() {
        loadRelatedNews(activity, newsInfo, new Action2<List<NewsDetailListInfo>, TopNewsInfo>() {
            @Override
            public void call(List<NewsDetailListInfo> rows, TopNewsInfo recommend) {
                view.onRelatedNewsLoaded(rows);
                view.onRecommendNewsLoaded(recommend);
            }
        });
    }

    /** The articles related to the article, a row each, and the first of them, which is recommended. */
    public static void loadRelatedNews(final Activity activity, TopNewsInfo newsInfo,
                                       final Action2<List<NewsDetailListInfo>, TopNewsInfo> loaded) {
        Map<String, String> params = new HashMap<>();
        params.put("url", newsInfo.getUrl());
        params.put("type", newsInfo.getType() == null ? "" : newsInfo.getType());
        ServiceFactory.create(ApiService.class).getRelatedNews(ApiUrls.newsRelatedUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (activity.isFinishing() || list.isEmpty()) {
                        return;
                    }
                    List<NewsDetailListInfo> rows = new ArrayList<>();
                    for (NewsEntity entity : list) {
                        NewsDetailListInfo row = new NewsDetailListInfo();
                        row.setType(4);
                        row.setExtraObj(entity);
                        rows.add(row);
                    }
                    NewsEntity first = list.get(0);
                    TopNewsInfo recommend = new TopNewsInfo();
                    recommend.setUrl(first.getUrl());
                    recommend.setTopic(first.getTopic());
                    recommend.setType(first.getType());
                    loaded.call(rows, recommend);
                }, error -> {
                });
    }

    /**
     * The article's first comments are in: an article known by its address alone takes the title
     * and source of the answer; one that takes no comments (isban) loses its comment bar.
     */
    public void onCommentsLoaded(ReviewInfo reviewInfo) {
        TopNewsInfo answer = reviewInfo.getTopNewsInfo();
        if (TextUtils.isEmpty(newsInfo.getTopic()) && answer != null) {
            newsInfo.setTopic(answer.getTopic());
            newsInfo.setSource(answer.getSource());
        }
        if (reviewInfo.getIsban() > 0) {
            view.hideCommentBar();
        }
    }

    public CommentActionPresenter getCommentLoader() {
        return commentLoader;
    }

    public void reviewArticle(String content, String newsType, CommentDialogPresenter.ReviewCallback callback) {
        commentLoader.reviewArticle(content, newsType, callback);
    }

    public void reviewUser(CommentInfo comment, String content, String rank, String newsType, boolean showAtPerson,
                           List<CommentAtInfo> atList, CommentAtInfo atInfo, CommentDialogPresenter.ReviewCallback callback) {
        commentLoader.reviewUser(comment, content, rank, newsType, showAtPerson, atList, atInfo, callback);
    }

    /** The like button of a comment row (the row has counted the like). */
    public void onCommentClick(CommentInfo comment, String newsType) {
        commentLoader.zanComment(comment, newsType);
    }

    public void setCommentCounts(int hotCount, int newCount) {
        ActionReporter.report("newsdetail_comments", hotCount + "@" + newCount);
    }

    /** Adds the article to the favourites, or takes it out. */
    public void collect() {
        FavoriteSyncManager favorites = FavoriteSyncManager.getInstance();
        if (favorites.isFavorite(newsInfo)) {
            favorites.removeFavorite(newsInfo);
            view.onFavoriteRemoved();
        } else {
            favorites.addFavorite(newsInfo);
            view.onFavoriteAdded();
        }
    }

    /** After a sign-in from the favourite's guide: the favourites go to the user's account. */
    public void syncFavorites() {
        FavoriteSyncManager.getInstance().syncFavorites();
        view.onFavoriteChanged();
    }

    /** A user not signed in is reminded once to sign in (to earn by sharing); then the panel opens. */
    public void requestShare() {
        if (!shareReminded && !LoginHelper.getInstance(activity).isLogin()) {
            shareReminded = true;
            if (entry != null) {
                entry.showRemindLoginDialog();
            } else {
                view.showRemindLoginDialog();
            }
            return;
        }
        List<Image> images = newsInfo.getMiniimg();
        Image cover = images == null || images.isEmpty() ? null : images.get(0);
        if (entry != null) {
            entry.onShare(cover == null ? "" : cover.getSrc(), newsInfo.getTopic(), imageContent, newsInfo.getUrl(),
                    "", "", newsInfo.getType());
            return;
        }
        view.onShareInfoReady(newsInfo.getUrl(), cover == null ? "" : cover.getSrc(),
                cover == null ? "" : String.valueOf(cover.getImgwidth()), cover == null ? "" : String.valueOf(cover.getImgheight()),
                newsInfo.getTopic(), "", "");
    }

    public void onMoreClick() {
        view.showConfigDialog();
    }

    public void feedbackError() {
        feedbackError(activity, newsInfo, type, index);
    }

    /** The error report for the article. */
    public static void feedbackError(Activity activity, TopNewsInfo newsInfo, String type, String index) {
        Intent intent = new Intent(activity, FeedBackErrorActivity.class);
        intent.putExtra(FeedBackErrorActivity.EXTRA_NEWS_INFO, newsInfo);
        intent.putExtra("type", type);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    public void onAdClick(NewsEntity ad, View adView, AdLocationInfo location) {
        ActionReporter.report("newsdetail_ad_click", ad.getUrl());
    }

    public void reportAdShow(int position, NewsEntity ad) {
        ActionReporter.report("newsdetail_ad_show", position + "@" + ad.getUrl());
    }

    public void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public void saveScrollPosition(String tag, int offset) {
        POSITIONS.put(newsInfo.getUrl(), new NewsDetailScrollPosition(tag, offset));
    }

    public void onListScroll(int firstVisible, int lastVisible) {
        view.onPositionChanged(firstVisible);
    }

    public void onTouchUp() {
    }

    public void handleNotify(NotifyMsgEntity msg) {
        if (msg.getCode() == NOTIFY_THEME) {
            view.onDisplayModeChanged(AppConfig.isNightMode ? 0 : 1);
        } else if (msg.getCode() == NOTIFY_TEXT_SIZE && webView != null) { // the picture set has no page
            applyTextSize();
            view.notifyListChanged();
        }
    }

    /** The page's text at the size the settings keep (the middle size is 100%). */
    private void applyTextSize() {
        webView.setTextZoom(SpUtils.getInt(activity, "text_size", ResourceUtils.MIDDLE) * 100 / ResourceUtils.MIDDLE);
    }

    /** Back: from outside the app, the main screen opens first. */
    public void onBack() {
        ResourceUtils.getActivityHelper(activity).prepareExit(activity,
                BackstageHelper.isFromBackstage(activity, from, backstageRunning));
        onExit();
        activity.finish();
    }

    /** The screen is left (back, a pull that closes it, a swipe). */
    public void onExit() {
        if (currentTag != null) {
            ActionReporter.report("newsdetail_exit", currentTag + "@" + newsInfo.getUrl());
        }
    }

    public void onStartActivity() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        view.releaseWebView();
    }
}
