/*
 * Fills the dictionary grid and the everyday grid with labels. Each grid gets its own list of 20
 * strings, "title0" to "title19", through a ServiceGridAdapter built on the host activity.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.ServiceGridAdapter;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.ui.views.ServiceGridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类&功能说明：服务
 */

public class ServiceFragment extends BaseFragment {
    @BindView(R.id.gv_dictionary)
    ServiceGridViewForScrollView dictionaryGridView;
    @BindView(R.id.gv_everyday)
    ServiceGridViewForScrollView everyDayGridView;

    private View mView;
    private List<String> listDictionary;
    private List<String> listEveryDay;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_service without attaching it to the container.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_service, null);
        return mView;
    }

    @Override
    protected void initView( View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The two lists are built separately, so each adapter owns its own data.
        listDictionary = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            listDictionary.add("title" + i);
        }
        ServiceGridAdapter dictionaryAdapter = new ServiceGridAdapter(mActivity, listDictionary);
        dictionaryGridView.setAdapter(dictionaryAdapter);
        listEveryDay = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            listEveryDay.add("title" + i);
        }
        ServiceGridAdapter everyDayAdapter = new ServiceGridAdapter(mActivity, listEveryDay);
        everyDayGridView.setAdapter(everyDayAdapter);

    }




}
