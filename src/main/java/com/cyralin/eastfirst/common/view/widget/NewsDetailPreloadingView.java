/*
 * Shows a placeholder screen for the article detail page: it inflates a fixed layout of bars into
 * itself and colours them for day or night mode. updateBackground picks the colours from
 * AppConfig's night flag; it runs once from initView and can be called again after the theme
 * changes.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;

/**
 * 新闻详情页preloading界面
 */
public class NewsDetailPreloadingView extends LinearLayout {
    private LinearLayout ll_back;
    private LinearLayout ll_bottom_lines;
    private View view_line1;
    private View view_line2;
    private View view_line3;
    private Context mContext;

    public NewsDetailPreloadingView(Context context) {
        super(context);
        initView(context);
    }

    public NewsDetailPreloadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewsDetailPreloadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public NewsDetailPreloadingView(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // View.inflate with this view as root attaches the layout's children here, so the lookups
        // below search them.
        inflate(mContext, R.layout.news_detail_preloading_view,this);
        view_line1 = findViewById(R.id.view_line1);
        view_line2 =  findViewById(R.id.view_line2);
        view_line3 = findViewById(R.id.view_line3);
        ll_bottom_lines = (LinearLayout) findViewById(R.id.ll_bottom_lines);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        updateBackground();
    }

    /**
     * Recolours the three fixed lines and the backdrop, then every child of the bottom line
     * container, however many there are.
     */
    public void updateBackground() {
        // All recolouring is skipped when the bottom container is not found in the inflated
        // layout.
        if (ll_bottom_lines != null) {
            if (AppConfig.isNightMode) {
                view_line1.setBackgroundResource(R.color.color_1a1a1a);
                view_line2.setBackgroundResource(R.color.color_1a1a1a);
                view_line3.setBackgroundResource(R.color.color_1a1a1a);
                ll_back.setBackgroundResource(R.color.color_151515);
            } else {
                view_line1.setBackgroundResource(R.color.bg_item_news_focus);
                view_line2.setBackgroundResource(R.color.bg_item_news_focus);
                view_line3.setBackgroundResource(R.color.bg_item_news_focus);
                ll_back.setBackgroundResource(R.color.white);
            }
            // Children of the bottom container get the same colour as the three fixed lines in
            // each mode.
            int childCount = ll_bottom_lines.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = ll_bottom_lines.getChildAt(i);
                if (AppConfig.isNightMode) {
                    childAt.setBackgroundResource(R.color.color_1a1a1a);
                } else {
                    childAt.setBackgroundResource(R.color.bg_item_news_focus);
                }
            }
        }
    }
}
