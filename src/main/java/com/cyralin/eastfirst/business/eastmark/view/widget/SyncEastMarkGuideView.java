/*
 * A compound view that inflates a guide layout with a sync text and a close image, and passes each
 * click to an optional listener. It consumes every touch that reaches it.
 */
package com.cyralin.eastfirst.business.eastmark.view.widget;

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

/**
 * 文件描述：同步提示框
 */
public class SyncEastMarkGuideView extends LinearLayout implements View.OnClickListener {

    private TextView syncButton;
    private ImageView forkButton;

    private OnSyncViewClickListener listener;

    public SyncEastMarkGuideView(Context context) {
        this(context, null);
    }

    public SyncEastMarkGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncEastMarkGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this view as the attached parent, so the findViewById calls in initViews
        // find the children.
        LayoutInflater.from(context).inflate(R.layout.sync_eastmark_guide_view, this, true);
        initViews();
    }

    private void initViews() {
        syncButton = (TextView) findViewById(R.id.text_sync_immediately);
        forkButton = (ImageView) findViewById(R.id.image_fork);
        syncButton.setOnClickListener(this);
        forkButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch that reaches this view, so touches on its empty
        // areas do not reach views behind it.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_sync_immediately:
                // The listener is optional, and clicks are ignored until one is set.
                if (listener != null) {
                    listener.onSyncClick();
                }
                break;
            case R.id.image_fork:
                if (listener != null) {
                    listener.onForkClick();
                }
                break;
        }
    }

    public void setOnSyncViewClickListener(OnSyncViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per button: sync for the text, fork for the close image.
     */
    public interface OnSyncViewClickListener {
        void onSyncClick();

        void onForkClick();
    }

}
