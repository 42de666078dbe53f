package com.cyralin.eastfirst.business.channel.core.adapter;

import android.app.Activity;
import android.content.Context;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.search.view.adapter.DongFangHaoSearchAdapter;

import java.util.List;

/** The catalogue's accounts of the selected category: the search's account rows (a tap opens the account, its button subscribes). */
public class ContentAdapter extends DongFangHaoSearchAdapter {

    public ContentAdapter(Context context, List<DongFangHaoSubscribeSecondLevelInfo> list) {
        super((Activity) context);
        setData(list);
    }

    public void setData(List<DongFangHaoSubscribeSecondLevelInfo> list) {
        setItems(list);
    }
}
