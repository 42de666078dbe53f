/*
 * Binds video list entries into a BaseQuickAdapter layout with a title and an image, loaded
 * through Glide with a placeholder, cross-fade and center crop. The image view itself is
 * registered for child clicks, so a tap on it reaches the adapter's child-click listener with the
 * item's position.
 */
package cn.prireno.toutiao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Topic_In_Adater extends BaseQuickAdapter<ListBean.VideolistBean, BaseViewHolder> {
    LinearLayout linearLayout;
    /**
     * This is the same list object given to the constructor and handed to the base adapter.
     */
    private List<ListBean.VideolistBean> mList;
    private static final int NORMALTYPE = 101;


    public Topic_In_Adater(int layoutResId, List<ListBean.VideolistBean> data) {
        super(layoutResId, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ListBean.VideolistBean videolistBean) {
        baseViewHolder.addOnClickListener(R.id.iv_channel);
        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).placeholder(R.mipmap.recommand_topic_placeholder)
                .error(R.mipmap.recommand_topic_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .into((ImageView) baseViewHolder.getView(R.id.iv_channel));
        baseViewHolder.setText(R.id.tv_name, videolistBean.getTitle());
    }


}
