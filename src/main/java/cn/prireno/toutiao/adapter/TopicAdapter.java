/*
 * Binds video list entries into a BaseQuickAdapter layout as two-column cards. For each entry the
 * image is resized from the screen width, the title is set, and the image is loaded through Glide
 * from the converted image URL with a cross-fade. Clicks on the add_ll_topic child are registered,
 * so the adapter's child-click listener receives them.
 */
package cn.prireno.toutiao.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<ListBean.VideolistBean, BaseViewHolder> {
    private static final int ADD_CHANNEL = 100;
    private static final int CHANNNELNORMALTYPE = 101;
    private static final int TOPICNORMALTYPE = 102;

    public TopicAdapter(int layoutResId, List<ListBean.VideolistBean> data) {
        super(layoutResId, data);
    }

    public List refreshData(List<ListBean.VideolistBean> list, int i) {
        return null;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ListBean.VideolistBean videolistBean) {
        baseViewHolder.getItemViewType();
        convertNormal(baseViewHolder, videolistBean);
    }

    private void convertNormal(BaseViewHolder baseViewHolder, ListBean.VideolistBean videolistBean) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_channel);
        // Card width is half the screen minus 45 pixels, and height keeps a 165:105 ratio, with
        // integer division truncating both. For a 1080-pixel screen: (1080-45)/2 = 517 wide and
        // 517*105/165 = 329 high.
        int cardiv_width = (App.screenWidth - 45) / 2;
        // The cast assumes that the image's parent in the item layout is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (cardiv_width);
        layoutParams.height = (cardiv_width * 105 / 165);
        LogUtils.info("imageWidth", cardiv_width + "");
        imageView.setLayoutParams(layoutParams);
        baseViewHolder.addOnClickListener(R.id.add_ll_topic);
        baseViewHolder.setText(R.id.tv_title, videolistBean.getTitle());
        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(videolistBean.getImgUrl())).placeholder(R.mipmap.special_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .error(R.mipmap.special_placeholder)
                .into(imageView);
    }
}
