package com.cyralin.core.common.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.PresenterLifecycle;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

/**
 * A view with a presenter, as a page of a screen: the presenter its class names in
 * @PresenterBinding is made with the view, then initView builds the view. The screen that shows
 * the page hands on its start, resume and destroy.
 */
public abstract class BaseWidgetView<T extends Presenter> extends FrameLayout {
    protected Context context;
    private final PresenterLifecycle<T> presenterDelegate = new PresenterLifecycle<>(this);

    public BaseWidgetView(Context context) {
        this(context, null);
    }

    public BaseWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseWidgetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        presenterDelegate.onCreate(context, null, String.valueOf(hashCode()), "", false);
        initView();
    }

    protected abstract void initView();

    public T getPresenter() {
        return presenterDelegate.getPresenter();
    }

    public void onStartPage() {
        presenterDelegate.onStart();
    }

    public void onResumePage() {
        presenterDelegate.onResume();
    }

    /** The page is gone: its presenter is destroyed. */
    public void onDestroyPage() {
        presenterDelegate.onDestroy();
        presenterDelegate.onFinish();
    }
}
