/*
 * Provides a base for presenter-backed fragments. It re-themes the host activity, stores two font
 * sizes in preferences and wraps an EmptyStateView that shows loading and error states.
 * onCreateView fixes the order of work: the theme is applied before the themed inflater is cloned,
 * then the subclass hooks run as createView, bindViews, initData and setupWidgets. The state view
 * is configured between bindViews and initData, so initData can already show loading. The loading,
 * hasData and currentData fields mirror what the state view shows, and a retry click hands the
 * last error data to the registered DataListener.
 */
package com.cyralin.core.common.base._activity_fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.BeamFragment;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;
import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.core.R;
import com.cyralin.core.common.base.data.model.PageData;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.core.common.widget.EmptyStateView;
import com.cyralin.core.common.widget.state.base.StateLayout;
import com.cyralin.core.model.state.type.LayoutType;

/**
 * Subclasses supply the presenter type T and implement the four view hooks that onCreateView calls
 * in a fixed order.
 */
public abstract class BaseFragment<T extends Presenter> extends BeamFragment<T> {
    /**
     * Captured in onCreateView, so it is null before the first view is created; onResume and the
     * theme and font helpers dereference it.
     */
    protected FragmentActivity activity;
    protected LayoutInflater layoutInflater;//替换主题内容后的布局构造器
    protected View contentView;//根布局View
    /**
     * 是否已经onAttach
     */
    protected boolean attached = false;
    /**
     * 是否已经销毁
     */
    private boolean destroyed = false;

    /**
     * 状态布局
     */
    private EmptyStateView stateView;
    /**
     * 是否在加载
     */
    private boolean loading = false;
    /**
     * 当前数据
     */
    private PageData currentData;
    /**
     * 是否有数据
     */
    private boolean hasData = false;
    /**
     * 设置数据监听器
     */
    private DataListener dataListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset here because onDestroyView set it, so a fragment whose view is recreated becomes
        // available again to isUnavailable.
        destroyed = false;
        activity = getActivity();
        // The activity theme is switched before the inflater is cloned and the views are inflated,
        // so attributes resolved during createView see it.
        applyTheme();
        applyFontSizes();
        // createView should inflate with this field rather than the passed inflater to get the
        // getThemeResId theme.
        layoutInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getThemeResId()));//换主题后,重新构造布局管理器
        contentView = createView(container, savedInstanceState);
        bindViews(contentView);
        // Runs after bindViews and before initData; state methods called earlier are silent no-ops
        // because stateView is still null.
        setupStateView();
        initData(savedInstanceState);
        setupWidgets();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        // The state view is released but kept in the field, so a later onCreateView reconfigures
        // the same instance through setupStateView.
        if (stateView != null) {
            hideState();
            stateView.release();
        }
        super.onDestroyView();
    }

    protected abstract View createView(final ViewGroup container, final Bundle savedInstanceState);

    protected abstract void initData(final Bundle savedInstanceState);

    protected abstract void bindViews(final View contentView);

    protected abstract void setupWidgets();

    @Override
    public void onDestroy() {
        // Marks the fragment destroyed even if onDestroyView already did, so isUnavailable stays
        // true once the fragment itself is gone.
        destroyed = true;
        if (stateView != null) {
            hideState();
            stateView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public void onResume() {
        activity.setTheme(getThemeResId());
        // Font sizes are recomputed on every resume, so the stored values follow the current
        // resources.
        applyFontSizes();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden does not pass through onResume, so the theme
        // and font sizes are refreshed here.
        if (!hidden) {
            applyTheme();
            applyFontSizes();
        }
        Logger.d("hidden>>" + hidden);
    }

    private void applyTheme() {
        int resId = getThemeResId();
        // -1 means keep the activity theme; 0 is skipped as well.
        if (resId != -1 && resId != 0) {
            activity.setTheme(resId);
        }
    }

    /**
     * 主题资源id，-1表示不替换主题
     */
    public int getThemeResId() {
        return -1;
    }

    private void applyFontSizes() {
        // Each dimension is read in pixels, converted to sp and written under its own preference
        // key; the title size and the tag size are handled the same way.
        final float fontSize = activity.getResources().getDimension(R.dimen.news_item_ts_title);
        final int px = DensityUtils.pxToSp(activity, fontSize);
        SpUtils.put(activity, "gxcoreframework_font_size_news_title", px);
        final float fontSize_subdata = activity.getResources().getDimension(R.dimen.news_item_ts_tag);
        final int px_subdata = DensityUtils.pxToSp(activity, fontSize_subdata);
        SpUtils.put(activity, "gxcoreframework_font_size_news_tag", px_subdata);
    }

    /**
     * 设置状态布局
     */
    private void setupStateView() {
        // Created once and then reused when the view is recreated; the layout type, header and
        // retry listener are set again each time.
        if (stateView == null) {
            stateView = new EmptyStateView(activity);
        }
        stateView.setLayoutType(getStateType());
        stateView.setHeaderView(createStateHeader());
        stateView.setOnRetryClickListener(new StateLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                // Retry passes the data stored by the last setCurrentData, which is null if none
                // was set.
                if (dataListener != null) {
                    dataListener.onDataChanged(currentData);
                }
            }
        });
    }

    /**
     * 获取状态布局类型
     */
    protected LayoutType getStateType() {
        // Subclasses override this to choose a different state layout.
        return LayoutType.LIST;
    }

    /**
     * 设置是否显示加载中
     *
     * @param isloading
     */
    public void setLoading(final boolean isloading) {
        if (stateView != null) {
            // loading changes only when the state view exists, so isLoading stays false before
            // onCreateView.
            if (isloading) {
                loading = true;
                stateView.showLoading();
            } else {
                loading = false;
                // Hiding also clears hasData and the error layout, not only the loading indicator.
                hideState();
            }
        }
    }

    /**
     * 显示加载中状态
     */
    public void showLoading() {
        setLoading(true);
    }

    /**
     * 隐藏状态布局
     */
    public void hideState() {
        if (stateView != null) {
            loading = false;
            // hasData is cleared together with loading because both layouts are hidden here.
            hasData = false;
            stateView.hideError();//隐藏异常
            stateView.hideLoading();//隐藏加载中
        }
    }

    /**
     * 设置当前数据并显示异常状态
     *
     * @param currentData
     */
    public void setCurrentData(PageData currentData) {
        if (stateView != null) {
            // The data is kept only while a state view exists; a later retry click hands it to the
            // DataListener.
            this.currentData = currentData;
            hasData = true;
            // hasData stays true from here until hideState, while the error layout is showing.
            stateView.showError();
        }
    }

    /**
     * 设置空状态回调
     *
     * @param dataListener
     */
    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * 是否在loading
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 是否有数据
     */
    public boolean hasData() {
        return hasData;
    }

    /**
     * 异常状态布局头部
     */
    protected View createStateHeader() {
        // Returning null leaves the state view without a header; override this to add one.
        return null;
    }

    /**
     * 子类不可用，已销毁或presenter为空
     */
    public boolean isUnavailable() {
        // True after onDestroyView or onDestroy until the next onCreateView, or whenever the
        // presenter is null.
        return destroyed || ObjectUtils.isNull(getPresenter());
    }

    /**
     * 设置当前数据监听器
     */
    public interface DataListener {
        /**
         * 响应点击重试
         */
        void onDataChanged(PageData data);
    }
}
