/*
 * Shows the mall H5 page in a CustomWebView owned by the fragment and keeps one root view across
 * view recreations. initViews wires the web and chrome clients, takes jsBridge from the web client
 * and makes the first load through loadOrShowError. The error layout click and a code-0
 * notification also call loadOrShowError. The chrome client hides the progress bar and stamps
 * lastLoadTime when progress reaches 100, and onResume reloads once that stamp is 30 minutes old.
 * Registration with NotifyCenter lasts from the first onCreateView to onDestroy.
 */
package com.cyralin.eastfirst.business.nativeh5.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.config.AppConfig4;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.nativeh5.helper.WebViewHelper;
import com.cyralin.eastfirst.business.nativeh5.config.H5ConfigManager;
import com.cyralin.eastfirst.business.nativeh5.view.webview.BaseWebViewClient;
import com.cyralin.eastfirst.business.nativeh5.view.webview.CustomWebView;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.Observable;
import java.util.Observer;

public class WebMallFragment extends Fragment implements Observer {
    private ProgressBar progressBar;
    private RelativeLayout errorLayout;
    private WebView webView;
    private LinearLayout containerLayout;
    /**
     * Stays 0 until a page reaches 100 percent, so a resume before then always passes the
     * 30-minute check and reloads.
     */
    private long lastLoadTime;// 上一次加载的时间
    private View nightShadeView;

    private WebViewHelper jsBridge;
    private BaseWebViewClient webViewClient;
    private WebChromeClient chromeClient;
    private Activity hostActivity;
    private View rootView;

    public static WebMallFragment newInstance() {
        WebMallFragment fragment = new WebMallFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is inflated only once; on later calls it is taken off its old parent and
        // returned, so the web view and its page survive.
        if (rootView == null) {
            // Registered with the first inflation only, and removed in onDestroy rather than when
            // the view is destroyed.
            NotifyCenter.getInstance().addObserver(this);

            hostActivity = getActivity();
            rootView = inflater.inflate(R.layout.fragment_mall_webview, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume, the first one included, before the stale check may reload.
        jsBridge.loadJs(webView, "javascript:ajaxRefreshByMobile()");

        refreshIfStale();
    }

    @Override
    public void onDestroy() {
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void initViews(View rootView) {
        containerLayout = (LinearLayout) rootView.findViewById(R.id.webViewContainer);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        nightShadeView = rootView.findViewById(R.id.view_night_shade);

        // webView has to exist before createWebViewClient, which hands it to BaseWebViewClient,
        // and jsBridge can only be taken after that client exists.
        webView = new CustomWebView(hostActivity);
        chromeClient = createChromeClient();
        webViewClient = createWebViewClient();
        jsBridge = webViewClient.getWebViewHelper();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        View.OnTouchListener onTouchListener = jsBridge.getTouchListener(webView, true);
        webView.setOnTouchListener(onTouchListener);
        containerLayout.addView(webView);

        updateNightShade();

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrShowError();
            }
        });
        // First load; with no network only the error layout is shown until it is clicked.
        loadOrShowError();
    }

    private void loadOrShowError() {
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            errorLayout.setVisibility(View.GONE);
            // The error layout is hidden before loading, and onReceivedError shows it again if the
            // load fails.
            webView.loadUrl(H5ConfigManager.getInstance().buildUrl(AppConfig4.MALL_URL));
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }



    private void updateNightShade() {
        if (AppConfig.isNightMode) {
            nightShadeView.setVisibility(View.VISIBLE);
        } else {
            nightShadeView.setVisibility(View.GONE);
        }
    }

    private void refreshIfStale() {
        long delTime = System.currentTimeMillis() - lastLoadTime;
        // 30 * 60 * 1000 is 1,800,000 ms; a page stamped 1,800,000 ms ago reloads, one stamped
        // 1,799,999 ms ago does not.
        if (delTime >= 30 * 60 * 1000) {
            webView.loadUrl(H5ConfigManager.getInstance().buildUrl(AppConfig4.MALL_URL));
        }
    }

    private BaseWebViewClient createWebViewClient() {
        return new BaseWebViewClient(hostActivity, webView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Shown after the base client has handled the error; clicking it retries and hides
                // it if the network is up.
                errorLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    // Stamped only at 100, so a load that never completes leaves the previous time
                    // for refreshIfStale.
                    lastLoadTime = System.currentTimeMillis();

                    // After each completed load, the page's slideForbiddenArea result is passed as
                    // a string to jsInterface.obtainCarouselPosition.
                    jsBridge.loadJs(webView, "javascript:(function(){window.jsInterface.obtainCarouselPosition(''+slideForbiddenArea());})()");
                }
            }
        };
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only NotifyMsgEntity payloads are handled: code 0 reloads, code 17 reapplies the night
        // shade, and other codes are ignored.
        if (o != null && o instanceof NotifyMsgEntity) {
            NotifyMsgEntity msg = (NotifyMsgEntity) o;
            if (msg.getCode() == 0) {
                // getActivity() is null once the fragment is detached, so no reload is started
                // then.
                if (getActivity() != null) {
                    loadOrShowError();
                }
            } else if (msg.getCode() == 17) {
                updateNightShade();
            }
        }
    }
}
