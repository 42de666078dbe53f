package com.cyralin.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * Loads an image address into an ImageView, or as a bitmap to a target, with Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /** placeholder shows while loading and when the load fails. */
    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** The image as a bitmap to the target (its onLoadFailed when it cannot be had). */
    public static void loadBitmap(Context context, String url, CustomTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /** The listener hears whether the image came (it returns false to let the view show it). */
    public static void loadWithListener(Context context, ImageView view, String url, RequestListener<Drawable> listener) {
        Glide.with(context).load(url).listener(listener).into(view);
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
