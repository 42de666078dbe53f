/*
 * Draws each channel of one option group as a tile whose background, icon and text colour show
 * whether the channel is selected. The selected flag is read from the item itself. OptionAdater
 * flips that flag on tap and refreshes this adapter, which runs convert again for every tile.
 */
package cn.prireno.toutiao.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.AllOptionBean;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.LoginOptionSaveUtil;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.UnLoginOptionSaveUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Option_In_Adater extends BaseQuickAdapter<AllOptionBean.OptionalSignListBean.HomeChannelListBean, BaseViewHolder> {

    private static final int NORMALTYPE = 101; //一般

    private List<AllOptionBean.OptionalSignListBean.HomeChannelListBean> mList;
    LinearLayout linearLayout;

    public Option_In_Adater(int layoutResId, List<AllOptionBean.OptionalSignListBean.HomeChannelListBean> data) {
        super(layoutResId, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllOptionBean.OptionalSignListBean.HomeChannelListBean item) {

        // Registering these views, plus tv_option_name below, sends taps on the icon, the tile or
        // its label to the OnItemChildClickListener that OptionAdater installs.
        helper.addOnClickListener(R.id.iv_option).addOnClickListener(R.id.ll_option);
        TextView tv_option_name = helper.getView(R.id.tv_option_name);

        // Titles longer than two characters get 10sp and the rest get 16sp, so a two-character
        // title stays at 16sp and a four-character one drops to 10sp.
        if (item.getTitle().length() > 2) {
            tv_option_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            tv_option_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        helper.setText(R.id.tv_option_name, item.getTitle()).addOnClickListener(R.id.tv_option_name);
        //判断是否已登录
        String token = SpUtils.getString(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            LogUtils.info("unLoginOptions长度", "" + UnLoginOptionSaveUtil.query(mContext).size());
            // Selected tiles get the selected background, the option_right icon and white text.
            // Unselected tiles get the unselected background, the option_add icon and black_66
            // text.
            if (item.isSelected()) {
                LogUtils.info("已选中" + item.getTitle());
                helper.setBackgroundRes(R.id.ll_option, R.drawable.tv_option_selected);
                helper.setImageDrawable(R.id.iv_option, mContext.getResources().getDrawable(R.drawable.option_right));
                helper.setTextColor(R.id.tv_option_name, mContext.getResources().getColor(R.color.white));
            } else {
                LogUtils.info("未选中" + item.getTitle());
                helper.setBackgroundRes(R.id.ll_option, R.drawable.tv_option_unselected);
                helper.setImageDrawable(R.id.iv_option, mContext.getResources().getDrawable(R.drawable.option_add));
                helper.setTextColor(R.id.tv_option_name, mContext.getResources().getColor(R.color.black_66));
            }
        } else {
            LoginOptionSaveUtil.query(mContext);
            if (item.isSelected()) {
                helper.setBackgroundRes(R.id.ll_option, R.drawable.tv_option_selected);
                helper.setImageDrawable(R.id.iv_option, mContext.getResources().getDrawable(R.drawable.option_right));
                helper.setTextColor(R.id.tv_option_name, mContext.getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.ll_option, R.drawable.tv_option_unselected);
                helper.setImageDrawable(R.id.iv_option, mContext.getResources().getDrawable(R.drawable.option_add));
                helper.setTextColor(R.id.tv_option_name, mContext.getResources().getColor(R.color.black_66));
            }
        }

    }
}
