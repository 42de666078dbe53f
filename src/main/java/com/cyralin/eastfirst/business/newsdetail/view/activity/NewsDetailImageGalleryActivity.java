/*
 * Full-screen viewer for a news article's images. onCreate reads the starting index, the
 * serialized image list and the article url from the intent extras, then binds the pager, counter
 * and save button. One click listener either saves the current image through ImageSaver or closes
 * the screen. Page changes update the "n/total" counter and broadcast the new position with the
 * url through NotifyCenter, and onDestroy stops the adapter's image loading.
 */
package com.cyralin.eastfirst.business.newsdetail.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.newsdetail.presentation.presenter.impl.ImageSaver;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.adapter.ImageGalleryAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.List;

/**
 * 详情页图片查看器
 *
 */
public class NewsDetailImageGalleryActivity extends BaseActivity {

    ImageSaver presenter;
    private ViewPager viewPager;
    private TextView indexText;
    private TextView saveButton;
    private ImageGalleryAdapter galleryAdapter;

    /**
     * Zero-based index of the selected page, read by both the save action and the counter.
     */
    private int currentIndex = 0;
    private List<Image> images;

    private String url;


    /**
     * This listener is shared by the save button and the gallery adapter, so a tap on any view
     * other than img_save, such as an image, closes the gallery.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_save:
                    // 图片下载
                    Image image = images.get(currentIndex);
                    // Saves the source of the image at currentIndex, which onPageSelected keeps in
                    // step with the pager.
                    presenter.save(image.getSrc());
                    break;
                default:
                    finish();
                    break;
            }
        }
    };


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            if (images != null && images.size() != 0) {
                // The counter is one-based: selecting index 2 of 5 images shows "3/5".
                indexText.setText((currentIndex + 1) + "/" + images.size());
            }

            // The message carries the new position as data and the article url as content, so
            // observers can tell which article's gallery moved.
            NotifyMsgEntity notifyMsgEntity = new NotifyMsgEntity();
            notifyMsgEntity.setData(position);
            notifyMsgEntity.setContent(url);
            notifyMsgEntity.setCode(155);
            NotifyCenter.getInstance().notifyObservers(notifyMsgEntity);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetailimagegallery);
        ResourceUtils.setStatusBar(this);
        presenter = new ImageSaver(this);
        // Must run before readWakeAppType, which builds the adapter and positions the pager from
        // the fields read here.
        unregisterEventBusOnce();
        readWakeAppType();
    }

    private void unregisterEventBusOnce() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // getInt returns 0 when "index" is absent, so the gallery then opens at the first
            // image.
            currentIndex = bundle.getInt("index");
            images = (List<Image>) bundle.getSerializable("imagelist");
            url = bundle.getString("url");
        }
    }

    private void readWakeAppType() {
        saveButton = (TextView) findViewById(R.id.img_save);
        indexText = (TextView) findViewById(R.id.text_index);
        viewPager = (ViewPager) findViewById(R.id.imggallery);

        galleryAdapter = new ImageGalleryAdapter(this, images);
        viewPager.setAdapter(galleryAdapter);
        viewPager.setCurrentItem(currentIndex);

        saveButton.setOnClickListener(clickListener);
        galleryAdapter.setListener(clickListener);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // The page listener is attached only after setCurrentItem, so the counter for the starting
        // page is set here.
        if (images != null && images.size() != 0) {
            indexText.setText(currentIndex + 1 + "/" + images.size());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (galleryAdapter != null) {
            // Null only if onCreate did not reach readWakeAppType; stops any image loads still
            // pending.
            galleryAdapter.stopLoading();
        }

    }

}
