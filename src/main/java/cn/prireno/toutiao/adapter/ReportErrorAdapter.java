/*
 * Lists error reasons as radio-button rows and reports taps to a single
 * OnRecyclerViewItemClickListener. The adapter itself listens for clicks on both the row layout
 * and its radio button. On bind, the row position is stored as each view's tag, and onClick reads
 * it back and uses ViewName to tell the caller which of the two views was hit.
 */
package cn.prireno.toutiao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.prireno.toutiao.R;

import java.util.List;

public class ReportErrorAdapter extends RecyclerView.Adapter<ReportErrorAdapter.ViewHolder> implements View.OnClickListener{

    private List<String> errorlList;
    private Activity context;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * errorlList must be non-null, since getItemCount reads its size directly.
     */
    public ReportErrorAdapter(Activity context, List<String> errorlList){
        this.context = context;
        this.errorlList = errorlList;
    }

    @Override
    public ReportErrorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_report_error,parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReportErrorAdapter.ViewHolder holder, final int position) {

        holder.rb_error_item.setText(errorlList.get(position));
        // Tags are rewritten on every bind, so a recycled view reports the position it now shows
        // rather than the one it was created for.
        holder.rb_error_item.setTag(position);
        holder.rl_item_report_error.setTag(position);
    }

    @Override
    public int getItemCount() {
        return errorlList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The holder is non-static so its constructor can pass the enclosing adapter as the listener.
     * Listeners are attached once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private RadioButton rb_error_item;
        private RelativeLayout rl_item_report_error;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_item_report_error = (RelativeLayout) itemView.findViewById(R.id.rl_item_report_error);
            rb_error_item = (RadioButton) itemView.findViewById(R.id.rb_error_item);
            rl_item_report_error.setOnClickListener(ReportErrorAdapter.this);
            rb_error_item.setOnClickListener(ReportErrorAdapter.this);
        }

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener{
        public void onClick(View v, ViewName viewName, int position);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the tag is still read but nothing is called. A tap on the row
        // layout maps to ITEM and a tap on the radio button maps to RADIOBUTTON.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.rl_item_report_error:
                    mOnItemClickListener.onClick(view, ViewName.ITEM, position);
                    break;
                case R.id.rb_error_item:
                    mOnItemClickListener.onClick(view,ViewName.RADIOBUTTON,position);
                    break;
            }
        }
    }

    public enum ViewName {
        ITEM,
        RADIOBUTTON
    }
}
