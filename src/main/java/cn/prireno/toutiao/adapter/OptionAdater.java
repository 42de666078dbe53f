/*
 * Lays out option groups in three row kinds chosen by title: a group titled 头部 uses the head
 * layout, one titled 底部 uses the foot layout, and every other group uses the normal layout. A
 * normal row shows the group's icon and title and hosts a three-column grid of its channels
 * through Option_In_Adater. Tapping a channel adds or removes a Trace record through TraceDaoUtil
 * and flips that channel's selected flag. mAlertType, fixed at construction, decides which views
 * the head row shows.
 */
package cn.prireno.toutiao.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.AllOptionBean;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class OptionAdater extends BaseQuickAdapter<AllOptionBean.OptionalSignListBean, BaseViewHolder> {

    private static final int NORMALTYPE = 100; //一般
    private static final int HEADTYPE = 101; //头部
    private static final int FOOTTYPE = 102; //底部


    private List<AllOptionBean.OptionalSignListBean> mList;
    private String mAlertType;

    public OptionAdater(int layoutResId, List<AllOptionBean.OptionalSignListBean> data, String alertType) {
        super(layoutResId, data);
        this.mList = data;
        this.mAlertType = alertType;

        // Types are decided per item by an exact title match, so any group whose title is exactly
        // 头部 or 底部 is drawn with the head or foot layout.
        setMultiTypeDelegate(new MultiTypeDelegate<AllOptionBean.OptionalSignListBean>() {
            @Override
            protected int getItemType(AllOptionBean.OptionalSignListBean entity) {
                if ("头部".equals(entity.getTitle())) {
                    LogUtils.info("头部空白");
                    return HEADTYPE;
                } else if ("底部".equals(entity.getTitle())) {
                    LogUtils.info("底部空白");
                    return FOOTTYPE;
                } else {
                    return NORMALTYPE;
                }
            }
        });
        getMultiTypeDelegate()
                .registerItemType(NORMALTYPE, R.layout.item_option)
                .registerItemType(HEADTYPE, R.layout.item_option_head)
                .registerItemType(FOOTTYPE, R.layout.item_option_foot);

    }

    @Override
    protected void convert(BaseViewHolder helper, AllOptionBean.OptionalSignListBean item) {
        // Foot rows need no binding beyond their registered layout, so FOOTTYPE and any other
        // value do no work.
        switch (helper.getItemViewType()) {
            case NORMALTYPE:
                convertNormal(helper, item);
                break;
            case HEADTYPE:
                convertHead(helper, item);
                break;
            case FOOTTYPE:
                break;
            default:
                break;
        }

    }

    private void convertHead(BaseViewHolder helper, AllOptionBean.OptionalSignListBean item) {
        ImageView ivOption = helper.getView(R.id.iv_option);
        // An empty or null alert type shows the icon and hides the tv_pindao text and the close
        // button; any non-empty value does the reverse. The icon is loaded below in both cases,
        // even when it is hidden.
        if (TextUtils.isEmpty(mAlertType)) {
            helper.setVisible(R.id.iv_option, true)
                    .setVisible(R.id.tv_pindao, false)
                    .setVisible(R.id.iv_close, false);
        } else {
            helper.setVisible(R.id.iv_option, false)
                    .setVisible(R.id.tv_pindao, true)
                    .setVisible(R.id.iv_close, true);
        }

        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(item.getIcon()))
                .error(R.mipmap.infosource_placeholder)
                .placeholder(R.mipmap.infosource_placeholder)
                .into(ivOption);
    }

    private void convertNormal(BaseViewHolder helper, final AllOptionBean.OptionalSignListBean item) {
        TextView tv_type_name = helper.getView(R.id.tv_type_name);

        // Font size shrinks as the title grows: up to 2 characters gets 16sp, 3 gets 13sp, 4 gets
        // 10sp, 5 to 8 get 8sp, and longer titles get 6sp. A 6-character title therefore gets 8sp.
        if (item.getTitle().length() <= 2) {
            tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (item.getTitle().length() == 3) {
            tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else if (item.getTitle().length() == 4) {
            tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else if (item.getTitle().length() <= 8) {
            tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        } else {
            tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
        }


        helper.setText(R.id.tv_type_name, item.getTitle());

        ImageView ivType = helper.getView(R.id.iv_type);
        RecyclerView recycler_view = helper.getView(R.id.recycler_view);
        // A new layout manager and a new Option_In_Adater are set on every bind, so a recycled row
        // shows the channels of the item now bound.
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 3));

        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(item.getIcon()))
                .placeholder(R.mipmap.litter_infosource_place)
                .error(R.mipmap.litter_infosource_place)
                .centerCrop()
                .into(ivType);

        final Option_In_Adater mOption_in_adater = new Option_In_Adater(R.layout.item_child_option, item.getHomeChannelList());
        recycler_view.setAdapter(mOption_in_adater);

        // Option_In_Adater registers iv_option, ll_option and tv_option_name as child-click views.
        // A tap on any of them lands here with the channel's position in this group's channel
        // list.
        mOption_in_adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                List<Trace> traceList = TraceDaoUtil.queryAll();

                final AllOptionBean.OptionalSignListBean.HomeChannelListBean b = item.getHomeChannelList().get(position);

                // Deselecting deletes every stored Trace whose source channel id equals the
                // channel id as text, so duplicate rows are all removed. The full table is read on
                // each tap.
                if (b.isSelected()) {//2.由选中变为未选中

                    LogUtils.info("取消追踪" + b.getChannelId());
                    for (int i = 0; i < traceList.size(); i++) {
                        if (traceList.get(i).getSourceChannelId().equals("" + b.getChannelId())) {//数据库中有该数据才删除
                            TraceDaoUtil.deleteTrace(traceList.get(i));
                            LogUtils.info("onItemChildClick=deletedata:" + GsonUtil.getJson(traceList.get(i)));
                        }
                    }

                } else {//1.由未选中变为选中
                    LogUtils.info("添加追踪" + b.getChannelId());
                    // Selecting inserts one Trace built from the channel id as text, the group's
                    // icon and title, and the channel title. The remaining text fields are empty
                    // and the last flag is true.
                    Trace trace0 = new Trace(null, "" + b.getChannelId(), item.getIcon(), item.getTitle(),
                            b.getTitle(), "", "", "", "", true);
                    LogUtils.info("onItemChildClick=charudata:" + GsonUtil.getJson(trace0));
                    TraceDaoUtil.insertTrace(trace0);

                }

                // The flag flips only after the database change. notifyDataSetChanged then makes
                // Option_In_Adater redraw the tile with its new selected style.
                b.setSelected(!b.isSelected());
                mOption_in_adater.notifyDataSetChanged();
            }
        });
    }
}
