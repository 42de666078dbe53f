package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * Binds WebPicAct's views (layout act_web_pic). No click listeners are attached.
 */
public class WebPicAct_ViewBinding implements Unbinder {
    private WebPicAct target;

    public WebPicAct_ViewBinding(WebPicAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebPicAct_ViewBinding(WebPicAct target, View source) {
        this.target = target;

        target.rl_web_pic = Utils.findRequiredViewAsType(source, R.id.rl_web_pic, "field 'rl_web_pic'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_web_pic, "field 'mViewPager'", ViewPager.class);
        target.mTvPicIndex = Utils.findRequiredViewAsType(source, R.id.tv_pic_index, "field 'mTvPicIndex'", TextView.class);
    }

    @Override
    public void unbind() {
        WebPicAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_web_pic = null;
        target.mViewPager = null;
        target.mTvPicIndex = null;
    }
}
