/*
 * Shows a hint built from a video's duration and size, plus a restart button. The duration text is
 * hidden for live content, set by the first attribute of the video_flow styleable or by
 * setZhiBoFlag. Tapping restart reports action "30", notifies the listener, hides the view unless
 * it is marked as SDK live, and resets ResourceUtils' flow reminder.
 */
package com.cyralin.eastfirst.business.video.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastnews.R;

public class VideoFlowOptimiView extends LinearLayout implements View.OnClickListener {

    private View layoutRoot;
    private TextView restartText;
    private TextView timeLengthText;
    private VideoFlowListener clickListener;
    // 是否直播
    private boolean isLive;
    // 是否来自SDK直播
    private boolean fromSdkLive;

    public VideoFlowOptimiView(Context context) {
        super(context);
        initView(context, null);
    }

    public VideoFlowOptimiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VideoFlowOptimiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.video_flow);
            // Index 0 is the first attribute of video_flow and defaults to true. Without attrs,
            // isLive stays false; with attrs but no value set, it becomes true.
            isLive = a.getBoolean(0, true);
            a.recycle();
        }
        layoutRoot = inflate(context, cn.prireno.toutiao.R.layout.video_flow_optimi, this);
        timeLengthText = (TextView) findViewById(cn.prireno.toutiao.R.id.video_time_length);
        restartText = (TextView) findViewById(cn.prireno.toutiao.R.id.video_restart);
        updateTimeVisibility();
        restartText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.prireno.toutiao.R.id.video_restart:
                ActionReporter.report("30", "");
                if (clickListener != null) {
                    clickListener.onRestartClick(v);
                }
                // For SDK live the view stays visible after restart.
                if(!fromSdkLive)
                setVisibility(View.GONE);

                ResourceUtils.resetFlowReminder();
                break;
        }
    }

    /**
     * 更新提示用户流量的文字信息
     *
     * @param duration 视频时长
     * @param size     视频大小
     */
    public void updateFlowHint(String duration, String size) {
        // Without a size, the format string takes only the duration; otherwise it takes the
        // duration and then the size, in that order.
        String still = "";
        if (TextUtils.isEmpty(size)) {
            still = getResources().getString(cn.prireno.toutiao.R.string.video_flow_optimi_nosize_content);
            still = String.format(still, duration);
        } else {
            still = getResources().getString(cn.prireno.toutiao.R.string.video_flow_optimi_content);
            still = String.format(still, duration, size);
        }
        timeLengthText.setText(still);
    }

    public void setZhiBoFlag(boolean isLive) {
        this.isLive = isLive;
        updateTimeVisibility();
    }

    public void setFromSdkLive(boolean isFromSdkLive) {
        // The flag affects only whether restart hides the view. The time text is hidden whatever
        // value is passed, and a later setZhiBoFlag(false) shows it again.
        fromSdkLive = isFromSdkLive;

        // 如果是直播, 就不需要显示时长
        timeLengthText.setVisibility(GONE);
    }

    /**
     * 根据直播情况更新文字显示
     */
    private void updateTimeVisibility() {
        if (isLive) {
            timeLengthText.setVisibility(GONE);
        } else {
            timeLengthText.setVisibility(View.VISIBLE);
        }
    }

    public void setVideoFlowClickListerer(VideoFlowListener listener) {
        this.clickListener = listener;
    }

    public interface VideoFlowListener {
        void onRestartClick(View view);
    }
}
