package cn.prireno.toutiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.ui.activities.VideoCommonDetailAct;
import cn.prireno.toutiao.utils.Urls;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Header pager that builds a new ImageView for each page and opens the video detail page when it
 * is tapped.
 */
public class ChannelHeadAdapter extends PagerAdapter {
    private List<ListBean.VideolistBean> mShowItems = new ArrayList<>();
    private Context mContext;

    public ChannelHeadAdapter(List<ListBean.VideolistBean> items, Context context) {
        this.mContext = context;
        this.mShowItems = items;
    }

    @Override
    public int getCount() {
        return mShowItems.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image URL is Urls.IMAGEURL followed by the item's relative path.
        Glide.with(mContext).load(Urls.IMAGEURL + mShowItems.get(position).getImgUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoCommonDetailAct.class);
                Bundle bundle = new Bundle();
                // The click uses the position captured when the page was created, so the list must
                // not be reordered while pages are alive.
                bundle.putSerializable("DETAIL", (Serializable) mShowItems.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem; isViewFromObject relies on the key being that
        // same view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
