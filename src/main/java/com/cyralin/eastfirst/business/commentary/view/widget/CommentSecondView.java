/*
 * Shows the replies to a comment as a list inside a tinted box. A read-more link appears when the
 * reply count is above three. setComments builds a fresh CommentReviewAdapter for the list and
 * bridges its nickname, item and expand callbacks to optional listeners set by the owner. The
 * read-more link reports the stored CommentInfo through a fourth listener. The whole view hides
 * itself when there are no replies.
 */
package com.cyralin.eastfirst.business.commentary.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.view.adapter.CommentReviewAdapter;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;
import com.cyralin.eastfirst.common.view.widget.OtherListView;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * 二级评论
 */
public class CommentSecondView extends LinearLayout {
    private OtherListView listView;
    private TextView moreCommentText;
    private CommentReviewAdapter adapter;
    private Context context;
    private CommentInfo commentInfo;

    /**
     * Each bridge reads these fields at click time, so listeners may be set before or after
     * setComments.
     */
    private NickNameClickListener nickNameClickListener;
    private CommentClickListener commentClickListener;
    private ExpandClickListener expandClickListener;
    private SkipToDetailListener skipToDetailListener;

    public CommentSecondView(Context context) {
        super(context);
        initView(context);
    }

    public CommentSecondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(this.context, R.layout.item_comment_second, this);
        moreCommentText = (TextView) findViewById(R.id.tv_more_comment);
        listView = (OtherListView) findViewById(R.id.listView);
        updateTheme();

        // Reads commentInfo when tapped, so it reports the comment from the latest setComments
        // call, or null before the first one.
        moreCommentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skipToDetailListener != null) {
                    skipToDetailListener.onSkipToDetail(commentInfo);
                }
            }
        });
    }


    /**
     * Colors the link and this view's own background; list rows are left to the adapter.
     */
    public void updateTheme() {
        if (AppConfig.isNightMode) {
            moreCommentText.setTextColor(ColorResolver.getColor(R.color.main_blue_night));

            setBackgroundColor(ColorResolver.getColor(R.color.color_292929));
        } else {
            moreCommentText.setTextColor(ColorResolver.getColor(R.color.color_576b93));
            setBackgroundColor(ColorResolver.getColor(R.color.color_f3f3f5));
        }
    }


    /**
     * info must be non-null. A null or empty reply list hides the view and leaves the previous
     * adapter in the list. Otherwise a new adapter replaces the old one on every call. position is
     * captured and passed unchanged to onCommentClick.
     */
    public void setComments(CommentInfo info, final int position) {
        this.commentInfo = info;
        List<CommentInfo> list = commentInfo.getReviews();
        if (list != null && list.size() != 0) {
            adapter = new CommentReviewAdapter(context, list);
            adapter.setOnNickNameClickListener(new CommentReviewAdapter.OnReviewNickNameClickListener() {
                @Override
                public void onNickNameClick(CommentInfo info) {
                    if (nickNameClickListener != null) {
                        nickNameClickListener.onNickNameClick(info);
                    }
                }
            });
            adapter.setOnItemClickListener(new CommentReviewAdapter.OnReviewItemClickListener() {
                @Override
                public void onItemClick(CommentInfo info) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(info, position);
                    }
                }
            });
            adapter.setOnExpandClickListener(new CommentReviewAdapter.OnReviewExpandClickListener() {
                @Override
                public void onExpand() {
                    if (expandClickListener != null) {
                        expandClickListener.onExpand();
                    }
                }
            });
            listView.setAdapter(adapter);

            // getRev is compared against three. A value of 5 shows the link with 5 formatted into
            // read_more_comment, while 3 hides it.
            if (commentInfo.getRev() > 3) {
                moreCommentText.setVisibility(VISIBLE);
                moreCommentText.setText(String.format(ResourceUtils.
                        getString(R.string.read_more_comment), commentInfo.getRev() + ""));
            } else {
                moreCommentText.setVisibility(GONE);
            }
            // Set explicitly because an earlier call may have set the view GONE.
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }

    public void setNickNameClickListener(NickNameClickListener nickNameClickListener) {
        this.nickNameClickListener = nickNameClickListener;
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setExpandClickListener(ExpandClickListener expandClickListener) {
        this.expandClickListener = expandClickListener;
    }

    public void setSkipToCommentDetailClickListener(SkipToDetailListener skipToDetailListener) {
        this.skipToDetailListener = skipToDetailListener;
    }

    public interface SkipToDetailListener {
        void onSkipToDetail(CommentInfo info);
    }

    public interface CommentClickListener {
        void onCommentClick(CommentInfo info, int commentPosition);
    }

    public interface NickNameClickListener {
        void onNickNameClick(CommentInfo info);
    }

    public interface ExpandClickListener {
        void onExpand();
    }

}
