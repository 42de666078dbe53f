package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.ItemClickListener;

import java.util.List;

/**
 * The comments of the personal centre: each row the writer, the text, the time and the article it
 * is on; a tap hands the comment to the listener (to reply), the last row shown asks for more.
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentInfo> comments;
    private ItemClickListener itemClickListener;
    private AdapterListener adapterListener;
    private String nickName;
    private String avatarUrl;
    private int moreAskedAt = -1;

    public CommentAdapter(Context context, List<CommentInfo> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAdapterListener(AdapterListener listener) {
        adapterListener = listener;
    }

    /** The signed-in user's latest name and avatar, shown on the rows the user wrote. */
    public void setUserInfo(String nickName, String avatarUrl) {
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    /** The list (held by the page) changed: a page was added or replaced. */
    public void updateData(List<CommentInfo> page) {
        notifyDataSetChanged();
    }

    /** A comment changed elsewhere: it is the same object, shown again. */
    public void updateComment(String text, CommentInfo comment) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.older_item_personal_comment, parent, false);
        final CommentInfo comment = comments.get(position);
        if (nickName != null && LoginHelper.getInstance(context).isLogin()
                && LoginHelper.getInstance(context).getAccid().equals(comment.getUserid())) {
            comment.setUsername(nickName);
            comment.setUserpic(avatarUrl);
        }
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(DateUtils.formatTime(comment.getCts(), "MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.tv_comment_news)).setText(comment.pageret == null ? "" : comment.pageret.getTopic());
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, comment);
            }
        });
        if (position == comments.size() - 1 && moreAskedAt != comments.size() && adapterListener != null) {
            moreAskedAt = comments.size();
            adapterListener.onLoadMoreData();
        }
        return view;
    }

    public interface AdapterListener {
        void onLoadMoreData();
    }
}
