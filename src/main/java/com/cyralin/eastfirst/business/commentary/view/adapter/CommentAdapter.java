package com.cyralin.eastfirst.business.commentary.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.NewsDetailAdapter;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of a comment's thread, each a comment row (its like button likes it through the
 * listener, its reply button replies to the thread).
 */
public class CommentAdapter extends NewsDetailAdapter {
    private final List<CommentInfo> replies;

    public CommentAdapter(Context context, List<CommentInfo> replies, CommentInfo comment, TopNewsInfo newsInfo,
                          String newsType, CommentDialogPresenter commentPresenter) {
        super(context, new ArrayList<>(), newsInfo, newsType, commentPresenter, null);
        this.replies = replies;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        setOnCommentClickListener(listener);
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return commentRow(replies.get(position), position, convertView, parent);
    }
}
