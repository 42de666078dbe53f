package cn.prireno.toutiao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类：onCreateView 里取布局、绑定控件，再依次调用 initToolbar()、initView()、initData()。
 * 宿主必须是 BaseActivity。
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected Context mContext;
    //页面标题和地址（详情页页内搜索回调时带上）
    protected String title;
    protected String Url;

    protected abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getFragmentView(inflater, container, savedInstanceState);
        // 不在 onDestroyView 解绑：有的页面缓存根布局并在异步回调里继续用控件
        ButterKnife.bind(this, view);
        initToolbar();
        initView(view, savedInstanceState);
        initData();
        return view;
    }

    /**
     * 有标题栏的页面在这里设置，initView 之前调用。
     */
    protected void initToolbar() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

    public void launch(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void launch(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
