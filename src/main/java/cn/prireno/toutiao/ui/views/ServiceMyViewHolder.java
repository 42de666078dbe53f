package cn.prireno.toutiao.ui.views;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：getView(id) 找到的子 View 缓存起来，重复绑定时不再 findViewById。
 */
public class ServiceMyViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public ServiceMyViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
