/*
 * Shows the user's followed Trace entries in a RecyclerView and lets them be reordered by
 * dragging, with ItemTouchHelperCallback calling onItemMove. The list passed in is shared with the
 * caller and reordered in place. Every move also rewrites the whole Trace table so the stored
 * order follows the screen. Taps on a card or its dot go to the OnItemClickListener set by the
 * owner. Binding fills the channel name, a relative update time and the source name, and
 * LaunchPageUtil draws the logo.
 */
package cn.prireno.toutiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.dragview.ItemTouchHelperCallback;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhuiZongListAdapter extends RecyclerView.Adapter<ZhuiZongListAdapter.MyViewHolder>
    implements ItemTouchHelperCallback.OnItemPositionChangeListener {

  private List<Trace> mDatas = new ArrayList<>();
  private BaseActivity mContext;
  private RecyclerView mRecyclerView;
  private ItemTouchHelper mItemTouchHelper;
  private boolean mIsDeleteIconsShow;
  private OnItemClickListener mListener;
  private OnDeleteIconClickListener mDeleteListener;

  public interface OnItemClickListener {
    void onItemClickListener(MyViewHolder holder, int position, View view);

    void onItemLongClickListener(MyViewHolder holder, int i);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  public interface OnDeleteIconClickListener {
    void onDeleteIconClick(int position);
  }

  public void setOnDeleteIconClickListener(OnDeleteIconClickListener listener) {
    mDeleteListener = listener;
  }

  public ZhuiZongListAdapter(Context context, List<Trace> datas, RecyclerView recyclerView, ItemTouchHelper touchHelper) {
    mDatas = datas;
    // The cast requires the context to be a BaseActivity; any other Context throws
    // ClassCastException.
    mContext = (BaseActivity) context;
    mRecyclerView = recyclerView;
    mItemTouchHelper = touchHelper;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_zhuizong_list, parent, false);
    return new MyViewHolder(view);
  }

  @Override public void onBindViewHolder(final MyViewHolder holder, final int position) {


    // The adapter position is read when the click happens, so moves, inserts or removals without
    // a rebind still give the current position.
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        if (mListener != null && pos != RecyclerView.NO_POSITION) {
          mListener.onItemClickListener(holder, pos, v);
        }
      }
    };
    holder.iv_dot.setOnClickListener(onClickListener);
    holder.cardview.setOnClickListener(onClickListener);

    Trace trace = mDatas.get(position);
    holder.tv_dianzhi.setText(trace.getClickKnowChannelName());
    holder.tv_time.setText(DateUtils.setFriendTime(trace.getLatestTime()) + "有更新");
    holder.name.setText(trace.getSourceMediaName() + "." + trace.getSourceChannelName());
    LaunchPageUtil.setLogo(1,holder.tv_name,holder.name,holder.logo,trace,mContext);
  }

  @Override public int getItemCount() {
    return mDatas.size();
  }

  @Override public boolean onItemMove(int fromPosition, int toPosition) {
    LogUtils.info("交换位置", fromPosition + "到" + toPosition);
    // A source position of -1 returns false without touching the list or the table.
    if (fromPosition == -1) {
      return false;
    }
    // Remove-then-insert shifts the items between the two positions. With [A,B,C,D] and a move
    // from 0 to 2, removing A leaves [B,C,D], and inserting at 2 gives [B,C,A,D].
    Trace remove = mDatas.get(fromPosition);
    mDatas.remove(fromPosition);
    mDatas.add(toPosition, remove);
    notifyItemMoved(fromPosition, toPosition);

    //删除表
    TraceDaoUtil.deleteAllTrace();
    // After the table is emptied, every Trace is inserted again, from last to first. Its id is
    // cleared before each insert, so the stored rows match the new order.
    for (int i = mDatas.size() - 1; i >= 0; i--) {
      mDatas.get(i).setId(null);
      TraceDaoUtil.insertTrace(mDatas.get(i));
      LogUtils.info("交换后",mDatas.get(i).getSourceChannelName());
    }
    LogUtils.info("交换后",TraceDaoUtil.queryAll().size()+"");
    // Rebinds every row the move shifted. A move from 5 to 2 starts at 2 and covers |5-2|+1 = 4
    // rows, positions 2 to 5.
    notifyItemRangeChanged(Math.min(fromPosition, toPosition),
        Math.abs(fromPosition - toPosition) + 1);
    return true;
  }

  public void addData(Trace trace, int position) {
    // Inserts into the shared list, so position must be between 0 and the current size.
    mDatas.add(position, trace);
    notifyItemInserted(position);
  }

  public void removeData(int position) {
    mDatas.remove(position);
    notifyDataSetChanged();
    notifyItemRemoved(position);
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    ImageView ivDelete;
    CardView cardview;
    TextView tv_name;
    TextView tv_update_num;
    ImageView logo;
    TextView name;
    TextView tv_time;
    TextView tv_dianzhi;
    ImageView iv_dot;

    public MyViewHolder(View itemView) {
      super(itemView);
      cardview = itemView.findViewById(R.id.cardview);
      tv_name =  itemView.findViewById(R.id.tv_name);
      name = itemView.findViewById(R.id.name);
      tv_update_num =  itemView.findViewById(R.id.tv_update_num);
      logo = itemView.findViewById(R.id.logo);
      tv_time =  itemView.findViewById(R.id.tv_time);
      tv_dianzhi =  itemView.findViewById(R.id.tv_dianzhi);
      iv_dot =  itemView.findViewById(R.id.iv_dot);
    }
  }
}
