package com.cyralin.eastfirst.common.presentation.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastfirst.common.view.widget.BasePager;

import java.util.List;

/**
 * The main screen's pages (their root views) in the order of the list it is given.
 */
public class MainPagerAdapter extends PagerAdapter {
    private final List<BasePager> pages;

    public MainPagerAdapter(Activity activity, List<BasePager> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).rootView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
