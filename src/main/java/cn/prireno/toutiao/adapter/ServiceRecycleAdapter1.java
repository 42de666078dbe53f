/*
 * Shows the same two-type grid, but over ServiceGirdBean items handed in at construction. Header
 * items span the whole row and show getHeadTitle. Content items take one column and show the title
 * of their ServiceGridBean. Every content cell loads the same fixed image URL rather than one
 * taken from its item. Tapping a content cell shows a short Toast with that item's title.
 */
package cn.prireno.toutiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ServiceGirdBean;
import cn.prireno.toutiao.ui.views.ServiceMyViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * <pre>
 *     desc   : RecycleView多布局
 * </pre>
 */

public class ServiceRecycleAdapter1 extends RecyclerView.Adapter<ServiceMyViewHolder>{
  private LayoutInflater inflater;
  private Context mContext;
  /**
   * The constructor's list is kept by reference, and deleateData removes items from this same list
   * object.
   */
  private List<ServiceGirdBean> mDatas;
  public static final int TYPE_HEAD=0;
  public static final int TYPE_CONTENT=1;

  private RecyclerView mRecyclerView;

  public ServiceRecycleAdapter1(Context mContext, List<ServiceGirdBean> mDatas){
    this.mContext=mContext;
    this.mDatas=mDatas;
    inflater=LayoutInflater.from(mContext);
  }

  @Override public ServiceMyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
    View view=null;
    switch (viewType){
      case TYPE_HEAD:
        view=inflater.inflate(R.layout.item_service_head,parent,false);
        break;
      case TYPE_CONTENT:
        view=inflater.inflate(R.layout.item_service_content,parent,false);
        break;
      default:
        break;
    }
    ServiceMyViewHolder holder=new ServiceMyViewHolder(view);
    return holder;
  }

  @Override public void onBindViewHolder(final ServiceMyViewHolder holder, final int position){
    int viewType = getItemViewType(position);
    switch (viewType) {
      case TYPE_HEAD:{
        //注意这边view的选择，要从holder中选择
        final TextView textView = (TextView) holder.getView(R.id.tv_service_head);
        String title = mDatas.get(position).getHeadTitle();
        textView.setText(title);
        break;
      }
      case TYPE_CONTENT:{
        // Content cells ignore any image field of the item. The image below is a fixed URL, cached
        // on disk, with a placeholder shown while loading and on error.
        final ImageView imageView=(ImageView) holder.getView(R.id.iv_service_content);
        final TextView textView=(TextView) holder.getView(R.id.tv_service_content);
        //加载图片
        Glide.with(mContext).
            load("http://v.eastday.com//images/thumbnailimg/month_1807/f78de6b8-0b0b-4144-98b4-247b278d1736.jpg")
            .placeholder(R.mipmap.placeholder)
            .centerCrop()
            .error(R.mipmap.placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView);
        textView.setText(mDatas.get(position).getServiceGridBean().getTitle());

        //点击
        holder.itemView.setOnClickListener(new View.OnClickListener(){
          @Override public void onClick(View view){

              // Reading the position at click time keeps the Toast text correct after items move.
              // A holder without a position ignores the click.
              int currentPosition=holder.getAdapterPosition();
              if(currentPosition==RecyclerView.NO_POSITION){
                return;
              }
              Toast.makeText(mContext,mDatas.get(currentPosition).getServiceGridBean().getTitle(),Toast.LENGTH_SHORT).show();
          }
        });
        break;
      }
      default:
        break;
    }
  }

  @Override public int getItemCount(){
    // A null list reports zero items, so the grid is empty and no position lookup runs.
    return mDatas!=null?mDatas.size():0;
  }

  /**
   * 获取RecyclerView,在attach之时拿到RecyclerView对象
   *
   * @param recyclerView 原来的RecyclerView
   */
  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView){
    super.onAttachedToRecyclerView(recyclerView);
    mRecyclerView=recyclerView;
    // A GridLayoutManager must be set on the RecyclerView before this adapter is attached,
    // otherwise the cast throws ClassCastException.
    final GridLayoutManager layoutManager=(GridLayoutManager) mRecyclerView.getLayoutManager();
    /*设置每个item占几列*/
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){//自定义
      //这方法的param是position
      @Override public int getSpanSize(int position){
        // A header takes getSpanCount columns, for example 3 of 3, so it sits alone on its row. A
        // content item takes 1.
        return (mDatas.get(position).getType()==TYPE_HEAD)?layoutManager.getSpanCount():1;
      }
    });
  }

  @Override public int getItemViewType(int position){
    return mDatas.get(position).getType();
  }

  /**
   * 插入数据
   *
   * @param position 表示插在那个位置
   */
  public void addData(int position){
    // This only sends the notification; the item must already be in the list at position.
    notifyItemInserted(position);
  }

  /**
   * 删除数据
   *
   * @param position 表示删除那个位置
   */
  public void deleateData(int position){
    mDatas.remove(position);
    notifyItemRemoved(position);
  }
}
