/*
 * Feeds a banner carousel from the list of Banner items held by the base class. For each position
 * it builds a page that shows the item's image. When a page is selected, it writes that item's
 * title into the given text view.
 */
package com.cyralin.eastfirst.business_new.banner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.core.common.widget.mutithemebanner.utils.ViewFinder;
import com.cyralin.core.common.widget.mutithemebanner.base.BaseBanner;
import com.cyralin.eastfirst.common.bean.bean.Banner;

/**
 * Description: <简单图片轮播><br>
 */
public class SimpleImageBanner extends BaseBanner<Banner, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {
        tv.setText(dataList.get(position).getTitle());
    }

    @Override
    public View onCreateItemView(int position) {
        // Each page is inflated fresh with no parent. Its image view is loaded from the item's
        // image address, with a fixed drawable resource passed alongside.
        View inflate = View.inflate(context, R.layout.mutithemebanner_simple_image, null);
        ImageView imageView = (ImageView) ViewFinder.find(inflate, R.id.iv);
        Banner banner = dataList.get(position);
        ImageLoader.loadImage(context, imageView, banner.getImg(), R.drawable.detail_backgroud);
        return inflate;
    }
}
