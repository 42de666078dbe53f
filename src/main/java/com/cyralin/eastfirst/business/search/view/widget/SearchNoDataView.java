package com.cyralin.eastfirst.business.search.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.nineoldandroids.view.ViewHelper;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 显示结果为空或错误
 */
public class SearchNoDataView extends LinearLayout {

    private LinearLayout noResultLayout;
    private ImageView noResultImage;
    private TextView noResultText;
    private Context context;

    public SearchNoDataView(Context context) {
        this(context, null);
    }

    public SearchNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        context = ctx;
        inflate(ctx, R.layout.view_search_nodata_view, this);

        noResultLayout = (LinearLayout) findViewById(R.id.linear_no_result);
        noResultImage = (ImageView) findViewById(R.id.image_no_result);
        noResultText = (TextView) findViewById(R.id.text_no_result);
    }

    public void showDefaultNoResult() {
        showMessage(ResourceUtils.getString(R.string.not_found_news_info));
    }

    public void showMessage(String tip) {
        setVisibility(VISIBLE);
        noResultText.setText(tip);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void applyTheme() {
        if (AppConfig.isNightMode) {
            noResultLayout.setBackgroundColor(Color.parseColor("#212121"));
            ViewHelper.setAlpha(noResultImage, 0.8f);
            noResultText.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            noResultLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            ViewHelper.setAlpha(noResultImage, 1.0f);
            noResultText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
    }
}
