package com.cyralin.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image address into an ImageView with Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /** placeholder shows while loading and when the load fails. */
    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImageWithDefault(Context context, ImageView view, String url, int placeholder) {
        loadImage(context, view, url, placeholder);
    }

    /** A banner's picture. */
    public static void loadBanner(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }

    /** The image cut to a circle (an avatar). */
    public static void loadCircleImage(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(view);
    }

    public static void display(Context context, ImageView view, String url, int placeholder) {
        loadImage(context, view, url, placeholder);
    }
}
