/*
 * A banner with a sync text and a close icon that forwards their taps to a SyncViewClickListener
 * and swallows every other touch on itself.
 */
package com.cyralin.eastfirst.business.newsstream.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

public class SyncFavoriteGuideView extends LinearLayout implements View.OnClickListener {
    private TextView syncText;
    private ImageView closeIcon;
    private SyncViewClickListener clickListener;

    /**
     * Both shorter constructors pass through to the three-argument one, which inflates the layout.
     */
    public SyncFavoriteGuideView(Context context) {
        this(context, null);
    }

    public SyncFavoriteGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncFavoriteGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached directly to this LinearLayout, so the found views are its
        // children.
        LayoutInflater.from(context).inflate(R.layout.sync_favorite_guide_view, this, true);
        initViews();
    }

    ///////////////////////////////////////////////////////////////////////////
    // init
    ///////////////////////////////////////////////////////////////////////////
    private void initViews() {
        syncText = (TextView) findViewById(R.id.text_sync_immediately);
        closeIcon = (ImageView) findViewById(R.id.image_fork);
        syncText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    /**
     * Returning true consumes touches that reach the banner itself, so they don't fall through to
     * views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener has been set.
        switch (v.getId()) {
            case R.id.image_fork:
                if (clickListener != null) {
                    clickListener.onCloseClicked();
                }
                break;

            case R.id.text_sync_immediately:
                if (clickListener != null) {
                    clickListener.onSyncClicked();
                }
                break;
            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // SyncViewClickListener
    ///////////////////////////////////////////////////////////////////////////
    public interface SyncViewClickListener {
        void onSyncClicked();

        void onCloseClicked();
    }

    public void setOnSyncViewClickListener(SyncViewClickListener listener) {
        this.clickListener = listener;
    }

}
