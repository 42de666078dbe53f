package cn.prireno.toutiao.dragview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.db.Channel;
import cn.prireno.toutiao.db.ChannelDaoUtil;
import cn.prireno.toutiao.event.ChangePosition;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道排序：本地频道表拖拽排序，离开页面时写回数据库并通知频道页（ChangePosition）。
 */
public class DragFragment extends BaseFragment {
    @BindView(R.id.rv_drag_channel)
    RecyclerView mRecyclerView;

    private View mView;
    private List<Channel> mChannelList = new ArrayList<>();
    private DragAdapter mAdapter;
    //顺序是否改动过
    private boolean isChanged = false;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_drag, container, false);
        return mView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        new TitleBuilder(mView).setMiddleTitleText("頻道排序").setLeftImageBack(new TitleBuilder.CloseCallback() {
            @Override
            public void onClick() {
                mActivity.finish();
            }
        }).build();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new DragAdapter();
        mRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    protected void initData() {
        mChannelList.clear();
        List<Channel> channels = ChannelDaoUtil.queryAll();
        if (channels != null) {
            mChannelList.addAll(channels);
        }
        mAdapter.notifyDataSetChanged();
    }

    //按当前顺序重写频道表
    private void saveOrder() {
        ChannelDaoUtil.deleteAllChannel();
        for (int i = 0; i < mChannelList.size(); i++) {
            Channel channel = mChannelList.get(i);
            ChannelDaoUtil.insertChannel(new Channel(channel.getChannelId(), channel.getTitle(), channel.getImgUrl(), channel.getUrl(),
                    channel.getTodayUpdates(), channel.getNodeType(), channel.getNewsType(), channel.getStyleType()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved and announced once when leaving, not on every drag step.
        if (isChanged) {
            isChanged = false;
            saveOrder();
            EventBus.getDefault().post(new ChangePosition(new ArrayList<>(mChannelList)));
        }
    }

    class DragAdapter extends RecyclerView.Adapter<DragAdapter.DragHolder>
            implements ItemTouchHelperCallback.OnItemPositionChangeListener {

        @Override
        public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DragHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_channel, parent, false));
        }

        @Override
        public void onBindViewHolder(DragHolder holder, int position) {
            holder.tvTitle.setText(mChannelList.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return mChannelList.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            if (fromPosition == -1 || toPosition == -1) {
                return false;
            }
            LogUtils.info("交换位置", fromPosition + "到" + toPosition);
            Channel channel = mChannelList.remove(fromPosition);
            mChannelList.add(toPosition, channel);
            notifyItemMoved(fromPosition, toPosition);
            isChanged = true;
            return true;
        }

        class DragHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            DragHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_drag_title);
            }
        }
    }
}
