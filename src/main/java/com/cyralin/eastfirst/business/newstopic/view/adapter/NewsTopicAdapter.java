package com.cyralin.eastfirst.business.newstopic.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.view.adapter.CommentAdapter2;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.presentation.adapter.NewsDetailAdapter;
import com.cyralin.eastfirst.business.newstopic.bean.NewsTopicObjectInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The rows of a topic: its picture (as wide as the screen, in its own proportion), its articles
 * (a tap opens one) and the comments on it (as an article's comment rows).
 */
public class NewsTopicAdapter extends NewsDetailAdapter {
    private CommentAdapter2.CommentAdapterListener adapterListener;

    public NewsTopicAdapter(Context context, List<NewsTopicObjectInfo> rows, String newsType, ListView listView,
                            boolean showAdvert) {
        super(context, rows, null, newsType, null, listView);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        setOnCommentClickListener(listener);
    }

    public void setCommentAdapterListener(CommentAdapter2.CommentAdapterListener listener) {
        adapterListener = listener;
    }

    /** Ads in the topic's rows: the ad services are not here, so no ad row is given. */
    public void setAdvertEnabled(boolean enabled) {
    }

    public void setAdvertShown(boolean shown) {
    }

    public void setBanLevel(int banLevel) {
        setBanState(banLevel);
    }

    public void setTopNewsInfo(TopNewsInfo info) {
        if (info != null) {
            newsInfo = info;
        }
    }

    public void addReply(String commentKey, CommentInfo reply) {
        onCommentSent(commentKey, reply);
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = rows.get(position).getExtraObj();
        switch (rows.get(position).getType()) {
            case 0:
                return pictureRow((NewsEntity) item, convertView, parent);
            case 1:
                return newsRow((NewsEntity) item, convertView, parent);
            default:
                return commentRow((CommentInfo) item, position, convertView, parent);
        }
    }

    private View pictureRow(NewsEntity picture, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) inflate(R.layout.older_item_topic_picture, convertView, parent);
        int width = parent.getWidth() > 0 ? parent.getWidth() : ResourceUtils.getContext().getResources().getDisplayMetrics().widthPixels;
        if (picture.getBannerWidth() > 0) {
            view.getLayoutParams().height = width * picture.getBannerHeight() / picture.getBannerWidth();
        }
        ImageLoader.loadImage(context(), view, picture.getUrl(), R.drawable.detail_backgroud);
        return view;
    }
}
