/*
 * A WebView that shows a locally stored screen ad page and reports ad clicks and load results to
 * one registered ScreenAdWebViewDispose listener. Both constructors apply the same settings and
 * install the inner client. showAD loads the local page only when AdConfigHelper reports an ad;
 * otherwise it reports a failed finish to the listener at once. The client treats every navigation
 * as an ad click and hands the URL to NewsJumpUtils. On each finished page it judges success from
 * the URL and title, notifies the listener, and stores the result in AdConfigHelper. The listener
 * must be set before showAD, or the no-ad result is not delivered.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastfirst.common.domain.interactor.helper.AdConfigHelper;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

public class ScreenAdWebView extends WebView {
	public ScreenAdWebView(Context context) {
		super(context);
		initWebSettings(this);
		setWebViewClient(new MyWebViewClient());
	}

	public ScreenAdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebSettings(this);
		setWebViewClient(new MyWebViewClient());
	}

	private void initWebSettings(WebView webView){
		// If any setting in the try block throws, the settings after it are skipped and no error
		// is reported.
		WebSettings webSettings = webView.getSettings();
		//设置滚动条风格:无空白
		webView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		//设置滚动条水平和垂直方向上均不显示
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		
		try {
			webSettings.setJavaScriptEnabled(true);
			// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB app cache.
			webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
			String appCachePath = getContext().getDir("cache", 0).getPath(); // 保存缓存数据
			webSettings.setAppCachePath(appCachePath);
			webSettings.setAllowFileAccess(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setAppCachePath(appCachePath);
			webSettings.setAppCacheEnabled(true);
			webSettings.setDatabasePath(webView.getContext()
					.getDir("database", 0).getPath()); // 保存数据库缓存信息
		} catch (Exception e) {
		}

	}
	
	private class MyWebViewClient extends WebViewClient {
		/**
		 * Returning true stops the WebView from following the link itself, so the ad page never
		 * navigates away; any link it opens counts as one click.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//通知外部广告被点击
			if (mScreenAdWebViewDispose != null) {
				mScreenAdWebViewDispose.onAdClicked();
			}
			view.stopLoading();
			NewsJumpUtils.openUrl(getContext(), "", url, "ScreenAd");
			return true;
		}

		/**
		 * Hiding the view on an error keeps a broken ad from staying on screen.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			view.stopLoading();
			view.clearView();
			view.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/**
		 * The failure branches load about:blank, which fires this method again. The early return
		 * on a blank URL stops that second call from notifying the listener twice or overwriting
		 * the stored failure flag.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			String title = view.getTitle();
			if(TextUtils.isEmpty(url) || "about:blank".equals(url)){
				view.stopLoading();
				return;
			}
			loadSucess = true;
			// Example: a title of "Webpage not available" sets loadSucess to false, so the
			// listener gets false and setScreenAdLoadFailed(true) is recorded.
			if (("找不到网页".equals(title))||("Webpage not available".equalsIgnoreCase(title))) {
				loadSucess = false;
				loadUrl("about:blank");
			}
			if (TextUtils.isEmpty(title)) {
				loadSucess = false;
				loadUrl("about:blank");
			}
			//通知外部页面加载结果
			if (mScreenAdWebViewDispose != null) {
				mScreenAdWebViewDispose.onPageFinished(view, url,loadSucess);
			}
			AdConfigHelper.getInstance(getContext().getApplicationContext()).setScreenAdLoadFailed(!loadSucess);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
		}
		
		/**
		 * 证书验证失败时取消加载
		 */
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler mHandler,
				SslError error) {			
			// Both buttons and the back key only call cancel, so after a certificate error the
			// page never proceeds.
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("ssl证书验证失败");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mHandler.cancel();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mHandler.cancel();
				}
			});
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
						mHandler.cancel();
						dialog.dismiss();
						return true;
					}
					return false;
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	/**
	 * This flag is shared with onPageFinished, which resets it to true on every finish whose URL
	 * is not blank.
	 */
	private boolean loadSucess = false;
	private ScreenAdWebViewDispose mScreenAdWebViewDispose;
	public void setOnPageFinishedDispose(ScreenAdWebViewDispose dispose){
		mScreenAdWebViewDispose = dispose;
	}

	public interface ScreenAdWebViewDispose{
		void onAdClicked();
		void onPageFinished(WebView view, String url,boolean loadSucceess);
	}

	public void showAD() {
		if(AdConfigHelper.getInstance(getContext().getApplicationContext()).hasScreenAd()){
			loadUrl("file:///data/data/com.cyralin.eastnews/files/screenad.html");
		}else if (mScreenAdWebViewDispose != null){
			mScreenAdWebViewDispose.onPageFinished(this, "", false);
		}
	}
}
