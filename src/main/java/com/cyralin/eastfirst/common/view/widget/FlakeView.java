/*
 * Animates falling bitmaps by redrawing itself on a Handler loop. addFlakes creates the flakes and
 * starts the loop. Each tick bumps a counter and invalidates. onDraw advances and draws a growing
 * prefix of the list, fading each item as it falls. ondestroy stops the loop.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;

import java.util.ArrayList;

public class FlakeView extends View {

    private Paint mPaint = new Paint();  // 画笔

    /**
     * 包含所有雪花信息的列表
     */
    private ArrayList<Flake> flakes = new ArrayList<>();
    private Handler handler = new Handler();//handler用于定时刷新界面

    /**
     * After addFlakes it holds six times the flake count, the tick count at which every flake has
     * started falling.
     */
    private int numFlakes = 0;
    private int flag;   //计数器,记录刷新次数
    private Bitmap mBitmap;

    private int mPreenHeight;//屏幕的高

    public FlakeView(Context context) {
        super(context);
        flag = 0;
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drop_gold);
        mPreenHeight = ScreenUtils.getScreenHeight(context);
    }

    //添加数量
    public void addFlakes(int count) {
        // Replaces rather than adds to the count used by onDraw, while appending new flakes to the
        // list. The first tick is posted 30 ms later.
        numFlakes = count;
        for (int i = 0; i < this.numFlakes; i++) {
            flakes.add(Flake.createFlake(mBitmap, getContext()));
        }
        handler.postDelayed(runnable, 30);
        this.numFlakes *= 6;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 5 ms until ondestroy removes it; flag only grows.
            flag++;
            invalidate();
            handler.postDelayed(this, 5);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One more flake starts every six ticks. With 10 flakes, numFlakes is 60, and at flag 13
        // the first 2 flakes are moved and drawn. From flag 60 on, all 10 are.
        int nums = flag < this.numFlakes ? flag : this.numFlakes;
        int flakeNum = nums / 6;
        for (int i = 0; i < flakeNum; i++) {
            Flake flake = flakes.get(i);
            flake.y += flake.speed;//设置下次绘制的 点y坐标
            // Opacity falls linearly with depth. At half the screen height alpha is 127, so the
            // paint gets 128. Below the bottom edge the result goes negative and is clamped to 0.
            int alpha = (int) (flake.y * 255 / mPreenHeight);//根据Y坐标改变透明度
            mPaint.setAlpha(Math.max(0, 255 - alpha));
            canvas.drawBitmap(flake.bitmap, flake.x, flake.y, mPaint);
        }
    }

    private static final int HELP_NUM = 6;

    /**
     * 销毁，停掉飘元宝
     */
    public void ondestroy() {
        // Without this the 5 ms loop keeps posting and invalidating after the view is gone.
        handler.removeCallbacks(runnable);
    }
}
