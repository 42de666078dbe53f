/*
 * Defines two fixed tabs, each pairing a tag, a display title, an icon resource and the fragment
 * class to show, with no Bundle arguments.
 */
package cn.prireno.toutiao.beans;

import android.os.Bundle;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.dragview.DragFragment;
import cn.prireno.toutiao.ui.fragments.OptionalFragment;

public enum ChannelTabs {
    SERVICE("SERVICE", "服務", R.drawable.tab_icon_video, DragFragment.class, null),
    MY("MY", "我的", R.drawable.tab_icon_my, OptionalFragment.class, null);

    /**
     * These fields are public and not final, so assigning one changes that constant for every user
     * in the process.
     */
    public String mTag;
    public String mTitle;
    public int mImage;
    /**
     * Bounded to BaseFragment subclasses, so each constant must name a class of that kind or the
     * enum will not compile.
     */
    public Class<? extends BaseFragment> mClss;
    public Bundle mBundle;

    ChannelTabs(String mTag, String mTitle, int mImage,
                Class<? extends BaseFragment> mClss, Bundle mBundle) {
        this.mTag = mTag;
        this.mTitle = mTitle;
        this.mImage = mImage;
        this.mClss = mClss;
        this.mBundle = mBundle;
    }


}
