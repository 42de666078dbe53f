package com.cyralin.eastfirst.business.channel.view.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastfirst.common.view.widget.LoadingView;

/**
 * The loading state of a part of a screen: its callback gives the part's layout and the content
 * in it; state 1 shows the loading view over the content, 2 the content, 3 the failure view, a
 * tap on which asks the callback to load again.
 */
public class LoadingStateView {
    public static final int STATE_LOADING = 1;
    public static final int STATE_CONTENT = 2;
    public static final int STATE_FAILED = 3;

    private final Activity activity;
    private final DetailCallback callback;
    private LoadingView loadingView;

    public LoadingStateView(Activity activity, DetailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public interface DetailCallback {
        ViewGroup getRootLayout();

        ViewGroup getContentHolder();

        void onDetailReset();
    }

    public void init() {
        loadingView = new LoadingView(activity);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(STATE_LOADING);
                callback.onDetailReset();
            }
        });
        callback.getRootLayout().addView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setState(int state) {
        callback.getContentHolder().setVisibility(state == STATE_CONTENT ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == STATE_CONTENT ? View.GONE : View.VISIBLE);
        if (state == STATE_LOADING) {
            loadingView.onLoading();
        } else if (state == STATE_FAILED) {
            loadingView.onFailur();
        }
    }

    public void updateTheme() {
        loadingView.updateNightView();
    }
}
