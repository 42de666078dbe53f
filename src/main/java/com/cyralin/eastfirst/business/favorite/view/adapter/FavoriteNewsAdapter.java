package com.cyralin.eastfirst.business.favorite.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.List;

/**
 * The favourite news: title, source and when it was kept. A tap opens it; in edit mode a tap
 * selects it instead, and code 161 asks whether delete is possible.
 */
public class FavoriteNewsAdapter extends BaseAdapter {
    protected final Activity activity;
    private final List<FavoritesItem> favorites;
    private boolean editMode;

    public FavoriteNewsAdapter(Activity activity, List<FavoritesItem> favorites) {
        this.activity = activity;
        this.favorites = favorites;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoritesItem item = favorites.get(position);
        return row(convertView, parent, item.getTopNewsInfo(), item.getFormatFavoritesTime(), item.isSelected(),
                selected -> item.setSelected(selected), false);
    }

    /** Receives a row's new selection. */
    protected interface Selection {
        void set(boolean selected);
    }

    protected View row(View convertView, ViewGroup parent, final TopNewsInfo news, String time, boolean selected,
                       final Selection selection, final boolean video) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_favorite, parent, false);
        ((TextView) row.findViewById(R.id.tv_title)).setText(news.getTopic());
        ((TextView) row.findViewById(R.id.tv_time)).setText(news.getSource() + "  " + time);
        final CheckBox box = row.findViewById(R.id.cb_select);
        box.setVisibility(editMode ? View.VISIBLE : View.GONE);
        box.setChecked(selected);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection.set(box.isChecked());
                NotifyCenter.getInstance().postEvent(161);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    box.performClick();
                } else {
                    NewsJumpUtils.openNewsDetail(activity, news, video, "-1", news.getType(), "favorite", false);
                }
            }
        });
        return row;
    }
}
