package com.cyralin.eastfirst.common.presentation.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.bumptech.glide.Glide;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsdetail.presentation.presenter.impl.ImageSaver;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.view.widget.photoview.PhotoView;
import com.cyralin.eastfirst.common.view.widget.photoview.PhotoViewAttacher;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.io.File;
import java.util.List;

/**
 * 图集页滑动的 Adapter
 */
public class ImageGalleryAdapter extends PagerAdapter {

    List<Image> images;
    /**
     * Overwritten on every instantiateItem call, so it refers only to the page built most
     * recently.
     */
    GalleryPhotoHolder holder;
    Context context;
    LayoutInflater inflater;
    View.OnClickListener listener;
    /**
     * Replaced by each startLoading call, so earlier pages' animations are no longer reachable
     * from here.
     */
    private Animation loadingAnimation;

    public ImageGalleryAdapter(Context context, List<Image> images) {
        this.images = images;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * 初始化一个页卡。
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Image image = images.get(position);
        View contentView;
        holder = new GalleryPhotoHolder();
        contentView = inflater.inflate(R.layout.item_imggallery, null);
        holder.photoView = (PhotoView) contentView.findViewById(R.id.img);
        // Both tap handlers call listener without a null check, so setListener must be called
        // before the user can tap a page.
        holder.photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                Log.e("tag", "photo tap========>");
                listener.onClick(view);
            }
        });
        holder.photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                Log.e("tag", "view tap======>");
                listener.onClick(view);
            }
        });
        holder.loadingView = (ImageView) contentView.findViewById(R.id.loading);
        holder.loadingView.setVisibility(View.VISIBLE);
        // The icon is shown before loading starts; startLoading also replaces the loadingAnimation
        // field.
        startLoading(holder.loadingView);
        String url;
        // Falls back to src when original_src is null or empty; src must then be non-null, because
        // url.startsWith is called on it below.
        if (TextUtils.isEmpty(image.getOriginal_src())) {
            url = image.getSrc();
        } else {
            url = image.getOriginal_src();
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        if (url.startsWith("file://")) {
            String filePath = url.substring(7);
            Log.e("tag", filePath);
            File file = new File(filePath);
            Glide.with(context).load(file).into(holder.photoView);
        } else {
            ImageLoader.loadImage(context, holder.photoView, url);
        }
        // The long-press save always uses src, even when the page displays original_src.
        holder.photoView.setOnLongClickListener(new LongClickSaveListener(context, image.getSrc()));
        container.addView(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Repeat calls do nothing once the field is null.
     */
    public void stopLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
    }

    /**
     * A fresh rotation animation is loaded on each call; the linear interpolator keeps the spin at
     * a constant speed.
     */
    private void startLoading(final ImageView refreshIv) {
        if (refreshIv != null) {
            loadingAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.anim_refresh_rotate_news_icon);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
            refreshIv.startAnimation(loadingAnimation);
        }
    }

    /**
     * Holds the views of one page while instantiateItem wires them up.
     */
    public static class GalleryPhotoHolder {
        public PhotoView photoView;
        public ImageView loadingView;
        public Image image;
    }


    /**
     * 长按保存图集页图片
     */
    private class LongClickSaveListener implements View.OnLongClickListener {

        private Context context;
        private String src;
        /**
         * Built lazily on the first long press and kept for later presses until the cancel or save
         * button sets it back to null.
         */
        private Dialog dialog;

        private LongClickSaveListener(Context context, String src) {
            this.context = context;
            this.src = src;
        }

        @Override
        public boolean onLongClick(View v) {
            // The adapter's context must be an Activity, both for this cast and for the display
            // lookup in instantiateItem.
            final Activity activity = (Activity) context;
            // Night or day colors are picked only when the dialog is built, so a mode change shows
            // only after the cancel or save button has cleared the dialog.
            if (dialog == null) {
                dialog = new Dialog(context, R.style.WeslyDialog);

                LayoutInflater factory = LayoutInflater.from(context);
                View view = factory.inflate(R.layout.pupwindow_pictrue_longclick_save, null);
                dialog.setContentView(view);
                final LinearLayout llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
                final TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
                final TextView tvPictureSave = (TextView) view.findViewById(R.id.tv_pictrue_save);
                final View viewLine = view.findViewById(R.id.view_line);

                if (AppConfig.isNightMode) {/**夜间模式*/
                    llBg.setBackgroundResource(R.color.news_detail_titlebar_night);
                    viewLine.setBackgroundResource(R.color.common_line_night);
                    tvCancle.setTextColor(ResourceUtils.getColor(R.color.common_text_black_night));
                    tvPictureSave.setTextColor(ResourceUtils.getColor(R.color.common_text_black_night));
                } else {/**白天模式*/
                    llBg.setBackgroundResource(R.color.tab_text_color_selected_day);
                    viewLine.setBackgroundResource(R.color.channel_btn_bg_bound);
                    tvCancle.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
                    tvPictureSave.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
                }

                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                            // Clearing the field makes the next long press rebuild the dialog.
                            // Dismissing by touching outside leaves the field set, so that dialog
                            // is shown again.
                            dialog = null;
                        }
                    }
                });

                tvPictureSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before saving starts, so the save runs with no
                        // dialog showing.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        /**保存图片*/
                        new ImageSaver(activity).save(src);
                    }
                });
            }

            // Window animation, bottom gravity and full-width layout are applied again on every
            // show, whether the dialog is new or reused.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.AnimBottom); //添加动画
            window.setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//宽度填充父容器，高度自适应

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Returning true consumes the long press, so no click is delivered for the same
            // gesture.
            return true;
        }
    }

}
