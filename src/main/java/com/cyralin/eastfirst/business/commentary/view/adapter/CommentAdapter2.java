package com.cyralin.eastfirst.business.commentary.view.adapter;

import android.content.Context;
import android.widget.ListView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.NewsDetailAdapter;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a comment panel: the hot comments and the newest ones, each under its title, as an
 * article's list shows them (NewsDetailAdapter's rows); pages of newer comments add to the end, a
 * comment just posted goes first under the newest.
 */
public class CommentAdapter2 extends NewsDetailAdapter {
    private final List<NewsDetailListInfo> items;
    private CommentAdapterListener adapterListener;
    private OnCommentListener commentListener;

    public CommentAdapter2(Context context, List<CommentInfo> comments, String newsType, ListView listView) {
        this(context, new ArrayList<>(), comments, newsType, listView);
    }

    private CommentAdapter2(Context context, List<NewsDetailListInfo> items, List<CommentInfo> comments, String newsType,
                            ListView listView) {
        super(context, items, null, newsType, null, listView);
        this.items = items;
        if (comments != null) {
            for (CommentInfo comment : comments) {
                items.add(row(3, comment));
            }
        }
    }

    private static NewsDetailListInfo row(int type, Object item) {
        NewsDetailListInfo row = new NewsDetailListInfo();
        row.setType(type);
        row.setExtraObj(item);
        return row;
    }

    /** The like button of a row (the row has counted the like). */
    public void setItemClickListener(ItemClickListener listener) {
        setOnCommentClickListener(listener);
    }

    /** The screen that shows a tapped comment's thread itself (the video page's replies panel). */
    public void setOnCommentListener(OnCommentListener listener) {
        commentListener = listener;
    }

    @Override
    protected void openThread(CommentInfo comment) {
        if (commentListener != null) {
            commentListener.showCommentDetail(comment, newsInfo);
        } else {
            super.openThread(comment);
        }
    }

    public void setAdapterListener(CommentAdapterListener listener) {
        adapterListener = listener;
    }

    public void setDocId(String newsType) {
        this.newsType = newsType;
    }

    public void setCommentDialogPresenter(CommentDialogPresenter presenter) {
        commentPresenter = presenter;
    }

    /** A page of comments: the first one (with the hot comments) replaces the rows. */
    public void addReviews(ReviewInfo reviewInfo, boolean first) {
        if (first) {
            items.clear();
            if (reviewInfo.getTopNewsInfo() != null) {
                newsInfo = reviewInfo.getTopNewsInfo();
            }
            addSection(R.string.hotComment, reviewInfo.getHotsdata());
        }
        if (indexOfNewest() < 0) {
            addSection(R.string.newComment, reviewInfo.getData());
        } else if (reviewInfo.getData() != null) {
            for (CommentInfo comment : reviewInfo.getData()) {
                items.add(row(3, comment));
            }
        }
        changed();
    }

    private void addSection(int title, List<CommentInfo> comments) {
        if (comments != null && !comments.isEmpty()) {
            items.add(row(2, context().getString(title)));
            for (CommentInfo comment : comments) {
                items.add(row(3, comment));
            }
        }
    }

    private int indexOfNewest() {
        String title = context().getString(R.string.newComment);
        for (int i = 0; i < rows.size(); i++) {
            if (title.equals(rows.get(i).getExtraObj())) {
                return i;
            }
        }
        return -1;
    }

    public void addComment(CommentInfo comment) {
        int at = indexOfNewest();
        if (at < 0) {
            items.add(row(2, context().getString(R.string.newComment)));
            at = items.size() - 1;
        }
        items.add(at + 1, row(3, comment));
        changed();
    }

    public void addCommentToNews(CommentInfo comment, TopNewsInfo info) {
        if (info != null) {
            newsInfo = info;
        }
        addComment(comment);
    }

    public void addReply(String commentKey, CommentInfo reply) {
        onCommentSent(commentKey, reply);
    }

    private void changed() {
        if (adapterListener != null) {
            adapterListener.onDataChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public interface CommentAdapterListener {
        void onDataChanged();
    }

    public interface OnCommentListener {
        void showCommentDetail(CommentInfo comment, TopNewsInfo newsInfo);
    }
}
