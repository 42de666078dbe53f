/*
 * Binds each video entry into a row. It registers the row container as a child-click target, loads
 * the cover image through Glide with a placeholder, a cross-fade and a center crop, and fills in
 * the title and duration text.
 */
package cn.prireno.toutiao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Next_Video_Adater extends BaseQuickAdapter<ListBean.VideolistBean, BaseViewHolder> {

    private static final int NORMALTYPE = 101; //一般

    private List<ListBean.VideolistBean> mList;
    LinearLayout linearLayout;

    public Next_Video_Adater(int layoutResId, List<ListBean.VideolistBean> data) {
        super(layoutResId, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean.VideolistBean item) {

        // Taps on ll_next reach whatever OnItemChildClickListener the owning screen sets on this
        // adapter, along with the row position.
        helper.addOnClickListener(R.id.ll_next);

        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(item.getImgUrl()))
                .placeholder(R.mipmap.recommand_topic_placeholder)
                .error(R.mipmap.recommand_topic_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .into((ImageView) helper.getView(R.id.item_next_full_pic));
        helper.setText(R.id.item_tv_title, item.getTitle());

        // A duration that already contains a colon, such as "05:30", is shown as is. Any other
        // non-empty value, such as "330", is parsed as an int and passed to DateUtils.secToTime,
        // so non-numeric text makes Integer.parseInt throw. An empty or null duration matches
        // neither branch and leaves the duration view unchanged.
        if (!TextUtils.isEmpty(item.getDuration()) && item.getDuration().contains(":")) {
            helper.setText(R.id.item_nexy_duration, item.getDuration());
        } else if (!TextUtils.isEmpty(item.getDuration())) {
            helper.setText(R.id.item_nexy_duration, DateUtils.secToTime(Integer.parseInt(item.getDuration())));
        }


    }
}
