package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyralin.common.utils.screen.ScreenUtils;

import java.util.Random;

/**
 * One gold drop of FlakeView: where it is, how far it falls at each redraw, its picture.
 */
public class Flake {
    private static final Random RANDOM = new Random();

    float x;
    float y;
    float speed;
    Bitmap bitmap;

    /** A drop at a random place across the screen, just above its top, falling 2 to 6 px a redraw. */
    static Flake createFlake(Bitmap bitmap, Context context) {
        Flake flake = new Flake();
        flake.bitmap = bitmap;
        flake.x = RANDOM.nextFloat() * Math.max(0, ScreenUtils.getScreenWidth(context) - bitmap.getWidth());
        flake.y = -bitmap.getHeight();
        flake.speed = 2 + RANDOM.nextFloat() * 4;
        return flake;
    }
}
