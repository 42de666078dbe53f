/*
 * Shows related media sources as rows, each with a logo drawn by LaunchPageUtil.setLogo. Each row
 * also has a tv_zhuizong button whose look depends on whether TraceDaoUtil holds a Trace with the
 * same source channel id.
 */
package cn.prireno.toutiao.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RelatedMedia_Adater extends BaseQuickAdapter<Trace, BaseViewHolder> {

    private List<Trace> mList;
    LinearLayout linearLayout;

    public RelatedMedia_Adater(int layoutResId, List<Trace> data) {
        super(layoutResId, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Trace item) {
        // Taps on tv_zhuizong go to the child-click listener that the owning screen sets on this
        // adapter.
        helper.addOnClickListener(R.id.tv_zhuizong);

        TextView tv_zhuizong = helper.getView(R.id.tv_zhuizong);

        // The whole Trace table is read on every bind. The scan stops at the first match on source
        // channel id; a match calls setAdd and no match calls setRemove.
        List<Trace> traceList = TraceDaoUtil.queryAll();
        boolean isExist = false;
        for (int i = 0; i < traceList.size(); i++) {
            if (traceList.get(i).getSourceChannelId().equals(item.getSourceChannelId())) {
                isExist = true;
                break;
            }
        }

        if (isExist) {
            LaunchPageUtil.setAdd(tv_zhuizong, null);
        } else {
            LaunchPageUtil.setRemove(tv_zhuizong, null);
        }

        LaunchPageUtil.setLogo(helper, item, mContext, 1);
        LogUtils.info("刷新相关追踪===" + GsonUtil.getJson(item));


    }
}
