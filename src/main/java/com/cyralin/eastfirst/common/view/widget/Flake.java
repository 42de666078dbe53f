package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyralin.common.utils.screen.ScreenUtils;

import java.util.Random;

/**
 * One falling coin of a FlakeView: its picture, where it is and how far it falls each frame.
 */
public class Flake {
    private static final Random RANDOM = new Random();
    public float x;
    public float y;
    public float speed;
    public Bitmap bitmap;

    /** Somewhere across the screen's width, above its top, at its own speed. */
    public static Flake createFlake(Bitmap bitmap, Context context) {
        Flake flake = new Flake();
        flake.bitmap = bitmap;
        flake.x = RANDOM.nextInt(Math.max(1, ScreenUtils.getScreenWidth(context) - bitmap.getWidth()));
        flake.y = -bitmap.getHeight() - RANDOM.nextInt(ScreenUtils.getScreenHeight(context) / 2 + 1);
        flake.speed = 4 + RANDOM.nextInt(8);
        return flake;
    }
}
