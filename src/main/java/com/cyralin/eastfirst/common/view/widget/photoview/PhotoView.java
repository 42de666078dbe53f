package com.cyralin.eastfirst.common.view.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that fits the view and can be zoomed (pinch, or a double tap between 1x and 2x) and
 * moved while zoomed; a single tap on the picture, or beside it, is told to the tap listeners.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix base = new Matrix();
    private final Matrix user = new Matrix();
    private final Matrix shown = new Matrix();
    private float scale = 1f;
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private GestureDetector gestures;
    private ScaleGestureDetector scaling;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) {
                    return false;
                }
                user.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaling = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public float getScale() {
        return scale;
    }

    /** The picture's place in the view, as drawn now; null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(rect);
        return rect;
    }

    /** Tells a tap: on the picture (as fractions of it) or else beside it. */
    void onTap(float x, float y) {
        RectF rect = getDisplayRect();
        if (rect != null && rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
            if (photoTapListener != null) {
                photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                return;
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        } else if (photoTapListener != null) {
            photoTapListener.onPhotoTap(this, 0, 0);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        onTap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaling.onTouchEvent(event);
        boolean handled = gestures.onTouchEvent(event);
        if (scale > 1f && getParent() != null) {
            // a zoomed picture moves under the finger rather than the pager turning
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void zoomTo(float target, float x, float y) {
        float next = Math.max(1f, Math.min(MAX_SCALE, target));
        user.postScale(next / scale, next / scale, x, y);
        scale = next;
        if (scale == 1f) {
            user.reset();
        }
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        boolean changed = super.setFrame(l, t, r, b);
        if (getWidth() != oldWidth || getHeight() != oldHeight) {
            fit();
        }
        return changed;
    }

    /** Fits the picture into the view, centred, and forgets the zoom. */
    private void fit() {
        if (base == null) {
            return; // from ImageView's constructor, before the fields
        }
        Drawable d = getDrawable();
        base.reset();
        user.reset();
        scale = 1f;
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        if (base == null) {
            return; // from ImageView's constructor, before the fields
        }
        shown.set(base);
        shown.postConcat(user);
        setImageMatrix(shown);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // always drawn through the matrix
    }
}
