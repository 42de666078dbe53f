/*
 * A LinearLayout that inflates a share row made of a content text, a share icon and a share label,
 * and forwards taps on them to a HotNewsShareListener. setContent decides whether the content text
 * is visible, tells the listener when it is shown, and reapplies theme colours. Tapping the
 * content text hides it and reports onContentClick. Tapping the icon or the label reports
 * onShareClick. The listener is replaced on each setContent call and may be null; in that case
 * taps still hide the content but report nothing.
 */
package com.cyralin.eastfirst.business.hotnews.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.nineoldandroids.view.ViewHelper;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 分享入口的view
 */
public class HotNewsShareView extends LinearLayout implements View.OnClickListener {

    private TextView contentView;
    private ImageView shareIcon;
    private TextView shareText;

    private Context context;
    /**
     * Set by setContent and null until then; every callback site checks for null before calling
     * it.
     */
    private HotNewsShareListener listener;
    private View shareLayout;

    public HotNewsShareView(Context context) {
        this(context, null);
    }

    public HotNewsShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotNewsShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the layout is inflated whether the view is built
        // from code or from XML.
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.view_hot_news_share, this);
        shareLayout = findViewById(R.id.ll_share);
        contentView = (TextView) findViewById(R.id.tv_share_content);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        shareText = (TextView) findViewById(R.id.tv_share);
        contentView.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    /**
     * 设置是否显示分享内容
     *
     * @param position    位置，为0且isFirstReal为true时显示分享内容
     * @param listener    分享监听事件
     * @param isFirstReal 是否显示分享内容的标记
     */
    public void setContent(int position, HotNewsShareListener listener, boolean isFirstReal) {
        this.listener = listener;
        // Both conditions are needed: position 0 with isFirstReal false still hides the content,
        // as does any other position.
        if (position == 0 && isFirstReal) {
            contentView.setVisibility(VISIBLE);
            if (this.listener != null) {
                this.listener.onContentShown(this.contentView);
            }
        } else {
            // INVISIBLE rather than GONE keeps the content text's space in the layout.
            contentView.setVisibility(INVISIBLE);
        }
        // The theme is reapplied on every call, so a reused view picks up a night-mode change made
        // since it was last bound.
        updateTheme();
    }

    private void hideContent() {
        if (contentView.getVisibility() == VISIBLE) {
            contentView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 从Resources那里获取所有跟主题相关的颜色和资源
     */
    private void updateTheme() {
        if (AppConfig.isNightMode) {
            // The content colour is the same in both modes; only the share label colour and the
            // icon alpha differ (0.7 at night, 1.0 by day).
            contentView.setTextColor(ResourceUtils.getColor(R.color.hot_news_share));
            shareText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            ViewHelper.setAlpha(shareIcon, 0.7f);
        } else {
            contentView.setTextColor(ResourceUtils.getColor(R.color.hot_news_share));
            shareText.setTextColor(ResourceUtils.getColor(R.color.color_5));
            ViewHelper.setAlpha(shareIcon, 1.0f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The content tap hides the text before notifying, so it disappears even when no
            // listener is set.
            case R.id.tv_share_content:
                hideContent();
                if (listener != null) {
                    listener.onContentClick();
                }
                break;

            case R.id.iv_share:
            case R.id.tv_share:
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the view's owner; onContentShown receives the content TextView itself.
     */
    public interface HotNewsShareListener {
        void onContentShown(View view);

        void onContentClick();

        void onShareClick();
    }
}
