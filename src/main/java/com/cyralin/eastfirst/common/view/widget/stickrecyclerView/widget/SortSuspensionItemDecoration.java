package com.cyralin.eastfirst.common.view.widget.stickrecyclerView.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastfirst.business.newsstream.data.model.CityInfo;

import java.util.List;

/**
 * Draws the letter over each group of a sorted list, and keeps the group's letter at the top
 * while it scrolls.
 */
public class SortSuspensionItemDecoration extends RecyclerView.ItemDecoration {
    private final List<CityInfo> data;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private int titleHeight;
    private int paddingLeft;

    public SortSuspensionItemDecoration(Context context, List<CityInfo> data) {
        this.data = data;
    }

    public SortSuspensionItemDecoration setTitleFontColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public SortSuspensionItemDecoration setTitleBgColor(int color) {
        bgPaint.setColor(color);
        return this;
    }

    public SortSuspensionItemDecoration setTitleFontSize(int size) {
        textPaint.setTextSize(size);
        return this;
    }

    public SortSuspensionItemDecoration setTitleHeight(int height) {
        titleHeight = height;
        return this;
    }

    public SortSuspensionItemDecoration setTitlePaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    private boolean startsGroup(int position) {
        return position == 0 || !data.get(position).getLetter().equals(data.get(position - 1).getLetter());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position >= 0 && position < data.size() && startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < data.size() && startsGroup(position)) {
                drawTitle(c, parent, child.getTop() - titleHeight, data.get(position).getLetter());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position >= 0 && position < data.size()) {
            drawTitle(c, parent, 0, data.get(position).getLetter());
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String letter) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, bgPaint);
        c.drawText(letter, parent.getPaddingLeft() + paddingLeft, top + (titleHeight + textPaint.getTextSize()) / 2 - 2, textPaint);
    }
}
