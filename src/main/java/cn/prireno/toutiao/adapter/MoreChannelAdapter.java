package cn.prireno.toutiao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.db.Channel;
import cn.prireno.toutiao.db.ChannelDaoUtil;
import cn.prireno.toutiao.dragview.ItemTouchHelperCallback;
import cn.prireno.toutiao.event.ChangePosition;
import cn.prireno.toutiao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多频道的网格。长按拖动排序，松手后按新顺序重写频道表并发 ChangePosition，
 * 频道页据此重建 tab。isDeleteIconsShow 为 true（编辑状态）时每格显示删除角标，
 * 按下即可拖动（需要传入 ItemTouchHelper）。
 */
public class MoreChannelAdapter extends RecyclerView.Adapter<MoreChannelAdapter.MyViewHolder>
        implements ItemTouchHelperCallback.OnItemPositionChangeListener {

    private Context mContext;
    private List<Channel> mDatas;
    private boolean mIsDeleteIconsShow;
    private ItemTouchHelper mItemTouchHelper;
    private OnItemClickListener mListener;
    private OnDeleteIconClickListener mDeleteListener;
    //本次拖动是否改了顺序
    private boolean mMoved = false;

    public interface OnItemClickListener {
        void onItemClickListener(MyViewHolder holder, int pos);

        void onItemLongClickListener(MyViewHolder holder, int pos);
    }

    public interface OnDeleteIconClickListener {
        void onDeleteIconClick(int pos);
    }

    public MoreChannelAdapter(Context context, List<Channel> datas, boolean isDeleteIconsShow,
                              RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        mContext = context;
        mDatas = datas;
        mIsDeleteIconsShow = isDeleteIconsShow;
        mItemTouchHelper = itemTouchHelper;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnDeleteIconClickListener(OnDeleteIconClickListener listener) {
        mDeleteListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_more_channel, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvTitle.setText(mDatas.get(position).getTitle());
        holder.tvDelete.setVisibility(mIsDeleteIconsShow ? View.VISIBLE : View.GONE);
        // 位置在点击时再取，拖动后绑定时的位置会过期
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClickListener(holder, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemLongClickListener(holder, pos);
                }
                return false;
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsDeleteIconsShow && mItemTouchHelper != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mItemTouchHelper.startDrag(holder);
                }
                return false;
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mDeleteListener != null && pos != RecyclerView.NO_POSITION) {
                    mDeleteListener.onDeleteIconClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition == -1 || toPosition == -1) {
            return false;
        }
        LogUtils.info("交换位置", fromPosition + "到" + toPosition);
        Channel channel = mDatas.remove(fromPosition);
        mDatas.add(toPosition, channel);
        notifyItemMoved(fromPosition, toPosition);
        mMoved = true;
        return true;
    }

    @Override
    public void onItemMoveEnd() {
        if (!mMoved) {
            return;
        }
        mMoved = false;
        // 按当前顺序重写频道表（表没有主键，插入顺序就是显示顺序）
        ChannelDaoUtil.deleteAllChannel();
        for (int i = 0; i < mDatas.size(); i++) {
            Channel c = mDatas.get(i);
            ChannelDaoUtil.insertChannel(new Channel(c.getChannelId(), c.getTitle(), c.getImgUrl(), c.getUrl(),
                    c.getTodayUpdates(), c.getNodeType(), c.getNewsType(), c.getStyleType()));
        }
        EventBus.getDefault().post(new ChangePosition(new ArrayList<>(mDatas)));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_more_channel_title);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_more_channel_delete);
        }
    }
}
