package cn.prireno.toutiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the benefit list; setData must be called before items show, since a null list
 * reports zero items.
 */
public class BenifitAdapter extends RecyclerView.Adapter<BenifitAdapter.ViewHolder> {

    private List<BenifitListBean.ListBean> benifitList;

    private Context context;

    public BenifitAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list as is, and does not notify the view of the change.
     */
    public void setData(List<BenifitListBean.ListBean> benifitList) {
        this.benifitList = benifitList;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_benifit, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_benifit_content;
        private ImageView iv_benifit_tag;
        private TextView tv_benifit_list_title;
        private TextView tv_benifit_list_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_benifit_content = itemView.findViewById(R.id.iv_benifit_content);
            iv_benifit_tag = itemView.findViewById(R.id.iv_benifit_tag);
            tv_benifit_list_title = itemView.findViewById(R.id.tv_benifit_list_title);
            tv_benifit_list_content = itemView.findViewById(R.id.tv_benifit_list_content);
        }
    }

    /**
     * Static, so the 500 ms click guard is shared by every instance and row of this adapter.
     */
    private static long lastClickTime;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        BenifitListBean.ListBean benifitBean = benifitList.get(i);
        Display mDisplay = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        //重置宽高
        ViewGroup.LayoutParams layoutParams = viewHolder.iv_benifit_content.getLayoutParams();
        layoutParams.width = width;
        // The banner fills the screen width with a height of 52% of it; 1080 px wide gives 561 px
        // tall.
        layoutParams.height = (int) (width * 0.52);
        viewHolder.iv_benifit_content.setLayoutParams(layoutParams);
        Glide.with(context).load(UrlTranferUtil.getImageUrl(benifitBean.getImgUrl())).placeholder(R.mipmap.banner_placeholder).error(R.mipmap.banner_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_benifit_content);
        Glide.with(context).load(UrlTranferUtil.getImageUrl(benifitBean.getIcon())).placeholder(R.mipmap.placeholder).centerCrop().error(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_benifit_tag);
        viewHolder.tv_benifit_list_title.setText(benifitBean.getTitle());
        viewHolder.tv_benifit_list_content.setText(benifitBean.getAbstracts());
        viewHolder.iv_benifit_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Ignores taps that come within 500 ms of the last accepted one, so a double tap
                // opens only one detail page.
                if (currentTime - lastClickTime > 500) {
                    lastClickTime = currentTime;
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.setClass(context, CommonDetailAct.class);
                    intent.putExtra("title", benifitBean.getTitle());
                    intent.putExtra("loadurl", UrlTranferUtil.getFinalUrl(benifitBean.getUrl()));
                    intent.putExtra("imageUrl",  UrlTranferUtil.getImageUrl(benifitBean.getImgUrl()));
                    LogUtils.info("benifitList长度=" + benifitList.size());
                    // Passes the tapped item and every item after it, so the detail page starts at
                    // the tapped entry.
                    List<BenifitListBean.ListBean> list = new ArrayList<>();
                    for (int j = 0; j < benifitList.size(); j++) {
                        if (j >= i) {
                            list.add(benifitList.get(j));
                        }
                    }
                    // Cast to Serializable works because ArrayList is serializable; the beans
                    // inside must be serializable too.
                    bundle.putSerializable("list", (Serializable) list);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so stable ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemCount() {
        if (benifitList == null) {
            return 0;
        }else{
            return benifitList.size();
        }
    }
}
