/*
 * Shows a list of ServiceBeanShow items in a grid, where each item's getType value chooses between
 * a header row and a content cell. The list supplied through setmDatas is the single source for
 * item count, view type, span size and binding. Attaching to a RecyclerView installs a span
 * lookup, so headers fill a whole row and content cells take one column each. Binding a content
 * cell loads its icon with Glide. Tapping the cell opens ServiceActivity with the item's title and
 * converted URL.
 */
package cn.prireno.toutiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ServiceBeanShow;
import cn.prireno.toutiao.ui.activities.ServiceActivity;
import cn.prireno.toutiao.ui.views.ServiceMyViewHolder;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * <pre>
 *     desc   : RecycleView多布局
 * </pre>
 */
public class ServiceRecycleAdapter extends RecyclerView.Adapter<ServiceMyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The setter stores this list by reference, so a caller that changes it must notify the
     * adapter afterwards. Each element's getType must be TYPE_HEAD or TYPE_CONTENT.
     */
    private List<ServiceBeanShow> mDatas;
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;

    private RecyclerView mRecyclerView;

    public void setmDatas(List<ServiceBeanShow> mDatas) {
        this.mDatas = mDatas;
    }

    public ServiceRecycleAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ServiceMyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEAD:
                view = inflater.inflate(R.layout.item_service_head, parent, false);
                break;
            case TYPE_CONTENT:
                view = inflater.inflate(R.layout.item_service_content, parent, false);
                break;
            default:
                break;
        }
        ServiceMyViewHolder holder = new ServiceMyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ServiceMyViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEAD: {
                //注意这边view的选择，要从holder中选择
                final TextView textView = (TextView) holder.getView(R.id.tv_service_head);
                String title = mDatas.get(position).getTitle();
                textView.setText(title);
                break;
            }
            case TYPE_CONTENT: {
                final ImageView imageView = (ImageView) holder.getView(R.id.iv_service_content);
                final TextView itemContent = (TextView) holder.getView(R.id.tv_service_content);
                //加载图片
                if (!TextUtils.isEmpty(mDatas.get(position).getListBean().getIconup())) {
                    Glide.with(mContext).
                            load(UrlTranferUtil.getImageUrl(mDatas.get(position).getListBean().getIconup()))
                            .placeholder(R.mipmap.placeholder)
                            .centerCrop()
                            .error(R.mipmap.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    itemContent.setText(mDatas.get(position).getListBean().getTitle());

                    //点击
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, so moves or removals after
                            // binding still resolve to the current item. NO_POSITION means the
                            // holder has no current item, and the click is dropped.
                            int pos = holder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // Only an item with a non-empty URL opens ServiceActivity. The
                            // activity receives the title under "title" and the URL, passed
                            // through UrlTranferUtil.getFinalUrl, under "loadurl".
                            if (!TextUtils.isEmpty(mDatas.get(pos).getListBean().getUrl())) {
                                LogUtils.error("service==" + mDatas.get(pos).getListBean().getUrl());
                                Intent mIntent = new Intent();
                                mIntent.setClass(mContext, ServiceActivity.class);
                                mIntent.putExtra("title", mDatas.get(pos).getListBean().getTitle());
                                mIntent.putExtra("loadurl", UrlTranferUtil.getFinalUrl(mDatas.get(pos).getListBean().getUrl()));
                                mContext.startActivity(mIntent);
                            }
                        }
                    });
                } else {
                    Glide.with(mContext).
                            load("")
                            .centerCrop()
                            .into(imageView);
                    holder.itemView.setClickable(false);
                    itemContent.setText("");

                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the position-based lookups below are never asked for
        // a row.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * 获取RecyclerView,在attach之时拿到RecyclerView对象
     *
     * @param recyclerView 原来的RecyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The cast requires a GridLayoutManager to be set on the RecyclerView before the adapter
        // is attached. Any other manager type throws ClassCastException.
        final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        /*设置每个item占几列*/
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {//自定义

            //这方法的param是position
            @Override
            public int getSpanSize(int position) {
                // Example: with a span count of 4, a header returns 4 and fills its row, while
                // each content item returns 1, so four content cells share a row.
                return (mDatas.get(position).getType() == TYPE_HEAD) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    /**
     * 插入数据
     *
     * @param position 表示插在那个位置
     */
    public void addData(int position) {
        // This only notifies the RecyclerView. The caller must already have inserted the item into
        // the shared list at position.
        notifyItemInserted(position);
    }

    /**
     * 删除数据
     *
     * @param position 表示删除那个位置
     */
    public void deleateData(int position) {
        // The item is removed from the list first, so getItemCount already reflects the removal
        // when the RecyclerView handles the notification.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

}
