/*
 * Binds a CommonDetailAct to its layout. The constructor looks up a view pager and two relative
 * layouts by id, stores them in the activity's fields, and sends clicks on both layouts to the
 * activity's onViewClicked. unbind undoes this, so it must run after construction and only once.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.views.NoScrollViewPager;

public class CommonDetailAct_ViewBinding implements Unbinder {
    private CommonDetailAct target;

    private View rlLeftScrollClickView;
    private View llCommonDetailClickView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public CommonDetailAct_ViewBinding(CommonDetailAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonDetailAct_ViewBinding(final CommonDetailAct target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequired helpers throw when the id is absent or the view is of another
        // class, and the quoted text names the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.rl_left_scroll, "field 'rlLeftScroll' and method 'onViewClicked'");
        target.rlLeftScroll = Utils.castView(view, R.id.rl_left_scroll, "field 'rlLeftScroll'", RelativeLayout.class);
        // The raw view is kept so unbind can later detach the listener it gets here.
        rlLeftScrollClickView = view;
        rlLeftScrollClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_common_detail, "field 'll_common_detail' and method 'onViewClicked'");
        target.ll_common_detail = Utils.castView(view, R.id.ll_common_detail, "field 'll_common_detail'", RelativeLayout.class);
        llCommonDetailClickView = view;
        llCommonDetailClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommonDetailAct target = this.target;
        // Nulling target below makes a second unbind fail here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.rlLeftScroll = null;
        target.ll_common_detail = null;

        rlLeftScrollClickView.setOnClickListener(null);
        rlLeftScrollClickView = null;
        llCommonDetailClickView.setOnClickListener(null);
        llCommonDetailClickView = null;
    }
}
