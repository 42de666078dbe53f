/*
 * Shows web search results for one keyword inside a WebView, as one tab of a search pager, in
 * question-answer or image mode depending on the type argument. newInstance stores the keyword and
 * type, onCreate reads them, and loading waits until the view exists and the tab is visible;
 * search() resets the keyword and follows the same path. While a page loads, a worker thread
 * fetches the loading animation and posts it to a handler. Progress reaching 100 or a load error
 * switches between the content and error layouts and injects scripts. Link taps and the JS bridge
 * open a detail activity, and codes from a shared notifier refresh the theme or rebuild the
 * WebView.
 */
package com.cyralin.eastfirst.business.search.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConfig2;
import com.cyralin.eastfirst.business.newsdetail.presentation.presenter.impl.ImageSaver;
import com.cyralin.eastfirst.business.search.data.stat.SearchStatTracker;
import com.cyralin.eastfirst.business.search.view.activity.SearchDetailActivity;
import com.cyralin.eastfirst.business.search.view.widget.SearchNoDataView;
import com.cyralin.eastfirst.business.share.view.dialog.BaseShareDialog;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.widget.SearchScrollViewPager;
import com.cyralin.eastfirst.utils.PermissionUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.javascript.JavaScriptBridge;
import com.cyralin.eastfirst.utils.javascript.JavaScriptEntity;
import com.cyralin.eastfirst.utils.javascript.JavaScriptHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Observable;
import java.util.Observer;

public class WebSearchFragment extends Fragment implements Observer {

    private static final String SEARCH_CONTENT_KEY = "search_content";
    private static final String SEARCH_TYPE_KEY = "search_type";
    /**
     * Built per instance from ApiUrls.webSearchUrl; the trailing "?" lets loadSearch append the
     * query string directly.
     */
    private final String WENDA_SEARCH_URL = ApiUrls.webSearchUrl + "wenda/search/?";
    private final String IMAGE_SEARCH_URL = ApiUrls.webSearchUrl + "image/i?";
    /**
     * Any finished page URL containing this mark turns off horizontal paging through
     * SearchScrollViewPager.canScroll.
     */
    private static final String HASH_MARK = "#";
    // 搜索类型：问答 0，图片 1
    private static final int TYPE_WENDA = 0, TYPE_IMAGE = 1;
    // 显示动画的消息
    private static final int MSG_SHOW_ANIMATION = 0;
    /**
     * Page scripts reach SearchJsBridge under this global name; the field is public and not final.
     */
    public static String JS_INTERFACE_NAME = "__webSearchJSTag";
    /**
     * Captured in onCreate and used for intents, dialogs, asset reads and the share dialog.
     */
    private Activity hostActivity;
    /**
     * Tracks the last visibility hint so onCreateView knows whether to start the search at once.
     */
    private boolean visibleToUser = false;
    /**
     * rootView is kept across view recreation so the WebView and its page survive; dialogView
     * holds the long-press dialog content.
     */
    private View rootView, dialogView;
    // 加载/错误显示的界面
    private LinearLayout webContainer, errorLayout, loadingLayout;
    private TextView errorTextView; // 错误文字内容
    private ImageView errorImage, loadingImage;// 错误图片,加载图
    private View nightShadeView; // 阴影层
    private WebView webView;
    private WebSettings webSettings;
    private JavaScriptHelper jsHelper;
    private AnimationDrawable loadingAnimation;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it; each long press on an image
     * replaces it.
     */
    private Dialog longClickDialog;

    /**
     * Set true when progress reaches 100, and false on load errors or a not-found page title;
     * showContentOrError uses it to choose content or error.
     */
    private boolean pageLoaded; // 页面是否加载成功
    /**
     * True once any page reached 100%; while false, becoming visible triggers loadSearch, and
     * search() resets it.
     */
    private boolean loaded;
    // 数据
    private String keyword;
    /**
     * Also passed to the page-stat tracker and to the share dialog as the original URL.
     */
    private String searchUrl;// 搜索地址，也用于统计传值
    /**
     * Stays 0 (question-answer) when no arguments are present.
     */
    private int searchType = 0;
    /**
     * Set in onPageFinished; while null, the visibility hint leaves canScroll untouched.
     */
    private String currentUrl;// 最后加载完成的页面地址
    private SearchNoDataView noDataView;


    /**
     * 实例化
     *
     * @param content, 搜索关键词
     * @param type,    搜索类型：问答 0，图片 1
     */
    public static WebSearchFragment newInstance(String content, int type) {
        // Arguments survive fragment recreation, and search() later overwrites the keyword in this
        // same bundle.
        WebSearchFragment fragment = new WebSearchFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_CONTENT_KEY, content);
        args.putInt(SEARCH_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the keyword stays null, which loadSearch treats as empty and answers
        // with the no-data view.
        Bundle arg = getArguments();
        if (arg != null) {
            keyword = arg.getString(SEARCH_CONTENT_KEY);
            searchType = arg.getInt(SEARCH_TYPE_KEY);
        }
        loaded = false;
        hostActivity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // canScroll is static and shared by every tab, so the lock is re-applied for this tab's
        // page whenever it becomes visible; for example a current URL ending in "#x" sets it to
        // false.
        if (isVisibleToUser && currentUrl != null) {
            if (currentUrl.contains(HASH_MARK)) {
                SearchScrollViewPager.canScroll = false;
            } else {
                SearchScrollViewPager.canScroll = true;
            }
        }
        // Lazy load: only when the view already exists; otherwise onCreateView starts the search
        // once it builds the view.
        if (!loaded && isVisibleToUser && rootView != null) {
            loadSearch();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The first call inflates, registers the observer and builds the WebView; later calls
        // reuse rootView and first detach it from its old parent, since a view can have only one
        // parent.
        if (rootView == null) {
            // Registered once here and removed in onDestroy.
            NotifyCenter.getInstance().addObserver(this);
            rootView = inflater.inflate(R.layout.fragment_searchtab_webview, container, false);
            initViews(rootView);
            if (visibleToUser) {
                loadSearch();
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public void search(String content) {
        // Storing the keyword in the arguments keeps it across fragment recreation.
        getArguments().putString(SEARCH_CONTENT_KEY, content);
        keyword = content;
        loaded = false;
        // Content stays hidden until the new result page finishes and showContentOrError reveals
        // it.
        if (webContainer != null) {
            webContainer.setVisibility(View.GONE);
        }
        // When hidden, the reset loaded flag makes setUserVisibleHint run the search later.
        if (visibleToUser) {
            loadSearch();
        }
    }

    @SuppressLint("InlinedApi")
    public void initViews(View rootView) {
        nightShadeView = rootView.findViewById(R.id.view_night_shade);
        webContainer = (LinearLayout) rootView.findViewById(R.id.ll_webcontent);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading_error);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading);
        errorLayout.setOnClickListener(clickListener);
        errorTextView = (TextView) rootView.findViewById(R.id.tv_loading_error);
        errorImage = (ImageView) rootView.findViewById(R.id.iv_loading_error);
        loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
        noDataView = (SearchNoDataView) rootView.findViewById(R.id.layout_no_data);
        // The WebView needs webContainer, found above, so the lookups must come first;
        // updateNightMode likewise needs every view.
        initWebView();
        updateNightMode();
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
    public void initWebView() {
        // The WebView is only created while attached to an activity; otherwise webView stays null
        // and loadUrl ignores calls.
        if (getActivity() != null) {
            android.widget.LinearLayout.LayoutParams webParams =
                    new android.widget.LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            webView = new WebView(getActivity());
            // Clearing the container keeps a single WebView in it when this runs again after
            // destroyWebView.
            webContainer.removeAllViews();
            webContainer.addView(webView, webParams);
            webSettings = webView.getSettings();
            // 在UA末尾追加 /mso_sdk 标识
            String ua = webSettings.getUserAgentString();// 浏览器UA
            // The contains check stops the suffix from being appended twice to the same settings.
            if (!ua.contains("/mso_sdk")) {
                webSettings.setUserAgentString(ua + "/mso_sdk");
            }
            webSettings.setJavaScriptEnabled(true);
            // Results are fetched fresh each time rather than served from the cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(false);
            // 支持弹出js窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAppCacheEnabled(false);
            // The bridge is registered before any page loads, so scripts can call it from the very
            // first page.
            jsHelper = new JavaScriptHelper(new SearchJsBridge(), JS_INTERFACE_NAME);
            jsHelper.addJavascriptInterface(webView);
            webView.setWebViewClient(pageClient);
            webView.setWebChromeClient(chromeClient);
            webView.setOnLongClickListener(longClickListener);
            // Runs the JavaScriptEntity script; it is run again at each page start and after each
            // full load.
            loadUrl(JavaScriptEntity.JAVASCRIPT_GET_SEARCH360);
        }
    }

    public void updateNightMode() {
        // 夜间模式下显示阴影
        if (AppConfig.isNightMode) {
            nightShadeView.setVisibility(View.VISIBLE);
            loadingLayout.setBackgroundResource(R.color.bg_news_night);
            errorLayout.setBackgroundResource(R.color.bg_news_night);
            errorTextView.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            nightShadeView.setVisibility(View.GONE);
            loadingLayout.setBackgroundResource(R.color.main_white_day);
            errorLayout.setBackgroundResource(R.color.main_white_day);
            errorTextView.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
        // The no-data view applies its own theme colors.
        noDataView.applyTheme();
    }

    @SuppressLint("NewApi")
    public void loadSearch() {
        // An empty or null keyword sends no request and leaves loaded false.
        if (StringUtils2.isEmpty(keyword)) {
            showNoData();
        } else {
            hideNoData();
            startLoadingAnimation();
            // Holds the query string; for a type other than the two known ones both parts stay
            // empty and searchUrl ends up empty.
            String type = "";
            switch (searchType) {
                case TYPE_WENDA:
                    searchUrl = WENDA_SEARCH_URL;
                    // Example: keyword "a b" is form-encoded to "a+b", giving WENDA_SEARCH_URL +
                    // "q=a+b" followed by the fixed srcg parameter.
                    type = "q=" + URLEncoder.encode(keyword) + "&srcg=dongfangtoutiao_1";
                    break;
                case TYPE_IMAGE:
                    searchUrl = IMAGE_SEARCH_URL;
                    // Image search adds a src parameter before the same srcg parameter.
                    type = "q=" + URLEncoder.encode(keyword) + "&src=home&srcg=dongfangtoutiao_1";
                    break;
                default:
                    searchUrl = "";
                    break;
            }
            searchUrl += type;
            loadUrl(searchUrl);
        }
    }

    private void loadUrl(String url) {
        // webView is null before initWebView succeeds and after destroyWebView, so calls then are
        // dropped.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private void showNoData() {
        noDataView.showDefaultNoResult();
    }

    private void hideNoData() {
        // Only calls hide when the view is actually showing.
        if (noDataView.getVisibility() == View.VISIBLE) {
            noDataView.hide();
        }
    }

    public void copyToClipboard(Context activity, String strCopy) {
        // Copies only when the channel check passes or hasPermission(activity, null) returns true;
        // otherwise the call does nothing. The SDK check matches ClipData's minimum API, and any
        // exception is printed and swallowed.
        if (AppConfig2
                .isSpecialChannel(DeviceUtils.getChannel(AppConfig.getContext())) || PermissionUtils
                .hasPermission(activity, null)) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard =
                            (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(
                            ClipData.newPlainText("simple text", strCopy));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is tracked only for image search; searchUrl is still null if no search has
        // run yet.
        if (searchType == TYPE_IMAGE) {
            SearchStatTracker.trackPageStart(searchUrl, null, null, null, "3");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchType == TYPE_IMAGE) {
            SearchStatTracker.trackPageEnd();
        }
    }

    @Override
    public void onDestroy() {
        // Deregistering first means update() cannot rebuild the WebView while it is being
        // destroyed.
        NotifyCenter.getInstance().deleteObserver(this);
        destroyWebView();
        super.onDestroy();
    }

    /**
     * 开启动画
     */
    private void showLoading(int what) {
        // Only the loading layout stays visible; the night shade is hidden so it does not darken
        // the animation.
        errorLayout.setVisibility(View.GONE);
        webContainer.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        nightShadeView.setVisibility(View.GONE);
        int id = AppConfig.isNightMode ? R.drawable.anim_nativeload_night : R.drawable.anim_nativeload;
        // The drawable is fetched on a new thread and handed to animationHandler, which starts the
        // animation on the handler's thread.
        new Thread(new LoadingAnimationTask(id, what)).start();
    }

    /**
     * 开始加载动画
     */
    public void startLoadingAnimation() {
        showLoading(MSG_SHOW_ANIMATION);
    }

    /**
     * 结束加载动画
     */
    public void stopLoadingAnimation() {
        // Before the handler has delivered the drawable, loadingAnimation is null and this call
        // changes nothing.
        if (loadingAnimation != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    /**
     * Called from both the progress callback and onReceivedError, so it runs after success and
     * failure alike.
     */
    public void showContentOrError() {
        if (pageLoaded) { // 请求成功
            webContainer.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            // 夜间模式下显示阴影
            if (AppConfig.isNightMode) {
                nightShadeView.setVisibility(View.VISIBLE);
            } else {
                nightShadeView.setVisibility(View.GONE);
            }
        } else { // 请求失败
            webContainer.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.load_network_error);
            errorTextView.setText(ResourceUtils.getString(R.string.load_network_error));
            nightShadeView.setVisibility(View.GONE);
        }

        // Runs the same script again once the page has loaded.
        jsHelper.excuteJavaScript(webView, JavaScriptEntity.JAVASCRIPT_GET_SEARCH360);

        String defaultTouchCatchJS;
        try {
            // 读取并注入 assets 中的 touchmode.js
            InputStream inputStream = hostActivity.getAssets().open("touchmode.js");
            // Sizes the buffer from available() and fills it with a single read, then decodes it
            // as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            defaultTouchCatchJS = new String(buffer, "utf8");

            // Wrapping the asset text in an immediately called function keeps its variables out of
            // the page's global scope.
            jsHelper.excuteJavaScript(webView,
                    "javascript:(function(){" + defaultTouchCatchJS + "})();");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Injects the script at the start of every navigation, not only the first load.
            loadUrl(JavaScriptEntity.JAVASCRIPT_GET_SEARCH360);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Remembered so setUserVisibleHint can re-apply the paging lock later.
            currentUrl = url;
            if (url.contains(HASH_MARK)) {
                SearchScrollViewPager.canScroll = false;
            } else {
                SearchScrollViewPager.canScroll = true;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account,
                String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean overrideUrl = false;

            // Links under webSearchUrl + "wenda/" or + "mclick" open in SearchDetailActivity and
            // return true, so the WebView does not load them itself; all other URLs load in place.
            if (url.contains(ApiUrls.webSearchUrl + "wenda/") || url
                    .contains(ApiUrls.webSearchUrl + "mclick")) {
                Intent searchIntent = new Intent(hostActivity, SearchDetailActivity.class);
                searchIntent.putExtra("from", 0);
                searchIntent.putExtra("key", 0);
                searchIntent.putExtra("word", keyword);
                searchIntent.putExtra("url", url);
                // This path asks the detail screen to close and uses zilanwei 4, where the JS
                // bridge passes 3 and no close flag.
                searchIntent.putExtra("close", true);
                searchIntent.putExtra("zilanwei", 4);

                hostActivity.startActivity(searchIntent);

                overrideUrl = true;
            }

            return overrideUrl;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // Marks the failure first so showContentOrError shows the error layout, then stops the
            // animation.
            pageLoaded = false;
            showContentOrError();
            stopLoadingAnimation();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Both buttons and the back key cancel the handler, so a page whose certificate fails
            // is never loaded.
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setMessage("ssl证书验证失败");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean result;
                    // Only the release of the back key is consumed; the dialog is dismissed here
                    // by hand.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel();
                        dialog.dismiss();
                        result = true;
                    } else {
                        result = false;
                    }
                    return result;
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100% both flags are set; if the title is empty, neither content nor error is
            // shown and the loading layout remains.
            if (newProgress == 100) {
                pageLoaded = true;
                loaded = true;
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // isAdded guards getString, which needs an attached fragment; a title equal to
                    // either not-found string counts as a failed load.
                    if (isAdded() && getActivity() != null && (getString(R.string.can_not_find_webview)
                            .equals(title) || getString(
                            R.string.can_not_find_webview02).equals(title))) {
                        pageLoaded = false;
                    }
                    showContentOrError();
                    stopLoadingAnimation();
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            // Pages report touch mode through console messages; "$TransitionMode#transition:OK"
            // stops parent views from intercepting touches, and any other suffix gives touches
            // back to them.
            String message = consoleMessage.message();
            if (!TextUtils.isEmpty(message)) {
                String transitionPrefix = "$TransitionMode#transition:";
                if (message.startsWith(transitionPrefix)) {
                    String content = message.substring(transitionPrefix.length());
                    if (content.equals("OK")) {
                        webView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        webView.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }

            return super.onConsoleMessage(consoleMessage);
        }
    };

    class SearchJsBridge implements JavaScriptBridge {
        @JavascriptInterface
        public void setHeight(String heightOfIframe) {
        }

        @JavascriptInterface
        public void openWebView(String url) {
            Intent searchIntent = new Intent(hostActivity, SearchDetailActivity.class);
            searchIntent.putExtra("from", 0);
            searchIntent.putExtra("key", 0);
            searchIntent.putExtra("word", keyword);
            searchIntent.putExtra("url", url);
            searchIntent.putExtra("zilanwei", 3);
            hostActivity.startActivity(searchIntent);
        }

        @JavascriptInterface
        public void share(String title, String url, String content) {
            // Each value is URL-decoded; null or empty input becomes "".
            final String strTitle = decodeParam(title);
            final String strUrl = decodeParam(url);
            final String strContent = decodeParam(content);

            share3(strTitle, strUrl, strContent);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_loading_error:
                    // Retry from the error layout rebuilds the WebView completely, then runs the
                    // search again.
                    destroyWebView();
                    initWebView();
                    loadSearch();
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View weview) {
            boolean isSave = false;
            //长按图片保存
            final WebView.HitTestResult result = ((WebView) weview).getHitTestResult();
            if (result != null) {
                int type = result.getType();
                if (type != WebView.HitTestResult.UNKNOWN_TYPE) {
                    switch (type) {
                        case WebView.HitTestResult.IMAGE_TYPE:
                        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                            // For both image hit types the extra carries the image URL that is
                            // later saved.
                            final String extra = result.getExtra();
                            longClickDialog = new Dialog(hostActivity, R.style.WeslyDialog);
                            dialogView = LayoutInflater.from(hostActivity)
                                    .inflate(R.layout.pupwindow_pictrue_longclick_save, null);
                            longClickDialog.setContentView(dialogView);

                            LinearLayout mBottomLayout = (LinearLayout) dialogView.findViewById(R.id.ll_bg);
                            TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancle);
                            TextView pictrueSave = (TextView) dialogView.findViewById(R.id.tv_pictrue_save);
                            View view_line = dialogView.findViewById(R.id.view_line);
                            if (AppConfig.isNightMode) {
                                mBottomLayout.setBackgroundResource(R.color.news_detail_titlebar_night);
                                view_line.setBackgroundResource(R.color.common_line_night);
                                cancel.setTextColor(ResourceUtils.getColor(R.color.common_text_black_night));
                                pictrueSave.setTextColor(ResourceUtils.getColor(R.color.common_text_black_night));
                            } else {
                                mBottomLayout.setBackgroundResource(R.color.tab_text_color_selected_day);
                                view_line.setBackgroundResource(R.color.channel_btn_bg_bound);
                                cancel.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
                                pictrueSave.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
                            }
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (longClickDialog != null) {
                                        longClickDialog.dismiss();
                                    }
                                }
                            });

                            // Dismisses first, then hands the image URL to ImageSaver.
                            pictrueSave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (longClickDialog != null) {
                                        longClickDialog.dismiss();
                                    }
                                    ImageSaver imageSaver = new ImageSaver(hostActivity);
                                    imageSaver.save(extra);
                                }
                            });

                            // Styled as a full-width sheet anchored to the bottom of the screen.
                            Window window = longClickDialog.getWindow();
                            window.setWindowAnimations(R.style.AnimBottom); //设置窗口弹出动画
                            window.setGravity(Gravity.BOTTOM); //dialog显示在底部
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.WRAP_CONTENT);  //设置窗口宽度为充满全屏

                            longClickDialog.setCanceledOnTouchOutside(true); //点击外部可关闭Dialog
                            longClickDialog.show();
                            break;
                        default:
                            break;
                    }
                    isSave = true;
                }
            }
            return isSave;
        }

    };

    public void destroyWebView() {
        // Detaches the WebView before stopping and destroying it, then nulls the field so loadUrl
        // ignores later calls; any exception, such as when no WebView was ever created, is
        // printed.
        try {
            webContainer.removeAllViews();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Assumes every notification argument is a NotifyMsgEntity; code 17 refreshes the theme,
        // codes 0, 2 and 48 rebuild and reload, and all others are ignored.
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) arg;
        int code = notifyMsgEntity.getCode();

        if (code == 17) {
            updateNightMode();
        } else if (code == 0 || code == 2 || code == 48) {
            destroyWebView();
            initWebView();
            loadSearch();
        }
    }

    /**
     * Example: "a%20b" and "a+b" both decode to "a b"; null or empty input returns "".
     */
    private String decodeParam(String share) {
        String str = "";
        if (!TextUtils.isEmpty(share)) {
            try {
                str = URLDecoder.decode(share, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return str;
    }

    private void share3(String shareTitle, String shareUrl, String docid) {
        // Any running LoginHelper is stopped before the share dialog opens.
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isRunning()) {
            LoginHelper.getInstance(ResourceUtils.getContext()).stop();
        }
        // The content field receives the decoded page content from the bridge; the title is set
        // before and again after prepare().
        ShareDialog shareDialog = new ShareDialog(hostActivity, "112");
        shareDialog.setTitle(shareTitle);
        shareDialog.setContent(docid);
        ((BaseShareDialog) shareDialog).setShareUrl(shareUrl);
        ((BaseShareDialog) shareDialog).setSubTitle(getString(R.string.down_dftoutiao));
        shareDialog.prepare();
        shareDialog.setTitle(shareTitle);
        shareDialog.setMode(0);
        // The search URL, not the shared URL, is passed as the original URL.
        shareDialog.setOriginalUrl(searchUrl);
        shareDialog.setFlag(false);
        shareDialog.setClassify("Search");
        shareDialog.showDialog("4");
    }

    /**
     * Carries a drawable resource id and message code to the worker thread; an id of -1 sends a
     * null drawable.
     */
    class LoadingAnimationTask implements Runnable {

        private int resId;
        private int what;

        public LoadingAnimationTask(int resId, int what) {
            this.resId = resId;
            this.what = what;
        }

        @Override
        public void run() {
            Drawable drawable = null;
            if (resId != -1) {
                // The drawable is loaded off the main thread from the application context's
                // resources.
                drawable = ResourceUtils.getContext().getResources().getDrawable(resId);
            }
            // Queues the message on animationHandler's looper with the drawable as its object.
            animationHandler.obtainMessage(what, drawable).sendToTarget();
        }
    }

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * fragment; the default dispatch runs first, then the switch.
     */
    Handler animationHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_ANIMATION:
                    if (loadingImage != null) {
                        loadingImage.setBackgroundDrawable((Drawable) msg.obj);
                        // Reads back the drawable just set; it is null when the task sent no
                        // drawable, and the null check then skips start().
                        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                        if (null != loadingAnimation) {
                            loadingAnimation.start();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
