/*
 * Wraps each subclass page in one LoadingPage that switches between loading, error, empty and
 * success views. onCreateView builds that page once, with an anonymous subclass that sends its
 * refresh, success-view and load hooks back to the abstract methods a subclass implements. Later
 * view recreations return the same instance, after onDestroyView has detached it. The show and set
 * helpers pass state changes on to the page and do nothing before it exists. resolveResultState
 * turns a loaded object into the state that loadData is expected to return.
 */
package com.cyralin.eastfirst.common.view.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastfirst.common.view.widget.LoadingPage;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

public abstract class BaseFragment extends Fragment
{


    /**
     * Null until the first onCreateView and kept after that, which is why every helper below
     * checks it before use.
     */
    private LoadingPage loadingPage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置每个子页面的数据
     */
    public abstract void initData();


    /**
     * 创建每个子页面展示的视图
     *
     * @return
     */
    public abstract View createSuccessedView();


    /**
     * 加载每个子页面的联网数据，或者本地数据
     *
     * @param listener
     * @return 加载结果状态
     */
    public abstract LoadingPage.ResultState loadData(String listener);

    /**
     * 刷新页面Listview或者recyclerview方法
     *
     */
    public abstract void refreshList();

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Fragment页面的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // 保证只创建一个空的视图和加载数据显示的视图
        if (loadingPage == null)
        {
            // Through this subclass, LoadingPage calls the fragment's abstract methods, so a
            // subclass only implements those and never touches LoadingPage itself.
            loadingPage = new LoadingPage(ResourceUtils.getContext()) {

                // 重写刷新方法
                @Override
                public void refreshListView()
                {
                    BaseFragment.this.refreshList();
                }

                @Override
                public View onCreateSuccessedView()
                {
                    return BaseFragment.this.createSuccessedView();// 返回的successedView需要的视图
                }

                @Override
                public LoadingPage.ResultState onLoad(String listener)
                {
                    return BaseFragment.this.loadData(listener);// Fragment页面加载数据的方法
                }
            };
        }
        // The same page comes back on every view recreation, so its current state is kept instead
        // of being rebuilt.
        return loadingPage;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (loadingPage != null)
        {
            // A view can have only one parent. Detaching the page here lets the next onCreateView
            // hand the same instance to a new container without Android throwing
            // IllegalStateException when it is added.
            ViewGroup parent = (ViewGroup) loadingPage.getParent();
            if (parent != null)
            {
                parent.removeView(loadingPage);
            }
        }
    }

    /**
     * 展示加载提示信息
     *
     * @param msg
     */
    public void showMessage(String msg)
    {
        if (loadingPage != null)
        {
            loadingPage.show(msg, false);
        }
    }

    /**
     * 展示加载中的提示
     */
    public void setLoadingMode()
    {
        if (loadingPage != null)
        {
            loadingPage.setMode();
        }

    }

    /**
     * 展示下拉刷新提示
     */
    public void showRefreshState()
    {
        if (loadingPage != null)
        {
            loadingPage.setRefreshStateView();
        }
    }

    /**
     * Passes the flag straight to the page; nothing happens if the view was never created.
     */
    public void showSuccessView(boolean success)
    {
        if (loadingPage != null)
        {
            loadingPage.showSuccessedView(success);
        }
    }

    /**
     * 显示网络错误视图
     *
     * @param isNetError 是否为网络错误
     */
    public void showError(boolean isNetError)
    {
        if (loadingPage != null)
        {
            loadingPage.showErrorView(isNetError);
        }
    }



    /**
     * 显示错误信息
     *
     * @param msg
     */
    public void showNotify(String msg)
    {
        if (loadingPage != null)
        {
            loadingPage.showNotifyInfo("");
        }
    }

    /**
     * 判断请求返回数据
     *
     * @param obj
     * @return
     */
    public LoadingPage.ResultState resolveResultState(Object obj)
    {
        // Only a List can count as success or empty. For example, a list of 3 items gives
        // STATE_SUCCESSED and an empty list gives STATE_EMPTY.
        if (obj != null && obj instanceof List)
        {
            if (((List) obj).size() > 0)
            {
                return LoadingPage.ResultState.STATE_SUCCESSED;
            }
            else if (((List) obj).size() == 0)
            {
                return LoadingPage.ResultState.STATE_EMPTY;
            }
        }
        // Reached for null or any object that isn't a List, because a list size is never negative.
        return LoadingPage.ResultState.STATE_ERROR;
    }
}
