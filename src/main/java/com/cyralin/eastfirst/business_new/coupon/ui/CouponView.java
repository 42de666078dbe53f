/*
 * Coupon icon view whose presenter is bound through the class annotation and reached with
 * getPresenter. On setup the view hides itself, adds an icon that reports clicks to the presenter,
 * and asks the presenter to load the coupon configuration. Showing or hiding goes through the
 * boolean setVisibility overload, which also tells an optional listener.
 */
package com.cyralin.eastfirst.business_new.coupon.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.cyralin.core.common.base.view.BaseWidgetView;
import com.cyralin.eastfirst.business_new.coupon.presenter.CouponPresenter;

@PresenterBinding(value = CouponPresenter.class)
public class CouponView extends BaseWidgetView<CouponPresenter> {

    private VisibilityListener configCallback;
    /**
     * Stored flag kept apart from the view's real visibility. It starts true and is only read back
     * through isShow.
     */
    private boolean show = true;

    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public CouponView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        // Starts hidden; only a later call to setVisibility(true) makes it appear.
        setVisibility(GONE);
        addCouponIcon();
        getPresenter().loadCouponConfig();
    }

    private void addCouponIcon() {
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_coupon);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onCouponClick();
            }
        });
        addView(imageView);
    }

    /**
     * Overloads View.setVisibility(int) with a boolean: true maps to VISIBLE and false to GONE. If
     * a listener is set, it gets the same boolean after the change.
     */
    public void setVisibility(boolean visibility) {
        setVisibility(visibility ? VISIBLE : GONE);
        if (configCallback != null)
            configCallback.onVisibilityChanged(visibility);
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setConfigCallBack(VisibilityListener callBack) {
        this.configCallback = callBack;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibility);
    }
}
