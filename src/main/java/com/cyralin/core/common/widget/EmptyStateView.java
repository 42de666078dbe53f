package com.cyralin.core.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyralin.core.R;
import com.cyralin.core.common.widget.state.base.StateLayout;
import com.cyralin.core.model.state.type.LayoutType;

/**
 * The loading and error layer of a page. It lays itself over the activity's content while one of
 * its states shows and leaves it when both are hidden; the error state's tap calls the retry
 * listener.
 */
public class EmptyStateView extends StateLayout {
    private final Activity activity;
    private final FrameLayout headerContainer;
    private final View loadingView;
    private final TextView errorView;
    private OnRetryClickListener retryListener;

    public EmptyStateView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerContainer = new FrameLayout(activity);
        column.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout body = new FrameLayout(activity);
        column.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        loadingView = new ProgressBar(activity);
        body.addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(activity);
        errorView.setText(R.string.state_load_failed_retry);
        errorView.setTextColor(Color.DKGRAY);
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetryClick(v);
                }
            }
        });
        body.addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /** LIST is the one shape there is: every page gets the same layer. */
    public void setLayoutType(LayoutType layoutType) {
    }

    public void setHeaderView(View header) {
        headerContainer.removeAllViews();
        if (header != null) {
            headerContainer.addView(header);
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        attach();
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
        detachIfIdle();
    }

    public void showError() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        attach();
    }

    public void hideError() {
        errorView.setVisibility(GONE);
        detachIfIdle();
    }

    /** Leaves the page and drops the listener. */
    public void release() {
        retryListener = null;
        detach();
    }

    private void attach() {
        if (getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content != null) {
                content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private void detachIfIdle() {
        if (loadingView.getVisibility() != VISIBLE && errorView.getVisibility() != VISIBLE) {
            detach();
        }
    }

    private void detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
