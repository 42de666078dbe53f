/*
 * Shows a search result page in a WebView built in code, along with a loading animation, an error
 * panel that retries on tap, a progress title bar and day or night colours. onCreate builds the
 * views and the WebView, then reads the intent extras and loads the given URL. Progress reaching
 * 100 and load errors both lead into unregisterEventBusOnce, which uses the shared pageLoaded flag
 * to choose between the page and the error panel and then injects scripts. The title and URL of
 * each finished page feed the share dialog, and page scripts can open nested copies of this
 * activity or share content through SearchJsBridge. readWakeAppType tears the WebView down on
 * retry and on destroy.
 */
package com.cyralin.eastfirst.business.search.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsdetail.presentation.presenter.impl.ImageSaver;
import com.cyralin.eastfirst.business.search.data.stat.SearchStatTracker;
import com.cyralin.eastfirst.business.search.view.fragment.WebSearchFragment;
import com.cyralin.eastfirst.business.search.view.widget.SearchDetailTitleView;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.javascript.JavaScriptBridge;
import com.cyralin.eastfirst.utils.javascript.JavaScriptEntity;
import com.cyralin.eastfirst.utils.javascript.JavaScriptHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Observable;
import java.util.Observer;

public class SearchDetailActivity extends BaseActivity implements View.OnClickListener, Observer {

    private static final String URL_KEY = "url";
    /**
     * Serves both as the fallback for int intent extras and as the what code of the
     * loading-animation message that handler matches.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * applyTheme and a successful load show this overlay in night mode; the loading and error
     * states hide it.
     */
    private View nightShadeView;
    private LinearLayout webContainer;
    private JavaScriptHelper javaScriptHelper;

    //断网
    private LinearLayout errorLayout;
    private TextView errorTextView;
    private ImageView errorImageView;

    private LinearLayout loadingLayout;
    private ImageView loadingImageView;
    private AnimationDrawable loadingAnimation;

    private SearchDetailTitleView titleView;
    private TextView titleTextView;

    public String searchWord = "";
    /**
     * Holds the int extra "zilanwei" as a string, "0" when absent, and is passed to
     * SearchStatTracker.trackPageStart on every resume.
     */
    private String zilanWei = "0";

    /**
     * Starts as the intent URL and is replaced in onPageFinished by the URL of each finished page
     * with a non-empty title; statistics and sharing read it.
     */
    private String pageUrl;
    private String pageTitle;
    /**
     * Set true when progress reaches 100 and cleared by load errors or by a title matching an
     * error-page string; unregisterEventBusOnce reads it to choose between the page and the error
     * panel.
     */
    private boolean pageLoaded;

    private Dialog longClickDialog;
    private View longClickDialogView;

    private int fromSource;
    private int sourceKey;

    private WebView webView;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initIntentData, because initIntentData uses titleView and
        // loads into the WebView that initViews creates.
        setContentView(R.layout.activity_search_detail);
        initViews();
        initIntentData();
    }

    private void initViews() {
        nightShadeView = findViewById(R.id.view_night_shade);
        webContainer = (LinearLayout) findViewById(R.id.ll_webcontent);

        errorLayout = (LinearLayout) findViewById(R.id.layout_loading_error);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        errorLayout.setOnClickListener(this);
        errorTextView = (TextView) findViewById(R.id.tv_loading_error);
        errorImageView = (ImageView) findViewById(R.id.iv_loading_error);
        loadingImageView = (ImageView) findViewById(R.id.iv_loading);
        titleView = (SearchDetailTitleView) findViewById(R.id.rl_titleBarWidget_titleBar);
        titleTextView = (TextView) findViewById(com.facebook.R.id.title);
        titleView.setNewsDetailTitleViewListener(titleViewListener);
        titleTextView.setText(getString(R.string.app_name));
        // The app name stays as the share title until a loaded page reports a non-empty title.
        pageTitle = getString(R.string.app_name);
        initWebView();

        applyTheme();
    }

    private void initWebView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // A fresh WebView replaces whatever the container held, which lets the retry path call
        // this again after the old one is destroyed.
        webView = new WebView(SearchDetailActivity.this);
        webContainer.removeAllViews();
        webContainer.addView(webView, params);
        webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        // The suffix is appended only when it is missing from the agent string.
        if (!ua.contains("/mso_sdk"))
            webSettings.setUserAgentString(ua + "/mso_sdk");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(false);
        //开启JS接口
        javaScriptHelper = new JavaScriptHelper(new SearchJsBridge(), WebSearchFragment.JS_INTERFACE_NAME);
        javaScriptHelper.addJavascriptInterface(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setOnLongClickListener(longClickListener);

        // Loads the JAVASCRIPT_GET_SEARCH360 entry into the new WebView at once; initIntentData
        // loads the intent URL after it.
        showRedBagReceivedDialog(JavaScriptEntity.JAVASCRIPT_GET_SEARCH360);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        fromSource = intent.getIntExtra("from", DEFAULT_VALUE);
        sourceKey = intent.getIntExtra("key", DEFAULT_VALUE);
        searchWord = intent.getStringExtra("word");
        String url = intent.getStringExtra("url");
        // A missing "zilanwei" extra becomes the string "0".
        zilanWei = String.valueOf(intent.getIntExtra("zilanwei", DEFAULT_VALUE));
        // close=true, as sent by SearchJsBridge.openWebView for nested pages, makes the title bar
        // update its close button.
        if (intent.getBooleanExtra("close", false)) {
            titleView.updateCloseVisibility();
        }
        this.pageUrl = url;
        // The loading panel appears before the request starts and is hidden only through the
        // chrome or error callbacks.
        showLoading();
        showRedBagReceivedDialog(url);
    }

    /**
     * Loads the given URL into the current WebView, and does nothing while the field is null after
     * readWakeAppType.
     */
    private void showRedBagReceivedDialog(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Recolours the panels and the title for the current AppConfig.isNightMode; it runs at startup
     * and again when update receives code 17.
     */
    private void applyTheme() {
        if (AppConfig.isNightMode) {
            nightShadeView.setVisibility(View.VISIBLE);
            loadingLayout.setBackgroundResource(R.color.bg_news_night);
            errorTextView.setTextColor(ResourceUtils.getColor(R.color.color_3));
            errorLayout.setBackgroundResource(R.color.bg_news_night);
            titleTextView.setTextColor(getResources().getColor(R.color.text_night_color_one));
        } else {
            nightShadeView.setVisibility(View.GONE);
            loadingLayout.setBackgroundResource(R.color.main_white_day);
            errorTextView.setTextColor(ResourceUtils.getColor(R.color.color_7));
            errorLayout.setBackgroundResource(R.color.main_white_day);
            titleTextView.setTextColor(getResources().getColor(R.color.font_login_black));
        }
        titleView.applyTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSoftKeyboard();
        // Reports pageUrl as it is at this moment, so after navigation inside the page the next
        // resume reports the latest finished URL.
        SearchStatTracker.trackPageStart(pageUrl, null, null, null, zilanWei);
        // webView is null between readWakeAppType and the next initWebView, hence the check.
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SearchStatTracker.trackPageEnd();
        if (webView != null)
            webView.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error panel retries: the old WebView is destroyed, a new one is built
            // and the intent URL is loaded again behind the loading panel. initWebView must come
            // before initIntentData, which loads into the new WebView.
            case R.id.layout_loading_error:
                readWakeAppType();
                initWebView();
                initIntentData();
                break;
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Clearing the flag first makes unregisterEventBusOnce show the error panel rather
            // than the page.
            pageLoaded = false;
            unregisterEventBusOnce();
            hideLoading();
        }


        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
            // Both buttons and the back key cancel the handler, so a page with a certificate error
            // never goes on loading; the dialog only informs the user.
            AlertDialog.Builder builder = new AlertDialog.Builder(SearchDetailActivity.this);
            builder.setMessage("ssl证书验证失败");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sslErrorHandler.cancel();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sslErrorHandler.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Only the key-up of back is handled, so a single press cancels and dismisses
                    // once.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                        sslErrorHandler.cancel();
                        dialogInterface.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Records the title and URL of each finished page for sharing and statistics, and marks
        // the load failed if the title equals one of three error-page strings. A page with an
        // empty title leaves both fields unchanged. Nothing here changes the panels;
        // onProgressChanged and onReceivedError do that.
        public void onPageFinished(WebView view, String url) {//页面加载完成
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (getString(R.string.can_not_find_webview).equals(title)
                        || getString(R.string.can_not_find_webview02).equals(title)
                        || getString(R.string.can_not_find_network).equals(title)) {
                    pageLoaded = false;
                }
                pageTitle = title;
                pageUrl = url;
            }
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Every progress update also moves the bar in the title view.
            titleView.setProgress(newProgress);
            // At 100 the load counts as done unless the title matches one of two error strings; a
            // page titled with the can_not_find_webview text ends with pageLoaded false and the
            // error panel shown. If the title is empty the panels are left as they are, so the
            // loading panel stays until an error arrives.
            if (newProgress == 100) {
                pageLoaded = true;
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (SearchDetailActivity.this != null) {
                        if (getString(R.string.can_not_find_webview).equals(title)
                                || getString(R.string.can_not_find_webview02).equals(title)) {
                            pageLoaded = false;
                        }
                    }
                    unregisterEventBusOnce();
                    hideLoading();
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            // Page scripts signal touch handling through console output. A message
            // "$TransitionMode#transition:OK" asks the parent views not to intercept touches, so
            // the WebView keeps the gesture. Any other text after the prefix gives interception
            // back to them.
            String msg = message.message();
            if (!TextUtils.isEmpty(msg)) {
                String transition = "$TransitionMode#transition:";
                if (msg.startsWith(transition)) {
                    String mode = msg.substring(transition.length());
                    if ("OK".equals(mode)) {
                        if (webView != null)
                            webView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        if (webView != null)
                            webView.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return super.onConsoleMessage(message);
        }
    };


    /**
     * Shows either the page or the error panel depending on pageLoaded. It then runs the
     * JAVASCRIPT_GET_SEARCH360 entry and the asset touchmode.js, wrapped in a function that is
     * invoked at once. Both scripts are sent whether the load succeeded or failed. A failed asset
     * read is only logged, after the first script has already run.
     */
    public void unregisterEventBusOnce() {
        if (pageLoaded) {
            webContainer.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            if (AppConfig.isNightMode) {
                nightShadeView.setVisibility(View.VISIBLE);
            } else {
                nightShadeView.setVisibility(View.GONE);
            }
        } else {
            webContainer.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            errorImageView.setImageResource(R.drawable.load_network_error);
            errorTextView.setText(ResourceUtils.getString(R.string.load_network_error));
            nightShadeView.setVisibility(View.GONE);
        }
        javaScriptHelper.excuteJavaScript(webView, JavaScriptEntity.JAVASCRIPT_GET_SEARCH360);

        try {
            InputStream is = getAssets().open("touchmode.js");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // The asset bytes are decoded as UTF-8 before being wrapped.
            String text = new String(buffer, "utf8");
            javaScriptHelper.excuteJavaScript(webView, "javascript:(function(){" + text + "})();");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches, stops and destroys the current WebView and nulls the field so later null checks
     * skip it. Any exception during teardown is logged and swallowed.
     */
    public void readWakeAppType() {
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

    public void showLoading() {
        showLoadingAnimation(DEFAULT_VALUE);
    }


    /**
     * Shows only the loading panel and loads the animation drawable for the current theme on a new
     * thread. The drawable comes back to the main thread through handler, tagged with what.
     */
    private void showLoadingAnimation(int what) {
        errorLayout.setVisibility(View.GONE);
        webContainer.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        nightShadeView.setVisibility(View.GONE);

        int id = AppConfig.isNightMode ? R.drawable.anim_nativeload_night : R.drawable.anim_nativeload;
        new Thread(new DrawableLoader(id, what)).start();
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * where view updates are allowed. Only what equal to DEFAULT_VALUE is handled.
     */
    Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case DEFAULT_VALUE:
                    loadingImageView.setBackgroundDrawable((Drawable) msg.obj);
                    // The background is read back and cast to AnimationDrawable, so the resource
                    // has to be an animation drawable. A null drawable leaves loadingAnimation
                    // null, and nothing starts.
                    loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();
                    if (loadingAnimation != null) {
                        loadingAnimation.start();
                    }
                    break;
            }
        }

    };

    /**
     * Runs off the main thread, loads one drawable resource and posts it to handler; a resId of -1
     * posts null instead.
     */
    class DrawableLoader implements Runnable {
        private int resId;
        private int what;

        public DrawableLoader(int resId, int what) {
            this.resId = resId;
            this.what = what;
        }

        @Override
        public void run() {
            Drawable drawable = null;
            if (resId != -1) {
                drawable = getResources().getDrawable(resId);
            }

            Message msg = handler.obtainMessage(what, drawable);
            msg.sendToTarget();
        }
    }

    /**
     * Hides the loading panel and stops the animation if one was started; unregisterEventBusOnce
     * decides separately between the page and the error panel.
     */
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    private SearchDetailTitleView.SearchDetailTitleListener titleViewListener = new SearchDetailTitleView.SearchDetailTitleListener() {


        @Override
        public void onBackClick() {
            if (webView.canGoBack()) {
                webView.goBack();
                titleView.setCloseVisible(true);
            } else {
                finish();
            }
        }

        @Override
        public void onConfigClick() {
            showShareDialog();
        }


        @Override
        public void onCloseClick() {
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        int code = ((NotifyMsgEntity) data).getCode();
        switch (code) {
            case 17:
                applyTheme();
                break;
        }
    }

    /**
     * Shares the current page. The title comes from the last finished page or falls back to the
     * app name, and the page URL serves as content, image URL and original URL. A visible login
     * prompt from LoginHelper is hidden first.
     */
    private void showShareDialog() {
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isShowing()) {
            LoginHelper.getInstance(ResourceUtils.getContext()).hide();
        }
        ShareDialog shareDialog = new ShareDialog(this, "112");
        shareDialog.setTitle(pageTitle);
        shareDialog.setContent(pageUrl);
        shareDialog.setImageUrl(pageUrl);
        shareDialog.setSubTitle(getString(R.string.down_dftoutiao));
        shareDialog.prepare();
        shareDialog.setTitle(pageTitle);
        shareDialog.setMode(0);
        shareDialog.setOriginalUrl(pageUrl);
        shareDialog.setFlag(false);
        shareDialog.setClassify("Search");
        shareDialog.showDialog("4");
    }

    /**
     * Builds the same dialog as showShareDialog, but with the title, image URL and content that
     * the page passes through SearchJsBridge.share; the original URL is still the current pageUrl.
     */
    private void share2(String title, String imageUrl, String content) {
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isShowing()) {
            LoginHelper.getInstance(ResourceUtils.getContext()).hide();
        }
        ShareDialog shareDialog = new ShareDialog(this, "112");
        shareDialog.setTitle(title);
        shareDialog.setContent(content);
        shareDialog.setImageUrl(imageUrl);
        shareDialog.setSubTitle(getString(R.string.down_dftoutiao));
        shareDialog.prepare();
        shareDialog.setTitle(title);
        shareDialog.setMode(0);
        shareDialog.setOriginalUrl(pageUrl);
        shareDialog.setFlag(false);
        shareDialog.setClassify("Search");
        shareDialog.showDialog("4");
    }


    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A null result or UNKNOWN_TYPE returns false so the default long-press handling runs;
            // only image hits open the save dialog, using the image address from getExtra.
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result) {
                return false;
            }
            int type = result.getType();
            if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            }

            switch (type) {
                case WebView.HitTestResult.IMAGE_TYPE: // 处理长按图片的菜单项
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: // 通过SRC_IMAGE_ANCHOR_TYPE获取图片链接地址
                    final String src = result.getExtra();
                    //点击图片长按可保存图片
                    longClickDialog = new Dialog(SearchDetailActivity.this, R.style.WeslyDialog);
                    longClickDialogView = LayoutInflater.from(SearchDetailActivity.this).inflate(R.layout.pupwindow_pictrue_longclick_save, null);
                    longClickDialog.setContentView(longClickDialogView);
                    LinearLayout llBg = (LinearLayout) longClickDialogView.findViewById(R.id.ll_bg);
                    TextView tv_cancel = (TextView) longClickDialogView.findViewById(R.id.tv_cancle);
                    TextView tv_save = (TextView) longClickDialogView.findViewById(R.id.tv_pictrue_save);
                    View viewSplit = longClickDialogView.findViewById(R.id.view_line);
                    if (AppConfig.isNightMode) {
                        llBg.setBackgroundResource(R.color.news_detail_titlebar_night);
                        viewSplit.setBackgroundResource(R.color.common_line_night);
                        tv_cancel.setTextColor(ResourceUtils.getColor(R.color.common_text_black_night));
                        tv_save.setTextColor(ResourceUtils.getColor(R.color.common_text_black_night));
                    } else {
                        llBg.setBackgroundResource(R.color.tab_text_color_selected_day);
                        viewSplit.setBackgroundResource(R.color.channel_btn_bg_bound);
                        tv_cancel.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
                        tv_save.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
                    }
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (longClickDialog != null) {
                                longClickDialog.dismiss();
                            }
                        }
                    });
                    tv_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (longClickDialog != null) {
                                longClickDialog.dismiss();
                            }
                            // The dialog is dismissed first, then the captured src goes to
                            // ImageSaver.
                            ImageSaver imageSaver = new ImageSaver(SearchDetailActivity.this);
                            imageSaver.save(src);
                        }
                    });
                    // The dialog is pinned to the bottom at full width with a slide animation and
                    // closes on an outside tap.
                    Window dialogWindow = longClickDialog.getWindow();
                    dialogWindow.setWindowAnimations(R.style.AnimBottom);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                    longClickDialog.setCanceledOnTouchOutside(true);
                    longClickDialog.show();
                    return true;
                default:
                    break;
            }
            // any other known hit type is consumed as well
            return true;
        }
    };

    /**
     * Percent-decodes a UTF-8 string and reads + as a space, so "a%20b+c" gives "a b c". Null or
     * empty input and an unsupported encoding both yield "".
     */
    private String decodeUrl(String string) {
        String decoded = "";
        if (!TextUtils.isEmpty(string)) {
            try {
                decoded = URLDecoder.decode(string, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return decoded;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history goes back one page and shows the close button; otherwise the default
        // handling runs, which finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();//返回上一页面
            titleView.setCloseVisible(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView before the base class destroy runs.
        readWakeAppType();
        super.onDestroy();
    }


    @Override
    public void finish() {
        // Beyond finishing, this unregisters the activity from the event bus through
        // ActivityUtils2 and plays a slide-right exit, so every exit path gets both, including
        // onBackClick and the default back key.
        super.finish();
        ActivityUtils2.unregisterEventBus(this);
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not on the main thread.
     */
    class SearchJsBridge implements JavaScriptBridge {

        @JavascriptInterface
        public void setHeight(String height) {

        }

        @JavascriptInterface
        public void openWebView(String url) {
            Intent intent = new Intent(SearchDetailActivity.this, SearchDetailActivity.class);
            intent.putExtra("from", DEFAULT_VALUE);
            intent.putExtra("key", DEFAULT_VALUE);
            intent.putExtra("word", searchWord);
            intent.putExtra("url", url);
            intent.putExtra("close", true);
            SearchDetailActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void share(String title, String imageUrl, String content) {
            // The arguments arrive percent-encoded; each one is decoded with decodeUrl, so a
            // missing value becomes "" before share2 builds the dialog.
            title = decodeUrl(title);
            imageUrl = decodeUrl(imageUrl);
            content = decodeUrl(content);
            share2(title, imageUrl, content);
        }
    }
}
