/*
 * Backs a RecyclerView grid of channel names taken from a TitleInfo list, and tracks which
 * positions are selected in the order they were picked. The constructor seeds the selection from
 * items whose isup flag is 1, falling back to position 0. Names are copied into a shared static
 * array, which getItem and binding read. Each holder passes clicks and long clicks straight to the
 * Listener with its adapter position. toggleSelected, setSelected and clearSelected edit the
 * selection, redraw every item and report the new count.
 */
package com.cyralin.eastfirst.common.view.widget.cycleViewPager;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelRecommendAdapter extends RecyclerView.Adapter<ChannelRecommendAdapter.MainViewHolder>
		implements IDragSelectAdapter {

	/**
	 * Static array shared by all adapters, sized for 30 entries and enlarged for longer lists;
	 * each new adapter overwrites the names from index 0.
	 */
	private static String[] ALPHABET = new String[30];

	private final Listener callback;
	private final List<Integer> selectedIndices = new ArrayList<>();

	private int limite;

	private List<TitleInfo> listInfo;

	/**
	 * listInfo must be non-null, since initALPHABET reads its size before any null check.
	 */
	public ChannelRecommendAdapter(Listener callback, List<TitleInfo> listInfo) {
		this.callback = callback;
		this.listInfo = listInfo;
		initALPHABET();
		if (listInfo != null && listInfo.size() > 0) {
			for (int i = 0; i < listInfo.size(); i++) {
				if (listInfo.get(i).getIsup() == 1) {
					selectedIndices.add(i);
				}
			}
		}

		//最少有一个关注
		if (selectedIndices.size() <= 0) {
			selectedIndices.add(0);
		}
	}

	private void initALPHABET() {
		if (listInfo.size() > ALPHABET.length) {
			ALPHABET = new String[listInfo.size()];
		}
		for (int i = 0; i < listInfo.size(); i++) {
			ALPHABET[i] = listInfo.get(i).getName_gbk();
		}
	}

	String getItem(int index) {
		return ALPHABET[index];
	}

	/**
	 * Returns the live list, so changes made through it skip the redraw and the callback.
	 */
	public List<Integer> getSelectedIndices() {
		return selectedIndices;
	}

	public void toggleSelected(int index) {
		// Position 0 is never added or removed here, so whatever the constructor decided for it
		// stays.
		if (index == 0) return;
		if (selectedIndices.contains(index)) {
			// Boxing to Integer picks remove(Object), which deletes the value; remove(int) would
			// delete by position, so with [1,4] removing index 4 would go out of range.
			selectedIndices.remove((Integer) index);
		} else {
			selectedIndices.add(index);
		}
		this.notifyDataSetChanged();
		if (callback != null)
			callback.onSelectionChanged(selectedIndices.size());
	}

	public void clearSelected() {
		if (!selectedIndices.isEmpty()) {
			selectedIndices.clear();
			this.notifyDataSetChanged();
			if (callback != null)
				callback.onSelectionChanged(0);
		}
	}

	@Override
	public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_channel_recommend, parent, false);
		return new MainViewHolder(itemView, callback);
	}

	@Override
	public void onBindViewHolder(MainViewHolder holder, int index) {
		holder.tv_channel_name.setText(getItem(index));
		// Position 0 is always drawn as selected. The badge is the item's rank in selection order,
		// so with [1,4] toggling 6 gives [1,4,6] and item 6 shows 3.
		if (selectedIndices.contains(index) || index == 0) {
			holder.tv_channel_num.setText(selectedIndices.indexOf(index) + 1 + "");
			holder.tv_channel_num.setVisibility(View.VISIBLE);
			holder.tv_channel_name.setTextColor(ResourceUtils.getColor(R.color.color_999999));
		} else {
			holder.tv_channel_num.setVisibility(View.GONE);
			holder.tv_channel_name.setTextColor(ResourceUtils.getColor(R.color.color_222222));
		}
	}

	@Override
	public void setSelected(int index, boolean selected) {
		Log.d("ChannelRecommendAdapter", "setSelected(" + index + ", " + selected + ")");
		// Unlike toggleSelected, this does not exempt position 0, and adding only when absent
		// keeps duplicates out.
		if (!selected) {
			selectedIndices.remove((Integer) index);
		} else if (!selectedIndices.contains(index)) {
			selectedIndices.add(index);
		}
		this.notifyDataSetChanged();
		if (callback != null) callback.onSelectionChanged(selectedIndices.size());
	}

	@Override
	public boolean isIndexSelectable(int index) {
		return true;
	}

	@Override
	public int getItemCount() {
		return listInfo.size();
	}

	static class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

		private final TextView tv_channel_num;
		private final TextView tv_channel_name;
		private final RelativeLayout rl_channel_name;
		private final Listener callback;

		MainViewHolder(View itemView, Listener callback) {
			super(itemView);
			this.callback = callback;
			tv_channel_num = (TextView) itemView.findViewById(R.id.tv_channel_num);
			tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
			rl_channel_name = (RelativeLayout) itemView.findViewById(R.id.rl_channel_name);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (callback != null)
				callback.onClick(getAdapterPosition());
		}

		@Override
		public boolean onLongClick(View v) {
			if (callback != null)
				callback.onLongClick(getAdapterPosition());
			return true;
		}
	}


	/**
	 * 对外接口
	 */
	public interface Listener {
		void onClick(int index);

		void onLongClick(int index);

		void onSelectionChanged(int count);
	}
}
