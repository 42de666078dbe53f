/*
 * Fills a BaseQuickAdapter row for each Trace. The first row becomes a fixed "more" entry and the
 * last a fixed "menu" entry, both with the logo background cleared. Rows in between show the
 * trace's own logo and name through LaunchPageUtil.
 */
package cn.prireno.toutiao.adapter;

import android.widget.LinearLayout;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.utils.LaunchPageUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Zhuizong_Adater extends BaseQuickAdapter<Trace, BaseViewHolder> {
    LinearLayout linearLayout;
    private List<Trace> mList;


    public Zhuizong_Adater(int layoutResId, List<Trace> data) {
        super(layoutResId, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Trace videolistBean) {
        // Position 0 is tested first, so with a one-item list the single row shows the "more"
        // entry.
        if (baseViewHolder.getAdapterPosition() == 0){
            baseViewHolder.setImageResource(R.id.logo,R.mipmap.zhui_more);
            baseViewHolder.setText(R.id.tv_name,R.string.zhuizong_more);
            baseViewHolder.setBackgroundRes(R.id.logo,0);
        }else if (baseViewHolder.getAdapterPosition() == mList.size() -1){
            baseViewHolder.setBackgroundRes(R.id.logo,0);
            baseViewHolder.setImageResource(R.id.logo,R.mipmap.zhui_menu);
            baseViewHolder.setText(R.id.tv_name,R.string.zhuizong_menu);
        }else {
            LaunchPageUtil.setLogo(baseViewHolder,videolistBean,mContext,2);
        }
    }
}
