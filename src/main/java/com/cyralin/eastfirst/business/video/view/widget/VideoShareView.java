/*
 * Overlays replay and share buttons and passes each tap to its own listener. A tap does nothing
 * while that listener is unset, and either listener can be replaced at any time.
 */
package com.cyralin.eastfirst.business.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

public class VideoShareView extends RelativeLayout {

    private TextView replayText;
    private TextView shareText;

    private ShareListener shareListener;
    private ReplayListener replayListener;

    public VideoShareView(Context context) {
        super(context);
        initView(context);
    }

    public VideoShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.video_share, this);
        replayText = (TextView) findViewById(R.id.tv_replay);
        shareText = (TextView) findViewById(R.id.tv_share);

        replayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replayListener != null) {
                    replayListener.onReplay();
                }
            }
        });
        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare();
                }
            }
        });
        // 避免点击穿透
        setOnClickListener(new OnClickListener() {
            // Making the root clickable with an empty handler consumes taps on empty areas, so
            // views underneath never receive them.
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setOnReplayListener(ReplayListener onReplayListener) {
        replayListener = onReplayListener;
    }

    public void setOnShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * onReplay runs when tv_replay is tapped, and onShare when tv_share is tapped.
     */
    public interface ReplayListener {
        public void onReplay();
    }

    public interface ShareListener {
        public void onShare();
    }
}
