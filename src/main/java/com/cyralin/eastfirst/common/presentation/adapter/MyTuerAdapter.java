package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.common.domain.model.FriendsBottomInfo;
import com.cyralin.eastfirst.common.domain.model.MyTuerHeaderInfo;
import com.cyralin.eastfirst.common.domain.model.MyTuerInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The apprentices list: a head (how many, the money they brought; a tap opens the rules) and a row
 * an apprentice, named as the device's contacts name its phone when recognised, with its urge or
 * wake-up button (done once the message went: "apprentice" set).
 */
public class MyTuerAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TUER = 1;

    public interface OnTuerClickListener {
        void onHeaderClick();

        void onUrgeClick(FriendsBottomInfo friendsBottomInfo);

        void onWakeUpClick(FriendsBottomInfo friendsBottomInfo);
    }

    private final Context context;
    private final OnTuerClickListener listener;
    private List<MyTuerInfo> data = new ArrayList<>();
    private Map<String, String> contacts;
    private MyTuerHeaderInfo headerInfo;
    private final Set<String> sent = new HashSet<>();

    public MyTuerAdapter(Context context, OnTuerClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<MyTuerInfo> data) {
        this.data = data == null ? new ArrayList<MyTuerInfo>() : data;
    }

    public void setContacts(Map<String, String> contacts) {
        this.contacts = contacts;
    }

    public void setHeaderInfo(MyTuerHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
        notifyDataSetChanged();
    }

    /** The apprentice who was just sent a message: its button is done. */
    public void setApprentice(String apprentice) {
        if (!TextUtils.isEmpty(apprentice)) {
            sent.add(apprentice);
            notifyDataSetChanged();
        }
    }

    /** Whether to offer recognising the apprentices among the contacts: there are some, not yet recognised. */
    public boolean canShowRecognizeTip() {
        return contacts == null && !data.isEmpty();
    }

    @Override
    public int getCount() {
        return data.isEmpty() ? 0 : data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? headerInfo : data.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_TUER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            View header = convertView != null ? convertView : View.inflate(context, R.layout.item_my_tuer_header, null);
            TextView count = (TextView) header.findViewById(R.id.tv_tuer_count);
            TextView money = (TextView) header.findViewById(R.id.tv_tuer_money);
            count.setText(context.getString(R.string.my_tuer_count, headerInfo == null ? data.size() : headerInfo.count));
            money.setText(context.getString(R.string.my_tuer_money, headerInfo == null || headerInfo.money == null ? "0" : headerInfo.money));
            header.setOnClickListener(v -> listener.onHeaderClick());
            return header;
        }
        View row = convertView != null ? convertView : View.inflate(context, R.layout.item_my_tuer, null);
        final MyTuerInfo tuer = data.get(position - 1);
        ImageView avatar = (ImageView) row.findViewById(R.id.iv_tuer_avatar);
        TextView name = (TextView) row.findViewById(R.id.tv_tuer_name);
        TextView date = (TextView) row.findViewById(R.id.tv_tuer_date);
        TextView money = (TextView) row.findViewById(R.id.tv_tuer_money);
        TextView action = (TextView) row.findViewById(R.id.tv_tuer_action);
        ImageLoader.loadImage(context, avatar, tuer.getHeadpic(), R.drawable.headicon_default);
        String contactName = contacts == null || tuer.getMobile() == null ? null : contacts.get(tuer.getMobile());
        name.setText(TextUtils.isEmpty(contactName) ? tuer.getNickname()
                : context.getString(R.string.my_tuer_contact_name, tuer.getNickname(), contactName));
        date.setText(tuer.getDate());
        money.setText(context.getString(R.string.my_tuer_row_money, tuer.getMoney() == null ? "0" : tuer.getMoney()));
        boolean done = sent.contains(tuer.getAccid());
        if (tuer.getState() == MyTuerInfo.STATE_TO_URGE || tuer.getState() == MyTuerInfo.STATE_TO_WAKE) {
            boolean urge = tuer.getState() == MyTuerInfo.STATE_TO_URGE;
            action.setVisibility(View.VISIBLE);
            action.setEnabled(!done);
            action.setText(done ? R.string.my_tuer_sent : urge ? R.string.my_tuer_urge : R.string.my_tuer_wake);
            action.setOnClickListener(v -> {
                if (urge) {
                    listener.onUrgeClick(FriendsBottomInfo.of(tuer));
                } else {
                    listener.onWakeUpClick(FriendsBottomInfo.of(tuer));
                }
            });
        } else {
            action.setVisibility(View.GONE);
        }
        return row;
    }
}
