/*
 * Feeds a ViewPager one page per ActivityEntity. Each page inflates an image layout, loads the
 * entity's image with a default drawable as placeholder, sizes the image from the screen width,
 * and passes taps to the listener given to setActivityClickListener. That listener must be set
 * before any page is tapped, because the tap handler calls it without a null check.
 */
package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.common.domain.model.ActivityEntity;
import com.cyralin.eastfirst.common.view.ItemClickListener;

import java.util.List;

/**
 * 图集页滑动的 Adapter
 *
 */
public class ImageGalleryActivityAdapter extends PagerAdapter {

    List<ActivityEntity> activities;
    Context context;
    LayoutInflater inflater;
    private static final float WIDTH_RATIO = 0.7F;  //宽度比
    private static final float HEIGHT_RATIO = 0.7F; //宽高比
    View.OnClickListener listener;
    /**
     * Called with the tapped image view and the entity shown on that page.
     */
    private ItemClickListener activityClickListener;

    public ImageGalleryActivityAdapter(Context context, List<ActivityEntity> activities) {
        this.activities = activities;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count is the list size, so the list passed to the constructor must not be null.
        return activities.size();
    }

    /** 初始化一个页卡。*/
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declared final so the anonymous click handler below can capture the entity of this
        // position.
        final ActivityEntity activitie = activities.get(position);
        ActivityImageHolder holder = new ActivityImageHolder();
        View contentView = inflater.inflate(R.layout.item_imggalleryactivity, null);

        holder.imageView = (ImageView) contentView.findViewById(R.id.img);
        String url = activitie.getImg();
        int defaultImageResource = R.drawable.defalut_act;
        ImageLoader.display(context, holder.imageView, url, defaultImageResource);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityClickListener.onClick(v, activitie);
            }
        });
        // Width is WIDTH_RATIO of the screen and height is width divided by HEIGHT_RATIO; on a
        // 1080-pixel-wide screen maxWidth is 756 and the height is 756 / 0.7 = 1080.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(context) * WIDTH_RATIO);
        // The cast assumes the image's parent in item_imggalleryactivity is a RelativeLayout; the
        // params are changed in place, so no setLayoutParams call is needed before the view is
        // added.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.height = (int) (maxWidth / HEIGHT_RATIO);
        params.width = maxWidth;
        // The page must be attached here, and the returned view itself is the key that
        // isViewFromObject and destroyItem later receive.
        container.addView(contentView, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setActivityClickListener(ItemClickListener activityClickListener) {
        this.activityClickListener = activityClickListener;
    }

    public static class ActivityImageHolder {
        public ImageView imageView;
    }
}
