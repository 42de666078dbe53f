package com.cyralin.eastfirst.business.channel.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoOffitialAccountBO;

import java.util.ArrayList;
import java.util.List;

import cn.prireno.toutiao.R;

/**
 * The followed-accounts page's rows: the entry to the catalogue, the user's accounts (new items
 * marked, a stuck one marked, its stick button), the recommendations' label and the recommended
 * accounts.
 */
public class DongFangHaoAdapter extends BaseAdapter {
    private final Context context;
    private final Callback callback;
    private final List<DongFangHaoOffitialAccountBO> data = new ArrayList<>();

    /** What a row asks of its page: an account stuck on top or not (its row's stick button). */
    public interface Callback {
        void loadAccountDetail(DongFangHaoOffitialAccountBO account);
    }

    public DongFangHaoAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<DongFangHaoOffitialAccountBO> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<DongFangHaoOffitialAccountBO> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_dongfanghao_subscribed, parent, false);
        final DongFangHaoOffitialAccountBO account = data.get(position);
        int type = account.getItem_type_local();
        ImageView image = (ImageView) row.findViewById(R.id.iv_account);
        TextView name = (TextView) row.findViewById(R.id.tv_account_name);
        TextView stick = (TextView) row.findViewById(R.id.tv_account_stick);
        name.setText(account.getName());
        ((TextView) row.findViewById(R.id.tv_account_desc)).setText(account.getDescription());
        image.setVisibility(type == 1 || type == 3 ? View.VISIBLE : View.GONE);
        if (type == 1 || type == 3) {
            ImageLoader.loadImage(context, image, account.getImg());
        }
        row.findViewById(R.id.img_indicator).setVisibility(type == 1 && account.getUpdatenum() > 0 ? View.VISIBLE : View.GONE);
        stick.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        stick.setText(account.getIstop() == 1 ? R.string.dongfanghao_unstick : R.string.dongfanghao_stick);
        stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.loadAccountDetail(account);
            }
        });
        return row;
    }
}
