/*
 * Wraps a WebView so its WebSettings, fetched once in each constructor, can be changed through
 * short delegating setters, and defaultSettings applies a fixed profile through those setters. The
 * cache mode in that profile depends on whether a network is available at the moment of the call,
 * and a few settings are applied only on API levels that support them. Scroll changes are measured
 * against the scaled content height to tell bottom, top or middle, and the result is only written
 * to the log.
 */
package com.cyralin.eastfirst.common.view.widget.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.DeviceInfo;

public class CurlWebView extends WebView {

    public interface OnScrollPositionChangedListener {
        void onScrollToTop();//滑动到顶部

        void onScrollToBottom();//滑动到底部

        void onScrollPositionChange(int l, int t, int oldl, int oldt);
    }

    /**
     * Settings object of this view, captured in every constructor before any setter can run; every
     * setter below writes through it.
     */
    private WebSettings mWebSettings;

    /**
     * 设置默认初始化参数
     */
    public void defaultSettings() {


        // With a network, normal cache rules apply; offline, cached pages are used even when
        // stale, and the network is tried only if nothing is cached. The check runs once per call,
        // so a later change in connectivity has no effect until defaultSettings is called again.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {

            setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setJavaScriptEnabled(true);
        setJavaScriptCanOpenWindowsAutomatically(true);
        setRenderPriority(WebSettings.RenderPriority.HIGH);

        setAllowFileAccess(true);

        setDomStorageEnabled(true);

        setDatabaseEnabled(true);

        setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());

        setAppCacheEnabled(false);

        setEnableSmoothTransition(true);

        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB limit.
        setAppCacheMaxSize(8 * 1024 * 1024);

        setAdjustWeb();

        // The mixed content mode setter exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /**
     * Makes the page use its viewport width and open zoomed out to fit the screen; any exception
     * is printed and swallowed so defaultSettings carries on.
     */
    private void setAdjustWeb() {
        try {
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CurlWebView(Context paramContext) {
        super(paramContext);
        this.mWebSettings = getSettings();
    }

    public CurlWebView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.mWebSettings = getSettings();
    }

    public CurlWebView(Context paramContext, AttributeSet paramAttributeSet,
                       int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.mWebSettings = getSettings();
    }

    public void setAllowFileAccess(boolean allow) {
        mWebSettings.setAllowFileAccess(allow);
    }

    public void setAppCachePath(String appCachePath) {
        mWebSettings.setAppCachePath(appCachePath);
    }


    public void setAppCacheEnabled(boolean flag) {
        mWebSettings.setAppCacheEnabled(flag);
    }


    public void setAppCacheMaxSize(long appCacheMaxSize) {
        mWebSettings.setAppCacheMaxSize(appCacheMaxSize);
    }


    public void setCacheMode(int cacheMode) {
        mWebSettings.setCacheMode(cacheMode);
    }

    public void setDatabaseEnabled(boolean flag) {
        mWebSettings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mWebSettings.setDomStorageEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mWebSettings
                .setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {

        try {
            mWebSettings.setJavaScriptEnabled(flag);
        } catch (Exception pE) {
            pE.printStackTrace();
        }

    }

    public void setRenderPriority(WebSettings.RenderPriority priority) {
        mWebSettings.setRenderPriority(priority);
    }


    @SuppressWarnings("deprecation")
    public void setTextSize(WebSettings.TextSize textSize) {

        mWebSettings.setTextSize(textSize);

    }

    public void setEnableSmoothTransition(boolean EnableSmoothTransition) {

        // Guarded by API level, so on older devices the call does nothing.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mWebSettings.setEnableSmoothTransition(EnableSmoothTransition);
        }

    }

    public void setTextZoom(int textZoom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mWebSettings.setTextZoom(textZoom);
        }

    }

    /***
     * 适配低端机型
     */
    public void suitLowDevice() {
        String name = DeviceInfo.getDeviceModel();
        if (name != null && name.equals("PLK-TL01H")) {
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Content height is unscaled, so multiplying by the scale gives the page height on screen.
        // The bottom is reached when it equals view height plus scroll offset: content 2000 at
        // scale 1.5 is 3000, and a view 800 high scrolled to 2200 also gives 3000, so the bottom
        // branch logs.
        float d = this.getContentHeight() * this.getScale();//网页的高度
        float dd = this.getHeight() + this.getScrollY();

        Logger.e("webview.getScrollY()====>>" + this.getScrollY());
        // A tolerance under one pixel absorbs float rounding from the scale; bottom is tested
        // before top.
        if (Math.abs(d - dd) < 1) {
            Logger.e("已经处于底端");
        } else if (this.getScrollY() == 0) {
            Logger.e("已经处于顶端");
        } else {
            Logger.e("left >> " + l + " \nt >> " + t + " \noldl >> " + oldl + " \noldt >> " + oldt);
        }

    }

}
