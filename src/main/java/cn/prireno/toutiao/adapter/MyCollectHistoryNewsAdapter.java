package cn.prireno.toutiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏 / 历史新闻列表：每条显示标题和时间。两个页面目前不请求数据，所以列表是空的。
 */
public class MyCollectHistoryNewsAdapter extends RecyclerView.Adapter<MyCollectHistoryNewsAdapter.NewsHolder> {

    private Context mContext;
    private final List<ListBean.VideolistBean> mDatas = new ArrayList<>();

    public MyCollectHistoryNewsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        ListBean.VideolistBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(DateUtils.setFriendTime(bean.getTime()));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        NewsHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(android.R.id.text1);
            tvTime = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
