package com.cyralin.eastfirst.business.search.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The news of a subscription catalog: title, picture and source, a tap opens the article; the
 * last one shown asks for more.
 */
public class NewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewsSearchInfo.NewsData> data;
    private OnLoadMoreListener loadMoreListener;

    public NewsAdapter(Context context, List<NewsSearchInfo.NewsData> data, int from, int mode, List<TitleInfo> subscribed) {
        this.context = context;
        this.data = data;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public List<NewsSearchInfo.NewsData> getData() {
        return data;
    }

    /** Shows news (null: those it has, which the presenter added to). */
    public void setData(List<NewsSearchInfo.NewsData> news) {
        if (news != null) {
            data.clear();
            data.addAll(news);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NewsSearchInfo.NewsData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_stream, parent, false);
            convertView.findViewById(R.id.tv_last_read).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_close).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_ad).setVisibility(View.GONE);
        }
        final NewsSearchInfo.NewsData news = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        title.setText(news.getTopic());
        title.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
        ((TextView) convertView.findViewById(R.id.tv_source)).setText(news.getSource());
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
        image.setVisibility(news.getMiniimg() == null || news.getMiniimg().isEmpty() ? View.GONE : View.VISIBLE);
        if (image.getVisibility() == View.VISIBLE) {
            ImageLoader.loadImage(context, image, news.getMiniimg().get(0).getSrc(), R.drawable.detail_backgroud);
        }
        convertView.setOnClickListener(v -> NewsJumpUtils.openNewsDetail(context, news, String.valueOf(position),
                news.getType(), "subscribe", null));
        if (position == data.size() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
        return convertView;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
