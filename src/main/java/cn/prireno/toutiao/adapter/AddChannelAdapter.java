package cn.prireno.toutiao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.db.Channel;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

/**
 * Grid adapter for channel tiles where an item titled "添加" becomes the add tile and every other
 * item is a normal channel.
 */
public class AddChannelAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {

    /*添加频道布局*/
    private static final int ADD_CHANNEL = 100;
    /*普通频道布局*/
    private static final int CHANNNELNORMALTYPE = 101;

    public AddChannelAdapter(@LayoutRes int layoutResId, @Nullable List<Channel> data) {
        super(layoutResId, data);
        //1.第一步设置多样式协议 这里决定数据类型对应于布局的规则 可以是抽象方法也可以是自定义的
        setMultiTypeDelegate(new MultiTypeDelegate<Channel>() {
            @Override
            protected int getItemType(Channel data) {
                // getTitle() must not be null here, or this comparison throws before a type is
                // chosen.
                if (data.getTitle().equals("添加")) {
                    return ADD_CHANNEL;
                } else {
                    return CHANNNELNORMALTYPE;
                }
            }
        });
        //2.第二步绑定 对应的数据类型
        getMultiTypeDelegate().registerItemType(ADD_CHANNEL, R.layout.list_item_image_add)
                .registerItemType(CHANNNELNORMALTYPE, R.layout.item_channel_channel);
    }

    @Override
    protected void convert(BaseViewHolder helper, Channel item) {
        // Types not registered above fall through without binding anything.
        switch (helper.getItemViewType()) {
            case ADD_CHANNEL:
                convertAdd(helper, item);
                break;
            case CHANNNELNORMALTYPE:
                convertNormal(helper, item);
                break;
        }
    }

    /**
     * 设置添加方块的尺寸
     *
     * @param helper
     * @param item
     */
    private void convertAdd(BaseViewHolder helper, Channel item) {
        // Three tiles per row after reserving 60 px for spacing; on a 1080 px screen each tile is
        // (1080 - 60) / 3 = 340 px wide.
        int itemWidth = (App.screenWidth - 60) / 3;
        helper.addOnClickListener(R.id.add_ll_add);
        /*添加方块整个布局*/
        RelativeLayout rl_add = (RelativeLayout) helper.getView(R.id.rl_add);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_add.getLayoutParams();
        params.width = itemWidth;
        // Keeps a 105:125 width-to-height ratio; 340 px wide gives 340 * 125 / 105 = 404 px tall.
        params.height = itemWidth * 125 / 105;
        LogUtils.info("imageWidth", itemWidth + "");
        rl_add.setLayoutParams(params);
    }

    /**
     * 加载普通数据
     *
     * @param helper
     * @param item
     */
    private void convertNormal(BaseViewHolder helper, Channel item) {
        ImageView iv_channel = (ImageView) helper.getView(R.id.iv_channel);
        int itemWidth = (App.screenWidth - 60) / 3;
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv_channel.getLayoutParams();
        //根据内部图片比例设置控件宽高比值
        params1.width = itemWidth;
        // Keeps a 105:65 ratio for the image, so 340 px wide gives 340 * 65 / 105 = 210 px tall.
        params1.height = itemWidth * 65 / 105;
        LogUtils.info("imageWidth", itemWidth + "");
        iv_channel.setLayoutParams(params1);
        // Clicks go through the child-click listener so the owning adapter can look up the channel
        // by position.
        helper.addOnClickListener(R.id.add_ll_channel);
        helper.setText(R.id.tv_update_num, "今日更新" + item.getTodayUpdates() + "條");
        helper.setText(R.id.tv_name, item.getTitle());
        Glide.with(mContext).load(UrlTranferUtil.getImageUrl(item.getImgUrl())).placeholder(R.mipmap.channel_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop().error(R.mipmap.channel_placeholder).into(iv_channel);
    }

    /**
     * Always returns null and ignores its arguments.
     */
    public List refreshData(List<ListBean.VideolistBean> results, int type) {
        return null;
    }
}
