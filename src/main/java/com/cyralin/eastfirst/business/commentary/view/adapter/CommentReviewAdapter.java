package com.cyralin.eastfirst.business.commentary.view.adapter;

import android.content.Context;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.util.CommentTextHelper;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;

import java.util.List;

/**
 * The first replies under a comment (at most three), each its user's name and text; a tap on the
 * name or the reply goes to its listener, a tap on a text cut short shows it whole.
 */
public class CommentReviewAdapter extends BaseAdapter {
    private static final int MAX_SHOWN = 3;
    private static final int COLLAPSED_LINES = 3;
    private final Context context;
    private final List<CommentInfo> reviews;
    private OnReviewNickNameClickListener nickNameClickListener;
    private OnReviewItemClickListener itemClickListener;
    private OnReviewExpandClickListener expandClickListener;

    public CommentReviewAdapter(Context context, List<CommentInfo> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getCount() {
        return Math.min(MAX_SHOWN, reviews.size());
    }

    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.older_item_comment_review, parent, false);
        final CommentInfo review = reviews.get(position);
        TextView name = view.findViewById(R.id.tv_review_name);
        final TextView content = view.findViewById(R.id.tv_review_content);
        name.setText(review.getUsername() + ":");
        name.setTextColor(ColorResolver.getColor(AppConfig.isNightMode ? R.color.main_blue_night : R.color.color_576b93));
        content.setTextColor(ColorResolver.getColor(AppConfig.isNightMode ? R.color.color_6a6a6a : R.color.news_source_day));
        content.setMaxLines(COLLAPSED_LINES);
        CommentTextHelper.setCommentText(content, review.getContent(), context);
        name.setOnClickListener(v -> {
            if (nickNameClickListener != null) {
                nickNameClickListener.onNickNameClick(review);
            }
        });
        content.setOnClickListener(v -> {
            Layout layout = content.getLayout();
            if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                content.setMaxLines(Integer.MAX_VALUE);
                if (expandClickListener != null) {
                    expandClickListener.onExpand();
                }
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(review);
            }
        });
        return view;
    }

    public void setOnNickNameClickListener(OnReviewNickNameClickListener listener) {
        nickNameClickListener = listener;
    }

    public void setOnItemClickListener(OnReviewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnExpandClickListener(OnReviewExpandClickListener listener) {
        expandClickListener = listener;
    }

    public interface OnReviewNickNameClickListener {
        void onNickNameClick(CommentInfo info);
    }

    public interface OnReviewItemClickListener {
        void onItemClick(CommentInfo info);
    }

    public interface OnReviewExpandClickListener {
        void onExpand();
    }
}
