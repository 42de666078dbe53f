package com.cyralin.eastfirst.business.nativeh5.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;

/**
 * What an H5 page and its screen do for each other: the page runs scripts the screen sends, tells
 * it (through "jsInterface") where its carousel lies, so that swipes there stay with the page
 * rather than the screen's swipe-back or pager, and has the screen share it.
 */
public class WebViewHelper {
    private final Activity activity;
    /** The page's carousel, top and bottom in page pixels; none while top > bottom. */
    private volatile float carouselTop = 1;
    private volatile float carouselBottom = 0;

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public WebViewHelper(Activity activity, WebView webView) {
        this.activity = activity;
        webView.addJavascriptInterface(this, "jsInterface");
    }

    /** The page's answer to slideForbiddenArea(): "top,bottom" of its carousel, or nothing. */
    @JavascriptInterface
    public void obtainCarouselPosition(String area) {
        String[] edges = area == null ? new String[0] : area.split(",");
        try {
            carouselTop = Float.parseFloat(edges[0].trim());
            carouselBottom = Float.parseFloat(edges[1].trim());
        } catch (RuntimeException e) {
            carouselTop = 1;
            carouselBottom = 0;
        }
    }

    /** Runs a "javascript:" script in the page. */
    public void loadJs(WebView webView, String js) {
        if (webView != null) {
            webView.evaluateJavascript(js.startsWith("javascript:") ? js.substring(11) : js, null);
        }
    }

    /**
     * Keeps a touch that starts on the page's carousel from the views around the page; inPager
     * tells whether the page sits in a pager (else in a screen with swipe-back): both give way.
     */
    public View.OnTouchListener getTouchListener(final WebView webView, boolean inPager) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
                    float y = (event.getY() + webView.getScrollY()) / activity.getResources().getDisplayMetrics().density;
                    v.getParent().requestDisallowInterceptTouchEvent(y >= carouselTop && y <= carouselBottom);
                }
                return false;
            }
        };
    }

    /** Shares what a page gives: picture, title, content, address, subtitle. */
    public void share(String[] shareData) {
        ShareDialog dialog = new ShareDialog(activity, "h5");
        dialog.setImageUrl(shareData[0]);
        dialog.setTitle(shareData[1]);
        dialog.setContent(shareData[2]);
        dialog.setShareUrl(shareData[3]);
        dialog.setSubTitle(shareData[4]);
        dialog.setOriginalUrl(shareData[3]);
        dialog.prepare();
        dialog.showDialog(activity.getClass().getSimpleName());
    }
}
