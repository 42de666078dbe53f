/*
 * Shows the block a news detail page displays when there are no comments yet. It holds a review
 * header with a gap and a tag, a sofa image with text, and a top spacer. initView inflates a fixed
 * layout and caches its views, and applyTheme recolours each of them for night or day mode from
 * AppConfig.isNightMode. The two setters let the host hide the top spacer or the sofa block
 * independently.
 */
package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;

public class NewsDetailZeroCommentView extends LinearLayout{

    private ImageView sofaImage;
    private TextView sofaText, reviewNewsText;
    private View topView;
    private View reviewGap, reviewTag;
    private LinearLayout sofaContainer;
    private Context context;

    public NewsDetailZeroCommentView(Context context) {
        super(context);
        initView(context);
    }

    public NewsDetailZeroCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * inflate adds the layout as children of this view, so calling this again adds a second copy.
     */
    public void initView(Context context){
        this.context = context;
        inflate(this.context, R.layout.view_new_detail_zero_comment,this);
        reviewGap = findViewById(R.id.reviewGap);
        reviewTag = findViewById(R.id.reviewtag);
        reviewNewsText = (TextView) findViewById(R.id.tv_reviewnews);
        sofaContainer = (LinearLayout) findViewById(R.id.content_sofa);
        sofaImage = (ImageView) findViewById(R.id.iv_sofa);
        sofaText = (TextView) findViewById(R.id.tv_sofa);
        topView = findViewById(R.id.view_top);
    }

    /**
     * The type argument is ignored; any mode change just reapplies the theme.
     */
    public void onModeChanged(int type){
        applyTheme();
    }

    /**
     * Not called from initView, so colours stay as the layout declares until the host calls this
     * or onModeChanged.
     */
    public void applyTheme(){
        if (AppConfig.isNightMode){
            reviewGap.setBackgroundColor(ColorResolver.getColor(R.color.color_292929));
            reviewTag.setBackgroundColor(ColorResolver.getColor(R.color.blue_night));
            sofaContainer.setBackgroundColor(ColorResolver.getColor(R.color.main_red_night));
            reviewNewsText.setTextColor(ColorResolver.getColor(R.color.ranks_top_button_text_unselected_night));
            sofaImage.setImageDrawable(ColorResolver.getDrawable(R.drawable.review_take_the_sofa_night));
            sofaText.setTextColor(ColorResolver.getColor(R.color.night_tv_topic));
            topView.setBackgroundColor(ColorResolver.getColor(R.color.color_151515));
        }else{
            reviewGap.setBackgroundColor(ColorResolver.getColor(R.color.day_line));
            reviewTag.setBackgroundColor(ColorResolver.getColor(R.color.main_red_day));
            reviewNewsText.setTextColor(ColorResolver.getColor(R.color.black));
            sofaContainer.setBackgroundColor(ColorResolver.getColor(R.color.color_19));
            sofaImage.setImageDrawable(ColorResolver.getDrawable(R.drawable.review_take_the_sofa));
            sofaText.setTextColor(ColorResolver.getColor(R.color.color_7));
            topView.setBackgroundColor(ColorResolver.getColor(R.color.color_f0f0f0));
        }
    }

    /**
     * Expects a View constant (VISIBLE, INVISIBLE or GONE) and passes it straight through.
     */
    public void setViewTopLayoutVisibility(int visibility){
        topView.setVisibility(visibility);
    }

    public void setContentSofaLinearLayoutVisibility(int visibility){
        sofaContainer.setVisibility(visibility);
    }

}
