package com.cyralin.eastfirst.common.presentation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.message.bean.CommentOrZanInfo;

import java.util.List;

/**
 * The comments on the user's words (comment mode: what was written) or the likes they got: who,
 * on which of the user's words, under which news, when.
 */
public class CommentZanAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<CommentOrZanInfo.Data> data;
    private boolean commentMode;

    public CommentZanAdapter(Activity activity, List<CommentOrZanInfo.Data> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setCommentMode(boolean commentMode) {
        this.commentMode = commentMode;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CommentOrZanInfo.Data getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_comment_zan, parent, false);
        CommentOrZanInfo.Data item = data.get(position);
        ((TextView) row.findViewById(R.id.tv_name)).setText(item.getNickname());
        ((TextView) row.findViewById(R.id.tv_content)).setText(commentMode
                ? item.getContent() : activity.getString(R.string.message_zan_you));
        ((TextView) row.findViewById(R.id.tv_my_content)).setText(item.getMycontent());
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.tv_time)).setText(item.getTime());
        return row;
    }
}
