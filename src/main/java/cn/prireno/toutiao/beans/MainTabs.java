/*
 * Lists four tabs in declaration order, each with a tag, a title, an icon resource and the
 * Fragment class it opens, with no Bundle arguments.
 */
package cn.prireno.toutiao.beans;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.fragments.CommonListFragment;
import cn.prireno.toutiao.ui.fragments.MainFragment;
import cn.prireno.toutiao.ui.fragments.MyFragment;
import cn.prireno.toutiao.ui.fragments.NewChannelFragment;

public enum MainTabs {
    //標籤,文字,圖標,跳到對應的fragment頁面,Bundle對象

    MAINS("MAINS", "首頁", R.drawable.tab_icon_study, MainFragment.class, null),
    /**
     * VIDEO points at the channel fragment and SERVICE at the common list fragment; valueOf and
     * ordinal go by these constant names and positions, not by the titles.
     */
    VIDEO("VIDEO", "頻道", R.drawable.tab_icon_search, NewChannelFragment.class, null),
    SERVICE("SERVICE", "影片", R.drawable.tab_icon_video, CommonListFragment.class, null),
    MY("MY", "我的", R.drawable.tab_icon_my, MyFragment.class, null);

    public String mTag;
    public String mTitle;
    public int mImage;
    /**
     * Bounded to androidx Fragment rather than a project base class; like the other fields it is
     * public and not final, so reassigning it affects every user of the constant.
     */
    public Class<? extends Fragment> mClss;
    public Bundle mBundle;

    MainTabs(String mTag, String mTitle, int mImage,
             Class<? extends Fragment> mClss, Bundle mBundle) {
        this.mTag = mTag;//標籤
        this.mTitle = mTitle;//文字描述
        this.mImage = mImage;//tab的圖標
        this.mClss = mClss;//點擊tab,打開頁面
        this.mBundle = mBundle;//傳值
    }


}
