package com.cyralin.eastfirst.business.taskcenter.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignWeekInfo;
import com.cyralin.eastfirst.common.view.activity.LucklyBagDetailActivity;

import java.util.List;

/**
 * The days of the sign-in week: each with its coins and whether it is signed; a day with a lucky
 * bag shows the bag, which opens the bag's page. A tap on today, not signed yet, signs in.
 */
public class SignWeekAdapter extends BaseAdapter {
    private final Context context;
    private final List<TaskSignWeekInfo> days;
    private final SignWeekListener listener;

    public SignWeekAdapter(Context context, List<TaskSignWeekInfo> days, SignWeekListener listener) {
        this.context = context;
        this.days = days;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_sign_week, null);
        final TaskSignWeekInfo day = days.get(position);
        ((TextView) view.findViewById(R.id.tv_week_day)).setText(day.getDay());
        ((TextView) view.findViewById(R.id.tv_week_bonus)).setText("+" + day.getBonus());
        ImageView state = (ImageView) view.findViewById(R.id.iv_week_state);
        if (day.isLucklyBag()) {
            state.setImageResource(day.isSigned() ? R.drawable.lucklybag_open_befor_day : R.drawable.lucklybag_close_cur_day);
        } else {
            state.setImageResource(day.isSigned() ? R.drawable.sign_task_red_oval : R.drawable.sign_task_gray_oval);
        }
        view.setOnClickListener(v -> {
            if (day.isLucklyBag()) {
                context.startActivity(new Intent(context, LucklyBagDetailActivity.class));
            } else if (day.isToday() && !day.isSigned()) {
                listener.performAutoSign();
            }
        });
        return view;
    }

    public interface SignWeekListener {
        /** The user signs in from the strip, as from its sign button. */
        void performAutoSign();
    }
}
