package com.cyralin.eastfirst.business.video.presentation.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The fragment pager of the channel pages: a page's fragment is dropped (its state kept) when it
 * leaves the pager's reach.
 */
public abstract class CustomFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public CustomFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
