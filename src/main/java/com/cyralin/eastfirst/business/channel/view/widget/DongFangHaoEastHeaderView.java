package com.cyralin.eastfirst.business.channel.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.search.view.adapter.DongFangHaoSearchAdapter;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

import cn.prireno.toutiao.R;

/** The head of the account search's recommendations: the first recommended accounts in a row, or a word when there are none. */
public class DongFangHaoEastHeaderView extends LinearLayout {
    private final Activity activity;
    private final LinearLayout gridLayout;
    private final TextView emptyText;
    private List<DongFangHaoSubscribeSecondLevelInfo> infos;

    public DongFangHaoEastHeaderView(Activity activity) {
        super(activity);
        this.activity = activity;
        inflate(activity, R.layout.view_dongfanghao_east_header, this);
        gridLayout = (LinearLayout) findViewById(R.id.layout_east_grid);
        emptyText = (TextView) findViewById(R.id.tv_east_empty);
        updateTheme();
    }

    public void setGridList(List<DongFangHaoSubscribeSecondLevelInfo> infos) {
        this.infos = infos;
        gridLayout.removeAllViews();
        for (DongFangHaoSubscribeSecondLevelInfo info : infos) {
            View cell = inflate(activity, R.layout.item_dongfanghao_account, null);
            DongFangHaoSearchAdapter.bindAccount(activity, cell, info, null);
            gridLayout.addView(cell);
        }
    }

    public void showEmptyView() {
        emptyText.setVisibility(infos == null || infos.isEmpty() ? VISIBLE : GONE);
    }

    /** An account's subscription changed: its cell shows it. */
    public void updateSubscribe(String id, int isdy) {
        if (infos != null) {
            for (DongFangHaoSubscribeSecondLevelInfo info : infos) {
                if (id.equals(info.getId())) {
                    info.setIsdy(isdy);
                }
            }
            setGridList(infos);
        }
    }

    public void updateTheme() {
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.common_bg_white_night : R.color.white));
    }
}
