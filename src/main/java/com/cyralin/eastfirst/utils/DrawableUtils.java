package com.cyralin.eastfirst.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Solid rounded shapes for backgrounds.
 */
public class DrawableUtils {

    public static GradientDrawable getRoundRectDrawable(int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /** Corners by pairs (x, y) from the top left, clockwise; alpha 0..255. */
    public static GradientDrawable createRoundRect(int color, float[] radii, int alpha) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(radii);
        d.setAlpha(alpha);
        return d;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static GradientDrawable createShapeDrawable(int fillColor, int strokeColor, int radius, int strokeWidth) {
        GradientDrawable d = getRoundRectDrawable(fillColor, radius);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    /** A rounded outline of the stroke colour over the fill, at the alpha (0-255). */
    public static GradientDrawable createStrokeDrawable(int fillColor, int strokeColor, int radius, int strokeWidth, int alpha) {
        GradientDrawable d = createShapeDrawable(fillColor, strokeColor, radius, strokeWidth);
        d.setAlpha(alpha);
        return d;
    }

    /** A rounded outline alone. */
    public static GradientDrawable createStrokeDrawable(int strokeColor, int radius, int strokeWidth) {
        return createShapeDrawable(Color.TRANSPARENT, strokeColor, radius, strokeWidth);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
