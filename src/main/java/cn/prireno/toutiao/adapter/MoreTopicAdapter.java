package cn.prireno.toutiao.adapter;

import android.widget.ImageView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 专题列表的两列网格：封面图加标题，整格（rl）的点击交给子控件点击监听。
 */
public class MoreTopicAdapter extends BaseQuickAdapter<ListBean.VideolistBean, BaseViewHolder> {

    public MoreTopicAdapter(int layoutResId, List<ListBean.VideolistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean.VideolistBean item) {
        helper.addOnClickListener(R.id.rl);
        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(item.getImgUrl()))
                .placeholder(R.mipmap.special_placeholder)
                .error(R.mipmap.special_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .into((ImageView) helper.getView(R.id.iv_more_topic));
        helper.setText(R.id.tv_more_topic_title, item.getTitle());
    }
}
