package com.cyralin.eastfirst.business.newsdetail.presentation.presenter.impl;

import android.app.Activity;
import android.os.Environment;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.DataCacheUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.io.File;
import java.net.URL;

/** Saves a picture of a page (its address) among the device's pictures, and says whether it did. */
public class ImageSaver {
    private final Activity activity;

    public ImageSaver(Activity activity) {
        this.activity = activity;
    }

    public void save(final String url) {
        final File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    String name = Integer.toHexString(url.hashCode()) + ".jpg";
                    saved = DataCacheUtils.writeToFile(new URL(url).openStream(), dir.getPath(), name).length() > 0;
                } catch (Exception e) {
                    saved = false;
                }
                final int message = saved ? R.string.save_picture_success : R.string.save_picture_fail;
                ResourceUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceUtils.showToast(activity.getString(message));
                    }
                });
            }
        }, "image-saver").start();
    }
}
