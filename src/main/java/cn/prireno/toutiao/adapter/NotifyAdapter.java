/*
 * Shows push notifications in a RecyclerView, each row with a title, an optional content line and
 * a relative push time. Tapping a row opens CommonDetailAct with that notification and all later
 * ones, each converted into a video list bean. The rows come from setData. The Context passed to
 * the constructor is used both to inflate rows and to start the activity.
 */
package cn.prireno.toutiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.NotifyBean;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder>{

    private List<NotifyBean.ListBean> dataList;
    private Context context;

    public NotifyAdapter(Context context){
        this.context = context;
    }


    /**
     * Only swaps the list reference; the rows change after the caller asks for a refresh such as
     * notifyDataSetChanged. Until the first call, getItemCount reports 0.
     */
    public void setData(List<NotifyBean.ListBean> allList){
        this.dataList = allList;
    }

    @Override
    public NotifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_notify,parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotifyAdapter.ViewHolder holder, final int position) {

        holder.tv_notify_title.setText(dataList.get(position).getTitle());
        // Empty or null content hides the line with GONE, and non-empty content makes it VISIBLE
        // again, because a recycled row may arrive hidden.
        if(TextUtils.isEmpty(dataList.get(position).getContent())){
            holder.tv_notify_content.setVisibility(View.GONE);
        }else{
            holder.tv_notify_content.setVisibility(View.VISIBLE);
            holder.tv_notify_content.setText(dataList.get(position).getContent());
        }
        // A new formatter is built on every bind and set to the zone that
        // DateUtils.getCurrentTimeZone returns, so both the formatting and the parsing below use
        // that zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeZone = DateUtils.getCurrentTimeZone();
        LogUtils.info("大图时区="+timeZone);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

        // The push time goes through DateUtils.tolong, is formatted, and is then parsed back with
        // the same pattern, which drops milliseconds: 12:00:00.500 comes back as 12:00:00.000
        // before friendly_time turns it into relative text. If parsing throws, date_time stays
        // null, and that null is what friendly_time receives.
        String date = simpleDateFormat.format(DateUtils.tolong(dataList.get(position).getPushTime()));
        String DateTime = null;
        if(!TextUtils.isEmpty(date)){
            Date date_time = null;
            try {
                date_time = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateTime = DateUtils.friendly_time(date_time);
            holder.tv_notify_time.setText(DateTime);
        }else{
            holder.tv_notify_time.setText("");
        }

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped notification becomes the DETAIL bean, which carries only the URL
                // resolved by UrlTranferUtil.getFinalUrl and the message type as its news type.
                ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
                videolistBean.setUrl(UrlTranferUtil.getFinalUrl(dataList.get(position).getPushUrl()));
                videolistBean.setNewsType(dataList.get(position).getMessageType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("DETAIL",videolistBean);
                List<ListBean.VideolistBean> mList = new ArrayList<>();
                for(int i=0;i<dataList.size();i++){
                    ListBean.VideolistBean vlb = new ListBean.VideolistBean();
                    vlb.setUrl(UrlTranferUtil.getFinalUrl(dataList.get(i).getPushUrl()));
                    vlb.setNewsType(dataList.get(i).getMessageType());
                    mList.add(vlb);
                }
                // Keeps the converted beans from the tapped position to the end. With five
                // notifications and a tap at position 2, the list holds entries 2, 3 and 4.
                List<ListBean.VideolistBean> list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (i < position) continue;
                    list.add(mList.get(i));
                }
                // A message type of 16 opens nothing. Every other type starts CommonDetailAct with
                // DETAIL, a fixed nodeId and the trailing list in the extras.
                if (videolistBean.getNewsType() != 16) {
                    Intent intent = new Intent();
                    bundle.putString("nodeId","xx");
                    bundle.putSerializable("list", (Serializable) list);
                    intent.putExtras(bundle);
                    intent.setClass(context, CommonDetailAct.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null?0:dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the four views, looked up once per inflated row, so each bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_notify_title;
        private TextView tv_notify_content;
        private TextView tv_notify_time;
        private LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout)itemView.findViewById(R.id.ll_item);
            tv_notify_title = (TextView)itemView.findViewById(R.id.tv_notify_title);
            tv_notify_content = (TextView)itemView.findViewById(R.id.tv_notify_content);
            tv_notify_time = (TextView)itemView.findViewById(R.id.tv_notify_time);
        }
    }

}
