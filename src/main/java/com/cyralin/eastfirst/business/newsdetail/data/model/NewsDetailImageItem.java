package com.cyralin.eastfirst.business.newsdetail.data.model;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A picture of a picture set that did not load: its address, its view and the layout that says
 * so, kept until a tap loads the pictures again.
 */
public class NewsDetailImageItem {
    private final String imageUrl;
    private final ImageView imageView;
    private final LinearLayout errorLayout;

    public NewsDetailImageItem(String imageUrl, ImageView imageView, LinearLayout errorLayout) {
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.errorLayout = errorLayout;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public LinearLayout getErrorLayout() {
        return errorLayout;
    }
}
