package cn.prireno.toutiao.adapter;

import android.view.View;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索结果里的媒体列表：图标、媒体·频道名（搜索词标红）、更新时间和追踪按钮（top_zhuizong_add，
 * 点击交给子控件点击监听）。名字为 "null" 的占位条目表示没有结果。
 */
public class MediaListAdapter extends BaseQuickAdapter<Trace, BaseViewHolder> {

    private String mQuery;

    public MediaListAdapter(int layoutResId, List<Trace> data, String query) {
        super(layoutResId, data);
        mQuery = query;
    }

    @Override
    protected void convert(BaseViewHolder helper, Trace item) {
        if ("null".equals(item.getSourceMediaName()) && item.getSourceChannelId() == null) {
            helper.getView(R.id.rl_media_content).setVisibility(View.GONE);
            helper.getView(R.id.tv_media_null).setVisibility(View.VISIBLE);
            return;
        }
        helper.getView(R.id.rl_media_content).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_media_null).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.top_zhuizong_add);
        if (item.getIcon() == null) {
            item.setIcon("");
        }
        LaunchPageUtil.setLogo(helper, item, mContext, 2);
        Utils.setTextRed(R.id.tv_name, mQuery, item.getSourceMediaName() + "·" + item.getSourceChannelName(), helper);
        helper.setText(R.id.tv_dianzhi, item.getClickKnowChannelName());
        helper.setText(R.id.tv_time, DateUtils.setFriendTime(item.getLatestTime()) + "有更新");
        // 按本地追踪表显示“已追踪 / 追踪”
        TextView topZhuizongAdd = helper.getView(R.id.top_zhuizong_add);
        if (TraceDaoUtil.containTrace(item.getSourceChannelId())) {
            LaunchPageUtil.setAdd(topZhuizongAdd, null);
        } else {
            LaunchPageUtil.setRemove(topZhuizongAdd, null);
        }
    }
}
