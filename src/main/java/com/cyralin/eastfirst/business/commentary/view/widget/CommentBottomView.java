/*
 * Builds a bottom bar with a write-comment field, a microphone icon, a comment-count badge, a save
 * button and a share button. Taps on the count, save and share areas go through one shared click
 * listener, which forwards them to a single ButtonClickListener set by the owner; the mic icon
 * takes its own listener. The saved flag is kept so updateTheme can redraw the save icon after a
 * day/night switch. Comment counts arrive as strings through setCommentNum. A
 * CommentNumberPresenter built during inflation handles enabling the count holder.
 */
package com.cyralin.eastfirst.business.commentary.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.VoiceRecognizeHelper;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 评论模块专用底部栏
 */
public class CommentBottomView extends LinearLayout {
    private ImageView writePostIcon;

    private ImageView saveIcon;

    private ImageView shareIcon;

    private ImageView micIcon;

    private TextView commentNumText;
    private TextView commentNumBackground;

    private TextView writePostText;

    private RelativeLayout commentNumLayout;

    private RelativeLayout saveLayout;

    private RelativeLayout shareLayout;

    private RelativeLayout bottomLayout;

    private RelativeLayout writePostLayout;

    private View dividerLine;

    /**
     * Last value passed to setSaved. updateTheme replays it so the save icon matches the new mode.
     */
    private boolean saved;

    /**
     * Assigned only in initView, so it is non-null once construction finishes.
     */
    private CommentNumberPresenter commentNumPresenter;

    private ButtonClickListener buttonClickListener;

    private Context context;

    private View commentHolderView;
    private TextView rightTopNumText;
    private boolean hasComments;

    public CommentBottomView(Context context) {
        this(context, null);
    }

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Every view is looked up before updateTheme runs. That method touches nearly all of them and
     * also calls setSaved, which needs saveIcon.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_detail_comment_bottom, this, true);
        writePostIcon = (ImageView) findViewById(R.id.iv_write_post);
        saveIcon = (ImageView) findViewById(R.id.iv_save);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        writePostText = (TextView) findViewById(R.id.tv_write_post);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        writePostLayout = (RelativeLayout) findViewById(R.id.layout_write_post);
        dividerLine = findViewById(R.id.line);
        commentNumText = (TextView) findViewById(R.id.tv_comment_num_zhengwen);
        commentNumBackground = (TextView) findViewById(R.id.tv_commentNum);
        rightTopNumText = (TextView) findViewById(R.id.tv_right_top_num);
        commentHolderView = findViewById(R.id.layout_comment_with_number_holder);
        commentNumLayout = (RelativeLayout) findViewById(R.id.layout_comment_number);
        // clickListener is a field initializer, which Java runs before the constructor body. It is
        // therefore already set here, even though it is declared further down.
        commentNumLayout.setOnClickListener(clickListener);
        saveLayout = (RelativeLayout) findViewById(R.id.layout_save);
        saveLayout.setOnClickListener(clickListener);
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
        shareLayout.setOnClickListener(clickListener);
        micIcon = (ImageView) findViewById(R.id.voice_rec_small_mic_bottom);
        updateTheme();
        // INVISIBLE rather than GONE keeps the icon's space, so the rest of the bar does not shift
        // when recognition is disabled.
        if (VoiceRecognizeHelper.isDisabled())
            micIcon.setVisibility(View.INVISIBLE);
        // Built after the lookups because it is handed the holder view and the count text.
        commentNumPresenter = new CommentNumberPresenter(commentHolderView, commentNumText);
        commentNumPresenter.init();
    }

    /**
     * Besides fixed colors and drawables, this re-applies the two state-dependent pieces, the
     * count badge background and the save icon, so they follow the current mode as well.
     */
    public void updateTheme() {
        if (AppConfig.isNightMode) {
            dividerLine.setBackgroundColor(Color.parseColor("#212121"));
            bottomLayout.setBackgroundColor(Color.parseColor("#151515"));
            writePostLayout.setBackgroundResource(R.drawable.bg_comment_edit_night);
            writePostText.setTextColor(Color.parseColor("#555555"));
            writePostIcon.setImageResource(R.drawable.news_detail_comment_night);
            shareIcon.setImageResource(R.drawable.news_detail_share_night);
            micIcon.setImageResource(R.drawable.voice_rec_small_mic_night);
            commentNumText.setTextColor(getResources().getColor(R.color.common_text_red_night));
            commentNumText.setBackgroundResource(
                    R.drawable.news_detail_comment_number_zhengwen_night);
            DrawableUtils.setBackground(rightTopNumText,
                    DrawableUtils.getRoundRectDrawable(context.getResources().getColor(R.color.common_text_red_night), 5));

        } else {
            dividerLine.setBackgroundColor(Color.parseColor("#c7c7c7"));
            bottomLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
            writePostLayout.setBackgroundResource(R.drawable.bg_comment_edit_day);
            writePostText.setTextColor(Color.parseColor("#AAAAAA"));
            writePostIcon.setImageResource(R.drawable.news_detail_comment_day);
            shareIcon.setImageResource(R.drawable.news_detail_share_day);
            micIcon.setImageResource(R.drawable.voice_rec_small_mic_night);
            commentNumText.setTextColor(getResources().getColor(R.color.common_text_red_night));
            commentNumText.setBackgroundResource(R.drawable.news_detail_comment_number_zhengwen);
            DrawableUtils.setBackground(rightTopNumText,DrawableUtils.getRoundRectDrawable(context.getResources().getColor(R.color.common_text_red_night), 5));
        }
        updateCommentNumBackground();
        setSaved(saved);
    }

    public TextView getmTvWritePost() {
        return writePostText;
    }

    /**
     * Only replaces the field. Later updateTheme calls style the new view, while the inflated one
     * keeps its last look.
     */
    public void setmTvWritePost(TextView writePostText) {
        this.writePostText = writePostText;
    }

    /**
     * One listener serves all three action areas and dispatches by view id. Taps are ignored while
     * no ButtonClickListener is set.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_save:
                    if (buttonClickListener != null) {
                        buttonClickListener.onSave();
                    }
                    break;
                case R.id.layout_share:
                    if (buttonClickListener != null) {
                        buttonClickListener.onShare();
                    }
                    break;
                case R.id.layout_comment_number:
                    if (buttonClickListener != null) {
                        buttonClickListener.onCommentNumberClick();
                    }
                    break;
            }
        }
    };

    /**
     * GONE removes the three areas from layout, leaving the write-comment field and the mic.
     */
    public void hideActionButtons() {
        commentNumLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the flag before drawing, so a later updateTheme redraws the same state in the new
     * mode.
     */
    public void setSaved(boolean saved) {
        this.saved = saved;
        if (saved) {
            if (AppConfig.isNightMode) {
                saveIcon.setImageResource(R.drawable.news_detail_saved_night);
            } else {
                saveIcon.setImageResource(R.drawable.news_detail_saved_night);
            }
        } else {
            if (AppConfig.isNightMode) {
                saveIcon.setImageResource(R.drawable.news_detail_save_night);
            } else {
                saveIcon.setImageResource(R.drawable.news_detail_save_day);
            }
        }
    }

    /**
     * Expects a decimal integer string. Zero hides the top-right badge. Values of 10000 or more
     * are shown in whole units of the wan string by integer division: 25300 becomes 2 followed by
     * that string, while 9999 stays 9999. A null or non-numeric value throws inside parseInt, is
     * caught and printed, and leaves the badge unchanged.
     */
    public void setCommentNum(String num) {
        try {
            int commentNumInt = Integer.parseInt(num);
            if (commentNumInt == 0) {
                hasComments = false;
                rightTopNumText.setText("");
                rightTopNumText.setVisibility(View.GONE);
                updateCommentNumBackground();
            } else {
                String commentNumStr;
                if(commentNumInt>=10000){
                    commentNumStr=commentNumInt/10000 +ResourceUtils.getString(R.string.wan);
                }
                else{
                    commentNumStr=commentNumInt+"";
                }
                hasComments = true;
                rightTopNumText.setText(commentNumStr);
                rightTopNumText.setVisibility(View.VISIBLE);
                updateCommentNumBackground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the background resource depends on the mode; the count itself is shown by
     * rightTopNumText.
     */
    private void updateCommentNumBackground() {
        if (AppConfig.isNightMode) {
            commentNumBackground.setBackgroundResource(R.drawable.news_detail_comment_number_night);
        } else {
            commentNumBackground.setBackgroundResource(R.drawable.news_detail_comment_number);
        }
    }

    /**
     * Delegates enabling of the count holder to the presenter built in initView.
     */
    public void setCommentNumHolderEnabled(boolean commentNumHolderEnabled) {
        if (commentNumPresenter != null) {
            commentNumPresenter.setEnabled(commentNumHolderEnabled);
        }
    }

    /**
     * Replaces any earlier mic listener; passing null clears it.
     */
    public void setOnMicClickListener(OnClickListener clickListener) {
        if (micIcon != null) {
            micIcon.setOnClickListener(clickListener);
        }
    }

    public void setOnButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Callbacks for the three action areas, called from the shared click listener on the UI
     * thread.
     */
    public interface ButtonClickListener {

        public void onSave();

        public void onShare();

        public void onCommentNumberClick();
    }
}
