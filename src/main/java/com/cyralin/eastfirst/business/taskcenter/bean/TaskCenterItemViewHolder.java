/*
 * ViewHolder for a task-center list row: it finds each child view once by id so the adapter can
 * bind rows without repeated lookups. All fields are public and set only here. Some names differ
 * from their ids: tvBoundDsc comes from tv_points and ivCorn from iv_integral_icon.
 */
package com.cyralin.eastfirst.business.taskcenter.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

public class TaskCenterItemViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName, tvBoundDsc, tvFinish,tvOk,tvDsc;
    public ImageView ivCorn,image_new;
    public View line_setting_bottom;
    public ImageView forward_setting;
    public LinearLayout ll_task_status,rlItem;
    public ImageView imagePoint,imageMakeMoney;

    public TaskCenterItemViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvBoundDsc = (TextView) itemView.findViewById(R.id.tv_points);
        tvFinish = (TextView) itemView.findViewById(R.id.tv_finish);
        ivCorn = (ImageView) itemView.findViewById(R.id.iv_integral_icon);
        image_new = (ImageView) itemView.findViewById(R.id.image_new);
        line_setting_bottom = (View) itemView.findViewById(R.id.line_setting_bottom);
        forward_setting = (ImageView) itemView.findViewById(R.id.forward_setting);
        ll_task_status = (LinearLayout) itemView.findViewById(R.id.ll_task_status);
        tvOk = (TextView)itemView.findViewById(R.id.tv_ok);
        tvDsc = (TextView)itemView.findViewById(R.id.tv_dsc);
        // rl_item is cast to LinearLayout, so the row layout must declare it as one or the
        // constructor throws ClassCastException.
        rlItem = (LinearLayout)itemView.findViewById(R.id.rl_item);
        imagePoint = (ImageView)itemView.findViewById(R.id.image_point);
        imageMakeMoney = (ImageView)itemView.findViewById(R.id.image_make_money);
    }
}
