/*
 * Draws the platform SeekBar upright. Measuring and resizing hand the parent swapped width and
 * height, so the track is laid out along the view's height, and drawing turns the canvas to match.
 */
package cn.prireno.toutiao.videolist;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VSeekBar extends SeekBar {

    public VSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VSeekBar(Context context) {
        super(context);
    }

    public VSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * After both transforms, a point (x, y) of the parent's horizontal drawing lands at (y, height
     * − x). So x = 0 reaches the bottom edge and x = height the top, and progress fills upward.
     */
    @Override
    protected synchronized void onDraw(Canvas c) {
        //1 将画布坐标系逆指针旋转90°    就是对画布逆时针旋转90°。
        c.rotate(-90);
        //2调整旋转后图像显示的位置
        c.translate(-getHeight(), 0);
        //3调用父类方法。
        super.onDraw(c);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldw, oldh);
    }


    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures with the specs swapped, then the result is swapped back so the track
        // length becomes the view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

    }

    /**
     * 拖动条拖动变化时相应结果
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }


}
