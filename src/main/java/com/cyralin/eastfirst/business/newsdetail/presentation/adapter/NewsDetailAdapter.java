package com.cyralin.eastfirst.business.newsdetail.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.model.CommentLikeHelper;
import com.cyralin.eastfirst.business.commentary.view.activity.CommentDetailActivity;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentOneView;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentSecondView;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.business.newsstream.util.ColorResolver;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an article's list: the views of the page (its title, text, recommendation, ads,
 * related-news title), section titles, comments (a tap opens the comment's thread, its reply
 * button the reply input, its like button likes it through the listener) and related articles
 * (a tap opens one).
 */
public class NewsDetailAdapter extends BaseAdapter {
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_COMMENT = 3;
    private static final int TYPE_NEWS = 4;
    private final Context context;
    protected final List<? extends NewsDetailListInfo> rows;
    protected TopNewsInfo newsInfo;
    protected String newsType;
    protected CommentDialogPresenter commentPresenter;
    private ItemClickListener commentClickListener;
    private int banState;
    private boolean rowsOpenNews = true;

    public NewsDetailAdapter(Context context, List<? extends NewsDetailListInfo> rows, TopNewsInfo newsInfo, String newsType,
                             CommentDialogPresenter commentPresenter, ListView listView) {
        this.context = context;
        this.rows = rows;
        this.newsInfo = newsInfo;
        this.newsType = newsType;
        this.commentPresenter = commentPresenter;
    }

    /**
     * A video page's related videos: a news row each, over the list the page keeps changing; the
     * page's list takes the taps.
     */
    public NewsDetailAdapter(Context context, final List<NewsEntity> related, TopNewsInfo newsInfo) {
        this(context, new AbstractList<NewsDetailListInfo>() {
            @Override
            public NewsDetailListInfo get(int index) {
                NewsDetailListInfo row = new NewsDetailListInfo();
                row.setType(TYPE_NEWS);
                row.setExtraObj(related.get(index));
                return row;
            }

            @Override
            public int size() {
                return related.size();
            }
        }, newsInfo, null, null, null);
        rowsOpenNews = false;
    }

    protected Context context() {
        return context;
    }

    public void setOnCommentClickListener(ItemClickListener listener) {
        commentClickListener = listener;
    }

    /** With a ban (above 0) the rows offer no reply. */
    public void setBanState(int banState) {
        this.banState = banState;
        notifyDataSetChanged();
    }

    /** A comment changed (liked elsewhere): it is the same object, shown again. */
    public void updateComment(CommentInfo comment) {
        notifyDataSetChanged();
    }

    /** A reply was posted to the comment with the given key: it shows first under it. */
    public void onCommentSent(String commentKey, CommentInfo reply) {
        for (NewsDetailListInfo row : rows) {
            if (row.getType() == TYPE_COMMENT && ((CommentInfo) row.getExtraObj()).getRowkey().equals(commentKey)) {
                CommentInfo comment = (CommentInfo) row.getExtraObj();
                List<CommentInfo> reviews = comment.getReviews() == null ? new ArrayList<>() : new ArrayList<>(comment.getReviews());
                reviews.add(0, reply);
                comment.setReviews(reviews);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        int type = rows.get(position).getType();
        return type < TYPE_TITLE ? IGNORE_ITEM_VIEW_TYPE : type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsDetailListInfo row = rows.get(position);
        switch (row.getType()) {
            case TYPE_TITLE:
                return titleRow((String) row.getExtraObj(), convertView, parent);
            case TYPE_COMMENT:
                return commentRow((CommentInfo) row.getExtraObj(), position, convertView, parent);
            case TYPE_NEWS:
                return newsRow((NewsEntity) row.getExtraObj(), convertView, parent);
            default:
                return (View) row.getExtraObj();
        }
    }

    protected View inflate(int layout, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }

    private int textColor() {
        return ColorResolver.getColor(AppConfig.isNightMode ? R.color.night_tv_topic : R.color.black_33);
    }

    private View titleRow(String title, View convertView, ViewGroup parent) {
        TextView view = (TextView) inflate(R.layout.older_item_detail_title, convertView, parent);
        view.setText(title);
        view.setTextColor(textColor());
        return view;
    }

    protected View newsRow(final NewsEntity news, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.older_item_detail_news, convertView, parent);
        TextView title = view.findViewById(R.id.tv_news_title);
        title.setText(news.getTopic());
        title.setTextColor(textColor());
        ((TextView) view.findViewById(R.id.tv_news_source)).setText(news.getSource());
        view.setOnClickListener(!rowsOpenNews ? null : v -> {
            TopNewsInfo info = new TopNewsInfo();
            info.setUrl(news.getUrl());
            info.setTopic(news.getTopic());
            info.setType(news.getType());
            NewsJumpUtils.openNewsDetail(context, info, false, "-1", news.getType(), "related", false);
        });
        view.setClickable(rowsOpenNews);
        return view;
    }

    protected View commentRow(final CommentInfo comment, int position, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.older_item_detail_comment, convertView, parent);
        TextView name = view.findViewById(R.id.tv_comment_name);
        name.setText(comment.getUsername());
        name.setTextColor(ColorResolver.getColor(AppConfig.isNightMode ? R.color.main_blue_night : R.color.color_576b93));
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(DateUtils.formatTime(comment.getCts(), "MM-dd HH:mm"));
        if (!new CommentLikeHelper(context, newsInfo, null, newsType, null).canZan(comment)) {
            comment.setToped(true);
        }
        ((CommentOneView) view.findViewById(R.id.comment_one_view)).setCommentContent(comment);
        CommentSecondView replies = view.findViewById(R.id.comment_second_view);
        replies.setComments(comment, position);
        replies.setSkipToCommentDetailClickListener(this::openThread);
        TextView zan = view.findViewById(R.id.tv_comment_zan);
        zan.setText(String.valueOf(comment.getDing()));
        zan.setSelected(comment.isToped());
        zan.setOnClickListener(v -> like(v, comment));
        View reply = view.findViewById(R.id.tv_comment_reply);
        reply.setVisibility(banState > 0 ? View.GONE : View.VISIBLE);
        reply.setOnClickListener(v -> commentPresenter.showReplyDialog(comment));
        view.setOnClickListener(v -> openThread(comment));
        return view;
    }

    /** A like counts once, and only for a signed-in user; the listener tells the server. */
    private void like(View view, CommentInfo comment) {
        if (comment.isToped()) {
            MToast.showToast(context, R.string.you_have_prarised, 0);
        } else if (!LoginHelper.getInstance(context).isLogin()) {
            MToast.showToast(context, R.string.zan_after_login, 0);
        } else {
            comment.setDing(comment.getDing() + 1);
            comment.setToped(true);
            notifyDataSetChanged();
            if (commentClickListener != null) {
                commentClickListener.onClick(view, comment);
            }
        }
    }

    protected void openThread(CommentInfo comment) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(CommentDetailActivity.EXTRA_NEWS_INFO, newsInfo);
        intent.putExtra(CommentDetailActivity.EXTRA_COMMENT_DATA, comment);
        intent.putExtra("comment_news_type", newsType);
        intent.putExtra(CommentDetailActivity.EXTRA_REVIEW_BAN, banState);
        context.startActivity(intent);
    }
}
