package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyralin.eastfirst.common.view.widget.webview.CurlWebView;

/**
 * The article's text in its list: the page's web view, above the related news and the comments.
 */
public class NewsDetailCommentHeaderView extends FrameLayout {

    public NewsDetailCommentHeaderView(Context context) {
        super(context);
    }

    public void setWebView(CurlWebView webView) {
        if (webView.getParent() != this) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void release() {
        removeAllViews();
    }
}
