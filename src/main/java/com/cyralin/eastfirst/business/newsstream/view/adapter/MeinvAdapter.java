package com.cyralin.eastfirst.business.newsstream.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.business.newsstream.view.widget.PicLikeAndDisLikeView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.List;

/**
 * The rows of a picture feed (the "meinv" channel, the picture channels): a large picture under
 * its title, with its likes and dislikes.
 */
public class MeinvAdapter extends NewsAdapter {

    public MeinvAdapter(Activity activity, TitleInfo channel, List<NewsEntity> newsList) {
        super(activity, channel, newsList);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_news_picture;
    }

    @Override
    protected void bindNews(View row, int position, NewsEntity entity) {
        ImageView image = (ImageView) row.findViewById(R.id.iv_image);
        String src = entity.getMiniimg() == null || entity.getMiniimg().isEmpty() ? null : entity.getMiniimg().get(0).getSrc();
        ImageLoader.loadImage(activity, image, src, R.drawable.detail_backgroud);
        ((PicLikeAndDisLikeView) row.findViewById(R.id.like_dislike)).bindNews(entity);
    }
}
