package com.cyralin.eastfirst.business.newsstream.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.newsstream.utils.NewsListUtils;
import com.cyralin.eastfirst.business.newsstream.view.activity.CitySelectActivity;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The rows of a channel's feed: a news (title, picture, source, comments, a close button), an
 * ad (a tap is reported, then its page opens), the car channels' header, the local channel's
 * city row; over the row where the older news start, a bar to refresh.
 */
public class NewsAdapter extends BaseAdapter {
    protected final Activity activity;
    protected final TitleInfo channel;
    protected final List<NewsEntity> newsList;
    private ItemClickListener itemClickListener;
    private OnMoreClickListener moreListener;
    private View.OnClickListener retryListener;
    private int startPosition;

    public NewsAdapter(Activity activity, TitleInfo channel, List<NewsEntity> newsList) {
        this.activity = activity;
        this.channel = channel;
        this.newsList = newsList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMoreListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    /** Where the news shown before the last refresh start (0: no older news). */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /** How many headlines lead the list. */
    public int getHeaderCount() {
        return NewsListUtils.getHeaderCount(newsList);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getOtherObject() instanceof View ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewsEntity entity = getItem(position);
        if (entity.getOtherObject() instanceof View) {
            View header = (View) entity.getOtherObject();
            if (header.getParent() instanceof ViewGroup && header.getParent() != parent) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return header;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(rowLayout(), parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView lastRead = (TextView) convertView.findViewById(R.id.tv_last_read);
        lastRead.setVisibility(position == startPosition && startPosition > 0 ? View.VISIBLE : View.GONE);
        lastRead.setOnClickListener(retryListener);
        title.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.color_3 : R.color.color_1));
        if ("choose_local_city".equals(entity.getOtherObjectKey())) {
            bindCityRow(convertView, title);
            return convertView;
        }
        title.setText(entity.getTopic());
        bindNews(convertView, position, entity);
        convertView.setOnClickListener(v -> open(v, position, entity));
        return convertView;
    }

    protected int rowLayout() {
        return R.layout.item_news_stream;
    }

    /** The row's picture, source line and close button. */
    protected void bindNews(View row, final int position, final NewsEntity entity) {
        ImageView image = (ImageView) row.findViewById(R.id.iv_image);
        if (entity.getMiniimg() != null && !entity.getMiniimg().isEmpty()) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, image, entity.getMiniimg().get(0).getSrc(), R.drawable.detail_backgroud);
        } else {
            image.setVisibility(View.GONE);
        }
        TextView source = (TextView) row.findViewById(R.id.tv_source);
        source.setVisibility(View.VISIBLE);
        source.setText(activity.getString(R.string.news_row_source, entity.getSource(), entity.getComment_count()));
        AdNewsHelper.showAdLogo((ImageView) row.findViewById(R.id.iv_ad), entity);
        View close = row.findViewById(R.id.iv_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> {
            if (moreListener != null) {
                moreListener.onMoreClick(v, position, entity);
            }
        });
    }

    private void bindCityRow(View row, TextView title) {
        title.setText(R.string.news_choose_city);
        row.findViewById(R.id.iv_image).setVisibility(View.GONE);
        row.findViewById(R.id.tv_source).setVisibility(View.GONE);
        row.findViewById(R.id.iv_close).setVisibility(View.GONE);
        row.findViewById(R.id.iv_ad).setVisibility(View.GONE);
        row.setOnClickListener(v -> activity.startActivity(new Intent(activity, CitySelectActivity.class)
                .putExtra(CitySelectActivity.TITLE_INFO, channel)));
    }

    /** An ad is reported and its page opens; a news opens its article. */
    protected void open(View row, int position, NewsEntity entity) {
        if ("1".equals(entity.getIsadv())) {
            if (itemClickListener != null) {
                itemClickListener.onClick(row, entity);
            }
            NewsJumpUtils.openUrl(activity, entity.getTopic(), entity.getUrl(), channel.getType());
        } else {
            NewsJumpUtils.openNewsDetail(activity, AdNewsHelper.toTopNewsInfo(entity), String.valueOf(position),
                    channel.getType(), "newsfeed", null);
        }
    }

    public interface OnMoreClickListener {
        void onMoreClick(View view, int position, NewsEntity entity);
    }
}
