/*
 * Draws a horizontal row of dot ImageViews, one per pager page, where the dot at the current
 * position shows the select drawable and the rest show the unselect one. setCountNum rebuilds the
 * dots, setSelectOrder repaints them, and setViewPager ties both to a ViewPager's adapter count
 * and page changes.
 */
package com.cyralin.eastfirst.common.view.widget.cycleViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

public class ImageCountView extends LinearLayout {

	private int round_select = R.drawable.pull_down_1;
	private int round_unselect = R.drawable.white_trans_30;
	private ImageView[] images;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public ImageCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Dots already drawn keep their old drawables until the next setCountNum or setSelectOrder
	 * repaints them.
	 */
	public void setImageResourse(int select, int unselect){
		round_select = select;
		round_unselect = unselect;
	}

	public ImageCountView(Context context) {
		this(context, null);
	}

	private void init() {
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(HORIZONTAL);
	}

	public void setCountNum(int count) {
		// Only the dots this view created are removed, so other children of the layout stay.
		if(null != images) {
			for (int i=0;i<images.length;i++){
				removeView(images[i]);
			}
		}
		this.images = new ImageView[count];
		for(int i = 0; i < count; i++) {
			images[i] = new ImageView(getContext());
			images[i].setImageResource(round_unselect);
			images[i].setPadding(4,0,4,0);
			addView(images[i]);
		}
	}
	
	/**
	 * setCountNum must have run first, because images is read directly. An order at or past the
	 * dot count changes nothing, and a negative one leaves every dot unselected.
	 */
	public void setSelectOrder(int order) {
		int count = 0;
		if(order < images.length) {
			for(ImageView i : images) {
				if(count == order) {
					i.setImageResource(round_select);
				} else {
					i.setImageResource(round_unselect);
				}
				count++;
			}
		}
	}

	/** A listener that setViewPager hands the pager's page changes on to as well. */
	public void setViewPagerOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/** One dot a page of the pager's adapter, the current page's highlighted as the pages change. */
	public void setViewPager(ViewPager pager) {
		setCountNum(pager.getAdapter().getCount());
		setSelectOrder(pager.getCurrentItem());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setSelectOrder(position);
			}
		});
		// The extra listener is attached only here, so setViewPagerOnPageChangeListener has to be
		// called before setViewPager.
		if (pageChangeListener != null) {
			pager.addOnPageChangeListener(pageChangeListener);
		}
	}
}
