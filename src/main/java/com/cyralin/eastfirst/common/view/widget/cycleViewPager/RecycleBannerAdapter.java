package com.cyralin.eastfirst.common.view.widget.cycleViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of a banner: each is the item layout, filled by the caller's BannerItemResponse with
 * the entry at its position.
 */
public class RecycleBannerAdapter extends PagerAdapter {
    private final int itemLayout;
    private final List list;
    private final Context context;
    private InitRecycleViewpager.BannerItemResponse itemResponse;

    public RecycleBannerAdapter(int itemLayout, List list, Context context) {
        this.itemLayout = itemLayout;
        this.list = list;
        this.context = context;
    }

    public void setItemClickPostion(InitRecycleViewpager.BannerItemResponse itemResponse) {
        this.itemResponse = itemResponse;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(itemLayout, container, false);
        if (itemResponse != null) {
            itemResponse.responseData(page, position);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
