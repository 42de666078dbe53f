/*
 * Fills a vertical layout with eight identical placeholder rows. Their bars and circle image are
 * painted a single flat color, chosen from AppConfig.isNightMode when initView() runs. Every
 * constructor calls initView(). Because it clears existing children first, it can be called again
 * to repaint the rows after the mode changes.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;

/**
 * @description 东方号列表 预加载占位view
 */
public class DongfanhaoPreloadingView extends LinearLayout {

    private Context mContext;
    private View view_first;
    private View view_line;
    private View view_second;
    private CircularWithBoxImage image;

    public DongfanhaoPreloadingView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public DongfanhaoPreloadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public DongfanhaoPreloadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DongfanhaoPreloadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }


    /**
     * Public and repeatable: removeAllViews() below means a second call replaces the rows instead
     * of adding eight more.
     */
    public void initView() {
        if (AppConfig.isNightMode) {
            this.setBackgroundResource(R.color.color_212121);
        } else {
            this.setBackgroundResource(R.color.white);
        }
        this.setOrientation(VERTICAL);
        removeAllViews();

        // The view fields are overwritten on each pass, so they end up holding only the last row's
        // views. Each row is colored before it is added.
        for (int i = 0; i < 8; i++) {
            View itemView = inflate(mContext, R.layout.dongfanghao_preloading_view_item, null);
            view_first = itemView.findViewById(R.id.view_first);
            view_line = itemView.findViewById(R.id.view_line);
            view_second = itemView.findViewById(R.id.view_second);
            image = (CircularWithBoxImage) itemView.findViewById(R.id.circle_image);

            if (AppConfig.isNightMode) {//是否是夜间模式
                view_first.setBackgroundResource(R.color.night_sub_search_itemcolor);
                view_line.setBackgroundResource(R.color.night_sub_search_itemcolor);
                view_second.setBackgroundResource(R.color.night_sub_search_itemcolor);
                image.setCircleBox(mContext.getResources().getColor(R.color.night_sub_search_itemcolor));
                // The circle's border and its image use the same color resource, so the border and
                // the fill match.
                image.setImageResource(R.color.night_sub_search_itemcolor);
            } else {
                view_first.setBackgroundResource(R.color.color_19);
                view_line.setBackgroundResource(R.color.color_19);
                view_second.setBackgroundResource(R.color.color_19);
                image.setCircleBox(mContext.getResources().getColor(R.color.color_19));
                image.setImageResource(R.color.color_19);
            }

            addView(itemView);
        }
    }
}
