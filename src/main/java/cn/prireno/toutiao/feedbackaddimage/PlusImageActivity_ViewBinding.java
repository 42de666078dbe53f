package cn.prireno.toutiao.feedbackaddimage;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

/**
 * Binds PlusImageActivity's views (layout act_plus_image); back and delete go to onViewClicked.
 */
public class PlusImageActivity_ViewBinding implements Unbinder {
    private PlusImageActivity target;

    private View ivPlusBackView;
    private View tvPlusDeleteView;

    public PlusImageActivity_ViewBinding(PlusImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlusImageActivity_ViewBinding(final PlusImageActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_plus_image, "field 'mViewPager'", ViewPager.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_plus_position, "field 'mTvPosition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_plus_back, "method 'onViewClicked'");
        ivPlusBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_plus_delete, "method 'onViewClicked'");
        tvPlusDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlusImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTvPosition = null;

        ivPlusBackView.setOnClickListener(null);
        ivPlusBackView = null;
        tvPlusDeleteView.setOnClickListener(null);
        tvPlusDeleteView = null;
    }
}
