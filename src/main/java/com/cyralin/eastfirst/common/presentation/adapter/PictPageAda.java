package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.bean.temp.InvitePictureInfo;
import com.cyralin.eastfirst.common.view.activity.InviteShowRewardActivity;

import java.util.List;

/**
 * Shows invite pictures in a ViewPager where several pages share the screen: getPageWidth narrows
 * each page as the list grows, and getItemPosition returning POSITION_NONE makes
 * notifyDataSetChanged rebuild every page so selection marks are redrawn. In night mode each
 * picture loads its bg2 URL with a small placeholder; in day mode it uses its bundled small
 * drawable. Taps on a picture report the picture and its position to an optional listener.
 */
public class PictPageAda extends PagerAdapter {

    public interface OnPictureClickListener {
        void onPictureClick(InvitePictureInfo info, int position);
    }

    private List<InvitePictureInfo> pictures;
    private InviteShowRewardActivity activity;
    private OnPictureClickListener listener;
    private LayoutInflater inflater;
    /**
     * Read once at construction, so a later change of AppConfig.isNightMode does not affect this
     * adapter.
     */
    private boolean nightMode;

    public PictPageAda(InviteShowRewardActivity activity, List<InvitePictureInfo> pictures) {
        this.pictures = pictures;
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.nightMode = AppConfig.isNightMode;
    }

    public void setListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Passing the container with false gives the view the container's layout params without
        // attaching it; it is added explicitly below.
        View view = inflater.inflate(R.layout.item_invite_view, container, false);
        ImageView ivPicture = (ImageView) view.findViewById(R.id.iv_picture);
        ImageView ivPictureSelect = (ImageView) view.findViewById(R.id.iv_picture_select);
        ImageView ivPicture2 = (ImageView) view.findViewById(R.id.iv_picture2);
        final InvitePictureInfo picture = pictures.get(position);
        if (nightMode) {
            String url = picture.getBg2();
            int defaultImageResource = R.drawable.invite_picture_small;
            ImageLoader.loadImage(activity, ivPicture, url, defaultImageResource);
        }else {
            ivPicture.setImageResource(picture.getResDrawableSmall());
        }
        // A selected picture shows both marks; otherwise the check mark is GONE and takes no
        // space, while the second image is INVISIBLE and keeps its space.
        if (picture.isSelect()) {
            ivPictureSelect.setVisibility(View.VISIBLE);
            ivPicture2.setVisibility(View.VISIBLE);
        }else {
            ivPictureSelect.setVisibility(View.GONE);
            ivPicture2.setVisibility(View.INVISIBLE);
        }
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes the listener optional.
                if (listener != null) listener.onPictureClick(picture, position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces the pager to destroy and re-instantiate all pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        float weight;
        // Page width is a fraction of the pager width: 3 pictures give 0.33333334 each, so all
        // three fill it; 5 give 0.3 each, so about 3.3 are visible and the rest scroll.
        switch (pictures.size()) {
            case 1:
                weight = 1f;
                break;
            case 2:
                weight = 0.5f;
                break;
            case 3:
                weight = 0.33333334f;
                break;
            default:
                weight = 0.3f;
                break;
        }
        return weight;
    }
}
