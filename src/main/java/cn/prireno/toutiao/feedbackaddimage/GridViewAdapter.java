/*
 * Backs a feedback image grid with one tile per image path, followed by an add tile while the
 * count stays within MainConstant.MAX_SELECT_PIC_NUM. Image tiles load their path with Glide and
 * report delete taps with their position through FeedbackDeletePicCallBack. The add tile reports
 * taps through SelectPicCallBack, so changes to the list are made by the callers.
 */
package cn.prireno.toutiao.feedbackaddimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.inferface.FeedbackDeletePicCallBack;
import cn.prireno.toutiao.inferface.SelectPicCallBack;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 反馈意见展示图片的适配器
 */
public class GridViewAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 图片集
     */
    private List<String> mList;
    private LayoutInflater inflater;
    private SelectPicCallBack clickCallBack;
    private FeedbackDeletePicCallBack deletepicCallBack;

    public GridViewAdapter(Context context, List<String> list, SelectPicCallBack callBack, FeedbackDeletePicCallBack deletecallBack) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
        clickCallBack = callBack;
        deletepicCallBack = deletecallBack;
    }

    /**
     * Only the list reference is swapped; call notifyDataSetChanged afterwards, or the grid keeps
     * showing the old tiles.
     */
    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    private boolean isShowDelete;

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra slot is the add tile. With 3 images the count is 4. With 5 images, 6 is over
        // the cap of 5, so 5 is returned and the add tile disappears. A null list gives 1.
        int count = 1;
        if (mList != null) {
            count += mList.size();
        }
        if (count > MainConstant.MAX_SELECT_PIC_NUM) {
            return mList.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Image positions map directly to list indexes.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new tile is inflated on every call, using parent for layout params without attaching
        // it.
        View view = inflater.inflate(R.layout.feedback_grid_item, parent, false);
        ImageView mImageView = (ImageView) view.findViewById(R.id.pic_iv);
        ImageView mImageStatus = (ImageView) view.findViewById(R.id.delete_markView);
        // Positions below the list size are image tiles, and the one position equal to the size is
        // the add tile.
        if (position < mList.size()) {
            String path = mList.get(position);
            Glide.with(mContext).load(path).into(mImageView);
            mImageStatus.setVisibility(View.VISIBLE);
            // position is final, so the callback receives the index this tile was built for.
            mImageStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletepicCallBack.onDeleteItem(position);
                }
            });
        } else {
            mImageView.setImageResource(R.mipmap.iv_add_upload);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickCallBack.onClickItem();
                }
            });

        }
        return view;
    }

}
