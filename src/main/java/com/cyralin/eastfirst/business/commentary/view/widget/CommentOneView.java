/*
 * Renders one comment's text in a CustomEllipseEndTextView and colors it by the comment's
 * getIsblack flag. setCommentContent builds the display string and hands it to CommentTextHelper.
 * It then stores the info so updateTextColor can pick the flagged or normal color for the current
 * day/night mode. Owners can also cap the line count, set the size in sp, or reach the text view
 * directly.
 */
package com.cyralin.eastfirst.business.commentary.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.util.CommentTextHelper;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 一条评论
 */
public class CommentOneView extends LinearLayout {
    private Context context;
    private CustomEllipseEndTextView contentView;
    private CommentInfo commentInfo;

    public CommentOneView(Context context) {
        super(context);
        initView(context);
    }

    public CommentOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.item_comment_one, this);
        contentView = (CustomEllipseEndTextView) findViewById(R.id.tv_comment);
        contentView.setGravity(Gravity.CENTER_VERTICAL);

    }

    public void updateTextColor() {
        if (AppConfig.isNightMode) {
            // Before the first setCommentContent call, commentInfo is null and the normal color is
            // used.
            if (commentInfo != null && commentInfo.getIsblack() == 1) {
                contentView.setTextColor(ColorResolver.getColor(R.color.main_blue_night));
            } else {
                contentView.setTextColor(ColorResolver.getColor(R.color.color_6a6a6a));
            }
        } else {
            if (commentInfo != null && commentInfo.getIsblack() == 1) {
                contentView.setTextColor(ColorResolver.getColor(R.color.main_red_day));
            } else {
                contentView.setTextColor(ColorResolver.getColor(R.color.news_source_day));
            }
        }
    }

    /**
     * Pairs the line cap with end ellipsizing so the cut-off is marked.
     */
    public void setMaxLines(int maxLines) {
        contentView.setMaxLines(maxLines);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Converts sp to pixels with the context saved in initView, then sets the size in pixel units.
     */
    public void setTextSize(int sp) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(context, sp));
    }

    public CustomEllipseEndTextView getTextView(){
        return contentView;
    }


    public void setCommentContent(CommentInfo info) {
        if (info.getIsblack() == 1) {
            contentView.setText("该评论已被删除");
        } else {
            String className;
            if (info.getAt() != null && info.getAt().size() != 0) {
                className = info.getContent();
                int max;
                if (info.getAt().size() > 3)
                    max = 3;
                else
                    max = info.getAt().size();
                for (int j = 0; j < max; j++) {
                    CommentAtInfo commentAtInfo = (CommentAtInfo) info.getAt().get(j);
                    if (commentAtInfo != null) {
                        className = className + "//@" + commentAtInfo.getUsername() + ":" + commentAtInfo.getContent();
                    }
                }
            } else {
                className = info.getContent();
            }
            String contentStr = StringUtils2.formatText(className);
            CommentTextHelper.setCommentText(contentView, contentStr, ResourceUtils.getContext());
        }
        // Stored after the text is set so updateTextColor sees the new flag.
        this.commentInfo = info;
        updateTextColor();
    }
}
