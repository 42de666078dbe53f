/*
 * Base for list fragments that inflate a layout, by default the shared recycler layout, and then
 * run their setup hooks in a fixed order. onCreateView inflates getLayoutId without attaching it,
 * calls bindViews, then initData and initListener, and returns the view.
 */
package com.cyralin.eastfirst.common.view.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prireno.toutiao.R;

public abstract class BaseRecyclerFragment extends Fragment {


    /**
     * Page counter for subclasses, starting at 1; nothing in this class changes it.
     */
    protected int pageNum = 1;
    protected boolean isLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        initData();
        initListener();
        return view;
    }

    /**
     * Subclasses override this to use their own layout.
     */
    protected int getLayoutId(){
        return R.layout.fragment_base_recycler;
    }


    protected abstract void initData();
    protected abstract void loadData();
    protected abstract void initListener();

    private void  bindViews(View view){
    }
}
