/*
 * Draws a horizontal row of six bars, each 2dp high, that marks signed-in progress. The first
 * currentDay-1 bars get the signed colour and the rest the unsigned colour, with day and night
 * variants, and all six turn transparent when the luck-day flag is set. populateCells inflates the
 * six bars again each time it is called, while refreshCells only restyles the existing ones.
 * setLuckContainToday does not restyle anything itself, so it must be called before either of them
 * to take effect.
 */
package com.cyralin.eastfirst.business.taskcenter.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.GlobalConfig;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到背景图View
 */
public class TaskSignBakground extends LinearLayout {
    /**
     * 格子集合(背景图中6个)
     */
    private List<SignCell> cells;

    /**
     * 宽度 dp去分割线
     */
    private int cellWidth;
    /**
     * cellWidth is (screenWidth - 30dp) / 6, truncated; for example, 1080px minus a 90px margin
     * gives 165px per bar.
     */
    private int screenWidth;

    /**
     * One-based day count: bars with index below currentDay-1 are lit. For example, 3 lights bars
     * 0 and 1; 0 or 1 lights none; 7 or more lights all six.
     */
    private int currentDay;

    private Context context;

    private boolean isLuckDay = false;

    public TaskSignBakground(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TaskSignBakground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public TaskSignBakground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @RequiresApi(api = 21)
    public TaskSignBakground(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        DisplayMetrics dm = UIUtils.getDisplayMetrics(context);
        screenWidth = dm.widthPixels;
        //去掉分割线分配各个格子
        cellWidth = (int) ((screenWidth - DensityUtils.dp2px(UIUtils.getContext(), 30)) / 6.0f);

        cells = new ArrayList<>();
        // Starts with no children; the bars appear only after populateCells.
        removeAllViews();
    }

    /**
     * 填充签到背景图
     *
     * @param todayIndex 当天应该点亮的位置
     */
    public void populateCells(int todayIndex) {
        // Each call inflates 6 new cell views in place of the old ones.
        this.currentDay = todayIndex;
        // Clearing both the list and the child views keeps cells.get(i) matched to child i, from
        // left to right.
        cells.clear();
        removeAllViews();
        for (int i = 0; i < 6; i++) {
            View view = View.inflate(context, R.layout.task_sign_background, null);
            SignCell signCell = new SignCell(view);
            cells.add(signCell);

            //设置颜色
            styleCell(signCell, i);

            //横向向右一直添加，顺序来的 索引0-5
            addView(view);
        }
    }

    /**
     * 更新背景图
     *
     * @param updateIndex 要更新已签到的天数
     */
    public void refreshCells(int updateIndex) {
        this.currentDay = updateIndex;
        // Only restyles bars built by populateCells; before that the list is empty and nothing
        // changes.
        for (int i = 0; i < cells.size(); i++) {
            SignCell signCell = cells.get(i);
            styleCell(signCell, i);
        }
    }

    public void setLuckContainToday(boolean isLuckDay){
        this.isLuckDay = isLuckDay;
    }

    public void styleCell(SignCell signCell, int cellIndex) {
        if (isLuckDay) {
            //幸运日设置透明
            signCell.cellView.setBackgroundResource(android.R.color.transparent);
        } else {
            if (cellIndex < currentDay - 1) {
                //已签到的格子
                if (GlobalConfig.isNightMode) {
                    signCell.cellView.setBackgroundResource(R.color.color_00);
                } else {
                    signCell.cellView.setBackgroundResource(R.color.main_red_day);
                }
            } else {
                if (GlobalConfig.isNightMode) {
                    signCell.cellView.setBackgroundResource(R.color.color_3);
                } else {
                    signCell.cellView.setBackgroundResource(R.color.color_12);
                }
            }
        }

        // Width and height are set again on every styling call, on the bar's own layout params.
        signCell.cellView.getLayoutParams().width = cellWidth;
        signCell.cellView.getLayoutParams().height = DensityUtils.dp2px(UIUtils.getContext(), 2);

    }

    /**
     * Holds the view_line child of one inflated cell; that child, not the inflated root, is what
     * gets coloured and sized.
     */
    class SignCell {
        View cellView;

        public SignCell(View cellRoot) {

            cellView = cellRoot.findViewById(R.id.view_line);

        }
    }
}
