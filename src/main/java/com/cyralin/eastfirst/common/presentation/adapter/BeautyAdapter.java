package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.common.domain.model.BeautyInfo;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.List;

/**
 * The pictures of the pictures catalog: a large picture under its title, a tap opens its page;
 * the last one shown asks for more.
 */
public class BeautyAdapter extends BaseAdapter {
    private final Context context;
    private final List<BeautyInfo> list;
    private OnLoadMoreListener loadMoreListener;

    public BeautyAdapter(Context context, List<BeautyInfo> list, int from) {
        this.context = context;
        this.list = list;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void addData(List<BeautyInfo> pictures) {
        list.addAll(pictures);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BeautyInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_picture, parent, false);
            convertView.findViewById(R.id.tv_last_read).setVisibility(View.GONE);
            convertView.findViewById(R.id.like_dislike).setVisibility(View.GONE);
        }
        final BeautyInfo picture = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(picture.getTitle());
        ImageLoader.loadImage(context, (ImageView) convertView.findViewById(R.id.iv_image), picture.getImg(), R.drawable.detail_backgroud);
        convertView.setOnClickListener(v -> NewsJumpUtils.openUrl(context, picture.getTitle(), picture.getUrl(), "subscribe"));
        if (position == list.size() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
        return convertView;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
