package com.cyralin.common.base;

import android.support.v4.app.Fragment;

/**
 * The base of the flow's feed pages (the news and video feeds by channel, the followed
 * accounts): the host asks a page to load its data, to refresh the channel it shows or the whole
 * page, and tells it when its loading has finished. A page does what it needs of these.
 */
public abstract class BaseFragment extends Fragment {

    public void loadData() {
    }

    public void onLoadFinished() {
    }

    public void refreshSelectedChannel() {
    }

    public void refreshPage() {
    }
}
