package com.cyralin.eastfirst.common.view.widget.photoview;

import android.view.View;

/** The listeners of a PhotoView's taps: on the picture, or on the view outside it. */
public final class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    public interface OnPhotoTapListener {
        /** x and y as fractions (0..1) of the picture's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        /** x and y in the view's pixels. */
        void onViewTap(View view, float x, float y);
    }
}
