package cn.prireno.toutiao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ChannelsBean;
import cn.prireno.toutiao.beans.HeadBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.db.Channel;
import cn.prireno.toutiao.ui.activities.ChannelDetailAct;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.MoreChannelActivity;
import cn.prireno.toutiao.utils.LaunchPageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned channel page where the section type comes from getTypeName(), and it also handles
 * child clicks from the nested grids it creates.
 */
public class ChannelAdapter extends BaseQuickAdapter<ChannelsBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private List<String> mimageList = new ArrayList<>();
    private List<HeadBean> mList = new ArrayList<>();

    /*频道标题文字布局*/
    private static final int STR_CHANNEL = 100;
    /*普通频道布局*/
    private static final int NORMALTYPE = 101;
    /*专题标题文字布局*/
    private static final int TOPIC_STR = 102;
    /*搜索标题文字布局*/
    private static final int SEARCHTYPE = 103;

    private List<ListBean.VideolistBean> topicChildren;
    private List<Channel> channelChildren;

    public ChannelAdapter(@LayoutRes int layoutResId, @Nullable List<ChannelsBean> data) {
        super(layoutResId, data);
        //1.第一步设置多样式协议 这里决定数据类型对应于布局的规则 可以是抽象方法也可以是自定义的
        setMultiTypeDelegate(new MultiTypeDelegate<ChannelsBean>() {
            @Override
            protected int getItemType(ChannelsBean channelsBean) {
                // getTypeName() must not be null; any name other than the three section headings
                // is treated as a normal section.
                if (channelsBean.getTypeName().equals("频道")) {
                    return STR_CHANNEL;
                } else if (channelsBean.getTypeName().equals("专题")) {
                    return TOPIC_STR;
                } else if (channelsBean.getTypeName().equals("搜索")) {
                    return SEARCHTYPE;
                } else {
                    return NORMALTYPE;
                }
            }
        });
        //2.第二步绑定 对应的数据类型
        getMultiTypeDelegate().registerItemType(STR_CHANNEL, R.layout.item_str_channel)
                .registerItemType(NORMALTYPE, R.layout.item_channel)
                .registerItemType(TOPIC_STR, R.layout.item_str_topic)
                .registerItemType(SEARCHTYPE, R.layout.item_channel_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelsBean item) {
        switch (helper.getItemViewType()) {
            // Channel heading rows need no binding.
            case STR_CHANNEL:

                break;
            case NORMALTYPE:
                convertNormal(helper, item);
                break;
            case TOPIC_STR:
                convertTopciStr(helper, item);
                break;
            case SEARCHTYPE:
                convertSearch(helper, item);
                break;
        }
    }

    /**
     * 搜索数据
     *
     * @param helper
     * @param item
     */
    private void convertSearch(BaseViewHolder helper, ChannelsBean item) {
        helper.addOnClickListener(R.id.et_search);
    }

    /**
     * 专题文字数据
     *
     * @param helper
     * @param item
     */
    private void convertTopciStr(BaseViewHolder helper, ChannelsBean item) {
        helper.addOnClickListener(R.id.tv_more_topic);
    }

    /**
     * 普通数据
     *
     * @param helper
     * @param item
     */
    private void convertNormal(BaseViewHolder helper, ChannelsBean item) {
        // Each normal row holds a nested grid, with three columns for channels and two for topics.
        if ("频道条目".equals(item.getTypeName())) {
            // Kept in a field so onItemChildClick can resolve positions; if several rows are
            // bound, the last one bound wins.
            channelChildren = item.getChannelChildren();
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Passes itself as child-click listener so taps inside the grid are handled in
            // onItemChildClick below.
            AddChannelAdapter addChannelAdapter = new AddChannelAdapter(R.layout.item_channel_channel, channelChildren);
            addChannelAdapter.setOnItemChildClickListener(this);
            recyclerView.setAdapter(addChannelAdapter);
        } else {
            topicChildren = item.getSpecialChildren();
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            TopicAdapter addChannelAdapter = new TopicAdapter(R.layout.item_channel_topic, topicChildren);
            addChannelAdapter.setOnItemChildClickListener(this);
            recyclerView.setAdapter(addChannelAdapter);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.add_ll_add:
                Intent intent = new Intent(mContext, MoreChannelActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.add_ll_channel:
                //使用自定义事件统计频道页面
                MobclickAgent.onEvent(mContext, "ChannelPages" + channelChildren.get(position).getChannelId());
                Bundle bundle = new Bundle();
                bundle.putString("channelname", channelChildren.get(position).getTitle());
                bundle.putString("nodeurl", channelChildren.get(position).getUrl());
                // Numeric fields are sent as strings, so the receiving page must read them back as
                // strings.
                bundle.putString("nodetype", channelChildren.get(position).getNodeType() + "");
                bundle.putString("channelIds", channelChildren.get(position).getChannelId() + "");
                LaunchPageUtil.launch(ChannelDetailAct.class, bundle, mContext);
                break;
            case R.id.add_ll_topic:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("list", (Serializable) topicChildren);
                // Sends the whole topic list plus the tapped item under "DETAIL".
                bundle1.putSerializable("DETAIL", topicChildren.get(position));
                LaunchPageUtil.launch(CommonDetailAct.class, bundle1, mContext);
                break;
        }
    }
}
