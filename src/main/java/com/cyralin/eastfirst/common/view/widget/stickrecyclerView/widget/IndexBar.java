package com.cyralin.eastfirst.common.view.widget.stickrecyclerView.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.cyralin.eastfirst.business.newsstream.data.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The index letters down the side of a sorted list: touching a letter scrolls the list to its
 * first item.
 */
public class IndexBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int paintTop;
    private LinearLayoutManager layoutManager;
    private List<String> indexList = new ArrayList<>();
    private List<CityInfo> sourceList = new ArrayList<>();

    public IndexBar(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setPaintColor(int color) {
        paint.setColor(color);
        return this;
    }

    public IndexBar setPaintSize(int size) {
        paint.setTextSize(size);
        return this;
    }

    public IndexBar setPaintTop(int top) {
        paintTop = top;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setIndexDataList(List<String> indexList) {
        this.indexList = indexList;
        return this;
    }

    public IndexBar setSourceDataList(List<CityInfo> sourceList) {
        this.sourceList = sourceList;
        return this;
    }

    private float rowHeight() {
        return paint.getTextSize() + paintTop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (paint.getTextSize() * 2), (int) (rowHeight() * indexList.size() + paintTop));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < indexList.size(); i++) {
            canvas.drawText(indexList.get(i).substring(0, 1), getWidth() / 2f, rowHeight() * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int row = (int) (event.getY() / rowHeight());
        if (row >= 0 && row < indexList.size()) {
            for (int i = 0; i < sourceList.size(); i++) {
                if (indexList.get(row).equals(sourceList.get(i).getLetter())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
        return true;
    }
}
