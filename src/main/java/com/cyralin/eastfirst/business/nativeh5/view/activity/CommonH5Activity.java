/*
 * Shows web content in a CustomWebView built in code, set up from Intent extras for a URL or
 * inline HTML, the title, title-bar visibility and sharing. onCreate reads the extras, builds the
 * title bar, then the views, applies night mode and, unless shouldLoadOnCreate returns false,
 * loads the content. Subclasses hook in through unregisterEventBusOnce, whose UrlLoadHandler is
 * asked first in shouldOverrideUrlLoading, and through readWakeAppType for the share button. A
 * JavaScript bridge lets the page open the share panel, close the activity or open a URL in
 * another app. shareData holds the five share fields used by all of these share paths.
 */
package com.cyralin.eastfirst.business.nativeh5.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsdetail.data.loader.NewsDetailLoader;
import com.cyralin.eastfirst.business.nativeh5.helper.WebViewHelper;
import com.cyralin.eastfirst.business.nativeh5.handler.UrlLoadHandler;
import com.cyralin.eastfirst.business.nativeh5.view.webview.BaseWebViewClient;
import com.cyralin.eastfirst.business.nativeh5.view.webview.CustomWebView;
import com.cyralin.eastfirst.business_new.coupon.bridge.CouponJsBridge;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.UrlUtils;
import com.cyralin.eastfirst.utils.UserManager;

import org.json.JSONObject;

public class CommonH5Activity extends BaseActivity {
  public static final String URL_EXTRA = "url"; //页面url
  public static final String HTML_EXTRA = "html"; //html 内容
  /**
   * Stored in from, used by prepareShareData for the share link and read by subclasses.
   */
  public static final String FROM_EXTRA = "from";
  /**
   * When set, updateTitle never replaces this title with the page title.
   */
  public static final String TITLE_EXTRA = "title";
  public static final String HIDE_TITLE_EXTRA = "hideTitle"; //是否隐藏标题文字,会在标题栏显示时起作用
  public static final String SHOW_SHARE_BTN_EXTRA = "showShareBtn"; //是否显示分享按钮
  public static final String SHARE_TITLE_EXTRA = "shareTitle"; //分享出去的页面的标题
  public static final String SHARE_CONTENT_EXTRA = "shareContent"; //分享内容
  public static final String SHARE_IMG_EXTRA = "shareImg"; //分享的图片地址
  public static final String HIDE_TITLE_BAR_EXTRA = "hideTitleBar"; //是否隐藏标题栏，优先级高于HIDE_TITLE_EXTRA

  /**
   * These page titles, like the blank-page URL, are shown as an empty title by updateTitle.
   */
  private static final String PLACEHOLDER_TITLE_1 = "找不到网页";
  private static final String PLACEHOLDER_TITLE_2 = "网页无法打开";
  private static final String BLANK_PAGE_URL = "about:blank";

  /**
   * Comes from unregisterEventBusOnce. It is null in this base class, so PageViewClient then
   * passes every URL straight to BaseWebViewClient.
   */
  private UrlLoadHandler urlHandler;
  private WebChromeClient chromeClient;
  private BaseWebViewClient webViewClient;

  private LinearLayout webViewContainer;
  protected TitleBar titleBar;
  protected CustomWebView webView;
  private ProgressBar progressBar;
  protected RelativeLayout errorLayout;
  private View nightShadeView;

  /**
   * Indices: 0 image, 1 title, 2 content, 3 link, 4 content again. It is filled by
   * prepareShareData, by the bridge's onShare and by subclasses before webViewHelper.share reads
   * it.
   */
  protected String[] shareData = new String[5];
  /**
   * Milliseconds from System.currentTimeMillis at the last progress of 100; protected so
   * subclasses can read it.
   */
  protected long pageFinishTime;

  protected String url;
  protected String from;
  private String htmlData;
  private String titleText;
  private boolean hideTitle;
  private boolean showShareButton;
  private boolean hideTitleBar;

  protected WebViewHelper webViewHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_native_h5);

    // Must run first, because initTitleBar reads hideTitleBar, titleText and showShareButton.
    readIntentExtras();
    // Runs before initViews, so webView and webViewHelper do not exist yet. The share listeners
    // installed here only read them later, when tapped.
    initTitleBar();
    initViews();
    // Needs both titleBar and nightShadeView, so it comes after both are set up.
    updateNightMode();
    if (shouldLoadOnCreate()) {
      loadContent();
    }
  }

  /**
   * Builds the WebView in code and wires the bridge, both clients, the helper's touch listener and
   * the retry tap on the error layout.
   */
  private void initViews() {
    webViewContainer = (LinearLayout) findViewById(R.id.webViewContainer);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
    nightShadeView = findViewById(R.id.view_night_shade);

    // onShare opens the share panel from JSON, and onClose finishes the activity. onOpenUrl passes
    // url to an ACTION_VIEW Intent, and a failure to start it, such as no app to handle it, is
    // caught and logged.
    com.cyralin.eastfirst.business_new.coupon.bridge.CouponJsBridge couponJsBridge = new com.cyralin.eastfirst.business_new.coupon.bridge.CouponJsBridge(this,
                                                                                                                          new CouponJsBridge.CouponJsBridgeCallback() {
                                                                                                                            @Override
                                                                                                                            public void onShare(
                                                                                                                                    String rewardParams) {

                                                                                                                              showRedBagReceivedDialog(rewardParams);

                                                                                                                            }

                                                                                                                            @Override
                                                                                                                            public void onClose() {
                                                                                                                              finish();
                                                                                                                            }

                                                                                                                            @Override
                                                                                                                            public void onOpenUrl(
                                                                                                                                    String thirdshow,
                                                                                                                                    String url) {
                                                                                                                              try {
                                                                                                                                Intent intent = new Intent();
                                                                                                                                intent.setAction("android.intent.action.VIEW");
                                                                                                                                Uri content_url = Uri.parse(url);
                                                                                                                                intent.setData(content_url);
                                                                                                                                startActivity(intent);
                                                                                                                              } catch (Exception e) {
                                                                                                                                e.printStackTrace();
                                                                                                                              }
                                                                                                                            }
                                                                                                                          });
    webView = new CustomWebView(this);
    // Registered before any content loads, so the first page can already reach the bridge.
    webView.addJavascriptInterface(couponJsBridge, "JSToNative");

    // Read once here. PageViewClient reads the stored field on each navigation.
    urlHandler = unregisterEventBusOnce();
    chromeClient = new ProgressChromeClient();
    webViewClient = new PageViewClient(this, webView);
    // The helper belongs to the client and is reused for the touch listener, sharing and
    // JavaScript injection.
    webViewHelper = webViewClient.getWebViewHelper();

    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(chromeClient);
    View.OnTouchListener touchListener = webViewHelper.getTouchListener(webView, false);
    webView.setOnTouchListener(touchListener);
    webViewContainer.addView(webView);

    errorLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        retryLoad();
      }
    });
  }

  /**
   * 解析分享数据并打开分享面板
   */
  private void showRedBagReceivedDialog(String rewardParams) {
    try {
      Logger.d("shareData:" + rewardParams);
      JSONObject jsonObject = new JSONObject(rewardParams);

      String shareUrl = jsonObject.getString("shareUrl");
      String shareContent = jsonObject.getString("shareContent");
      String shareTitle = jsonObject.getString("shareTitle");
      String shareImg = jsonObject.getString("shareLogo");

      shareData[0] = shareImg;
      shareData[1] = shareTitle;
      shareData[2] = shareContent;
      shareData[3] = shareUrl;
      shareData[4] = shareContent;
      webViewHelper.share(shareData);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void initTitleBar() {
    titleBar = (TitleBar) findViewById(R.id.titleBar);
    titleBar.setVisibility(hideTitleBar ? View.GONE : View.VISIBLE);
    titleBar.showLeftImgBtnText(true);
    titleBar.showBottomDivider(false);
    // The second left button shows only for user levels above 2; updateBackButton later also shows
    // it when the WebView has back history.
    if (UserManager.getInstance().getLevel() > 2) {
      titleBar.showLeftSecondBtn(true);
    } else {
      titleBar.showLeftSecondBtn(false);
    }
    titleBar.showRightBtn(false);
    titleBar.showRightImgBtn(false);
    titleBar.showTitelText(true);
    if (!TextUtils.isEmpty(titleText)) {
      titleBar.setTitelText(titleText);
    }
    titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
      @Override public void onClick() {
        finish();
      }
    });

    // With the share extra set, shareData is seeded from extras and readWakeAppType installs the
    // button, which subclasses may override.
    if (showShareButton) {
      prepareShareData();
      readWakeAppType();
    }
  }

  /**
   * Night mode shows an overlay view over the page instead of restyling it. It is called again
   * when notify code 17 arrives.
   */
  private void updateNightMode() {
    titleBar.updateNightView();
    if (AppConfig.isNightMode) {
      nightShadeView.setVisibility(View.VISIBLE);
    } else {
      nightShadeView.setVisibility(View.GONE);
    }
  }

  private void readIntentExtras() {
    Intent intent = this.getIntent();
    url = intent.getStringExtra(URL_EXTRA);
    // url is passed through UrlUtils.formatUrl before any use. The boolean extras below default to
    // false when absent.
    url = UrlUtils.formatUrl(url);
    from = intent.getStringExtra(FROM_EXTRA);
    htmlData = intent.getStringExtra(HTML_EXTRA);
    titleText = intent.getStringExtra(TITLE_EXTRA);

    hideTitle = intent.getBooleanExtra(HIDE_TITLE_EXTRA, false);
    showShareButton = intent.getBooleanExtra(SHOW_SHARE_BTN_EXTRA, false);
    hideTitleBar = intent.getBooleanExtra(HIDE_TITLE_BAR_EXTRA, false);
  }

  /**
   * Inline HTML takes precedence over url. When offline, nothing loads and the error layout stays
   * until it is tapped, which calls retryLoad.
   */
  private void loadContent() {
    if (NetworkUtils.isNetworkAvailable(this)) {
      errorLayout.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(htmlData)) {
        webView.loadDataWithBaseURL("af", htmlData, "text/html", "utf-8", "");
      } else {
        webView.loadUrl(url);
      }
    } else {
      errorLayout.setVisibility(View.VISIBLE);
    }
  }

  //更新标题
  private void updateTitle(String currentPageTitle) {
    if (!TextUtils.isEmpty(titleText)) return;
    if (TextUtils.isEmpty(currentPageTitle)) {
      titleBar.setTitelText("");
    } else if (PLACEHOLDER_TITLE_1.equals(currentPageTitle) ||
               PLACEHOLDER_TITLE_2.equals(currentPageTitle) ||
               BLANK_PAGE_URL.equals(currentPageTitle)) {
      titleBar.setTitelText("");
    } else {
      if (hideTitle) {
        titleBar.setTitelText("");
      } else {
        titleBar.setTitelText(currentPageTitle);
      }
    }
  }

  /**
   * The link is url plus NewsDetailLoader's from parameters, joined with "&" when url already has
   * a query and "?" otherwise. Example: "h/p?a=1" becomes "h/p?a=1&" plus those parameters. A null
   * or empty url is put into shareData as is.
   */
  private void prepareShareData() {
    Intent intent = getIntent();
    String shareTitle = intent.getStringExtra(SHARE_TITLE_EXTRA);
    String shareContent = intent.getStringExtra(SHARE_CONTENT_EXTRA);
    String shareImg = intent.getStringExtra(SHARE_IMG_EXTRA);
    String urlStr = url;

    String fromParam = new NewsDetailLoader(this).getFromParams(from);
    if (!TextUtils.isEmpty(urlStr)) {
      if (urlStr.contains("?")) {
        urlStr += "&" + fromParam;
      } else {
        urlStr += "?" + fromParam;
      }
    }
    shareData[0] = shareImg;
    shareData[1] = shareTitle;
    shareData[2] = shareContent;
    shareData[3] = urlStr;
    shareData[4] = shareContent;
  }

  /**
   * Hides the second left button only when there is no back history and the level is at most 2.
   * Called on every page start and finish.
   */
  private void updateBackButton() {
    int level = UserManager.getInstance().getLevel();
    if (!webView.canGoBack() && level <= 2) {
      titleBar.showLeftSecondBtn(false);
    } else {
      titleBar.showLeftSecondBtn(true);
    }
  }

  /**
   * Called from onReceivedError. It shows the error layout, clears the title and loads an empty
   * URL in place of the failed page.
   */
  private void showErrorState() {
    errorLayout.setVisibility(View.VISIBLE);
    titleBar.setTitelText("");
    webView.loadUrl("");
  }

  /**
   * Removes the WebView from its container before destroy. Any exception is logged, so onDestroy
   * still completes.
   */
  private void releaseWebView() {
    try {
      webViewContainer.removeAllViews();
      webView.loadUrl("");
      webView.removeAllViews();
      webView.destroy();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private class PageViewClient extends BaseWebViewClient {

    public PageViewClient(Activity activity, WebView webView) {
      super(activity, webView);
    }

    /**
     * The subclass handler decides first, and true from it cancels the load. Otherwise
     * BaseWebViewClient decides.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Logger.d("webUrl" + url);
      if (urlHandler != null) {
        if (urlHandler.shouldOverrideUrl(view, url)) {
          return true;
        }
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      updateBackButton();
    }

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      updateBackButton();
    }

    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      showErrorState();
    }
  }

  private class ProgressChromeClient extends WebChromeClient {
    /**
     * Below 100 the bar shows the progress. At 100 the bar hides and resets, pageFinishTime is
     * recorded, the title is refreshed and a script runs. The script expects the page to define
     * slideForbiddenArea and to expose window.jsInterface.
     */
    @Override public void onProgressChanged(WebView view, int newProgress) {
      if (newProgress < 100) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(newProgress);
      } else {
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(0);
        pageFinishTime = System.currentTimeMillis();
        updateTitle(view.getTitle());
        String temp = "javascript:(function(){window.jsInterface.obtainCarouselPosition(''+slideForbiddenArea());})()";
        webViewHelper.loadJs(webView, temp);
      }
    }
  }

  /**
   * Subclass hook for a UrlLoadHandler; the null returned here means no URL is intercepted. It is
   * called once, from initViews.
   */
  protected UrlLoadHandler unregisterEventBusOnce() {
    return null;
  }

  /**
   * 子类通过这个方法来控制Oncreate中是否直接加载内容
   *
   * @return 是否在 Oncreate中加载内容
   */
  protected boolean shouldLoadOnCreate() {
    // DfhWorkManagementActivity returns false and starts loading itself.
    return true;
  }

  /**
   * Both reloadContent and retryLoad just call loadContent; subclasses can override either one.
   */
  protected void reloadContent() {
    loadContent();
  }

  protected void retryLoad() {
    loadContent();
  }

  /**
   * Default share button: shares shareData as last filled by prepareShareData or by a bridge
   * onShare.
   */
  protected void readWakeAppType() {
    titleBar.setRightImgBtn(R.drawable.dsp_share_botton_day);
    titleBar.setRightImgBtnVisibility(View.VISIBLE);
    titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
      @Override public void onClick() {
        webViewHelper.share(shareData);
      }
    });
  }

  @Override protected void onNotifyMessage(NotifyMsgEntity message) {
    // Only code 17 is handled, by refreshing night mode; other codes are ignored.
    if (message.getCode() == 17) {
      updateNightMode();
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back walks the WebView history first and leaves the activity only when there is none.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The WebView is released after super.onDestroy.
    releaseWebView();
  }
}
