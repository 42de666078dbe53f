/*
 * Draws a list-style loading placeholder. It sets a day or night background, works out the
 * thumbnail size from the screen width, and stacks six inflated item rows vertically, each with a
 * coloured image block and text bars. All layout and colouring happens in initView, which every
 * constructor calls; it clears existing children first, so calling it again rebuilds the rows with
 * the current night flag.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;

/**
 * preloading
 */
public class NewsPreloadingView extends LinearLayout {

    /**
     * These row part fields are reassigned for each row built, so after initView they refer to
     * parts of the last row only.
     */
    private LinearLayout ll_image;
    private LinearLayout ll_first_line;
    private LinearLayout ll_second_line;
    private View line;
    private Context context;


    /**
     * 加载多少条item
     */
    private final float itemNum = 6;

    private int mHeight = 0;
    private int mWidth = 0;

    /**
     * 图片高度
     */
    private int imageHeight = 0;

    /**
     * 图片宽度
     */
    private int imageWidth = 0;

    /**
     * 背景长度
     */
    private int firstLineWidth = 0;

    public NewsPreloadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NewsPreloadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NewsPreloadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(21)
    public NewsPreloadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    public void initView() {
        if (AppConfig.isNightMode) {
            setBackgroundResource(R.color.color_212121);
        } else {
            setBackgroundResource(R.color.white);
        }
        // A width of zero or less skips row building, leaving only the background.
        mWidth = ScreenUtils.getScreenWidth(context);
        if(mWidth > 0){
            float density = context.getResources().getDisplayMetrics().density;
            // Thumbnail width is 57/167 of the width left after 45 dp of padding; for a 1080 px
            // screen at density 3, 45 dp is 135 px, so (1080 − 135) × 57 / 167 = 322 px with
            // integer division.
            imageWidth=  (mWidth-(int)(45*density))*57/167;;
            // Keeps a 3:2 width to height ratio, for example 322 × 2 / 3 = 214 px.
            imageHeight = imageWidth*2/3;
            //首先得到第一行内容的长度 (屏幕宽度-图片长度-padding-paddingRight)
            firstLineWidth = mWidth - imageWidth-(int)(45*density);

            setOrientation(VERTICAL);
            // Clears earlier rows so a repeated initView call does not stack a second set.
            removeAllViews();
            // Builds one row per pass, six in all.
            for (int i = 0; i < itemNum; i++) {
                View view = View.inflate(context, R.layout.preloading_item, null);
                line = view.findViewById(R.id.line);
                ll_first_line = (LinearLayout)view.findViewById(R.id.ll_first_line);
                ll_second_line = (LinearLayout)view.findViewById(R.id.ll_second_line);
                ll_image = (LinearLayout)view.findViewById(R.id.ll_image);

                // Only the image block gets a computed size; the bars keep the sizes from the item
                // layout.
                ll_image.setLayoutParams(new LayoutParams(imageWidth,imageHeight));
                if(AppConfig.isNightMode){
                    line.setBackgroundResource(R.color.night_sub_search_itemcolor);
                    ll_first_line.setBackgroundResource(R.color.night_sub_search_itemcolor);
                    ll_second_line.setBackgroundResource(R.color.night_sub_search_itemcolor);
                    ll_image.setBackgroundResource(R.color.night_sub_search_itemcolor);
                }else{
                    line.setBackgroundResource(R.color.color_19);
                    ll_first_line.setBackgroundResource(R.color.color_19);
                    ll_second_line.setBackgroundResource(R.color.color_19);
                    ll_image.setBackgroundResource(R.color.color_19);
                }
                addView(view);
            }
        }
    }
}
