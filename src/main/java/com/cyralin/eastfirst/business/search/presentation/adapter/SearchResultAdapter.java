package com.cyralin.eastfirst.business.search.presentation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.search.listener.OnLoadMoreListener;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The news found: title, source and date; a tap opens the article (a video's screen for a video).
 * Showing the last row asks the listener for the next page, once for each page that came.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<NewsSearchInfo.NewsData> news = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;
    private int askedAt = -1;

    public SearchResultAdapter(Activity activity, NewsSearchInfo info, int pageIndex, int pageSize, List<TitleInfo> channels,
                               Object extra) {
        this.activity = activity;
        if (info != null && info.getNewsList() != null) {
            news.addAll(info.getNewsList());
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void addNewsList(List<NewsSearchInfo.NewsData> more) {
        if (more != null) {
            news.addAll(more);
        }
        notifyDataSetChanged();
    }

    public List<NewsSearchInfo.NewsData> getNewsList() {
        return news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public NewsSearchInfo.NewsData getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_news_title, parent, false);
        final NewsSearchInfo.NewsData item = news.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.getTopic());
        ((TextView) row.findViewById(R.id.tv_time)).setText(item.getSource() + "  " + item.getDate());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsJumpUtils.openNewsDetail(activity, item, item.getIsvideo() == 1, "-1", item.getType(), "search", false);
            }
        });
        if (position == news.size() - 1 && askedAt != news.size() && loadMoreListener != null) {
            askedAt = news.size();
            loadMoreListener.onLoadMore();
        }
        return row;
    }
}
