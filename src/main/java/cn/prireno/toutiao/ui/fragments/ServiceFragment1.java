/*
 * Shows service entries in a three-column grid, grouped under section headers. The grid is filled
 * first from a cached JSON copy and then from a network response. initData calls showCach to draw
 * whatever string ACache holds under Urls.SERVICEPAGE, then initParams to build the query map,
 * then requests the data. Its onNext stores the response back into that cache entry and rebuilds
 * the list. Both paths flatten each ServiceAnalysisBean into one type-0 header item titled with
 * its type, followed by one type-1 item per entry of its list. mData and myAdapter are created in
 * initView, so initData relies on initView having run first.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.ServiceRecycleAdapter;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.ServiceAnalysisBean;
import cn.prireno.toutiao.beans.ServiceBeanShow;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.ServiceDivider;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class ServiceFragment1 extends BaseFragment {


    /**
     * Assigned by ServiceFragment1_ViewBinding from the inflated layout, and null until that
     * binding has run.
     */
    @BindView(R.id.rv_service_recycle_view)
    RecyclerView mRecycleView;

    /**
     * Flat list handed to the adapter, holding header items (type 0) and entry items (type 1) in
     * display order. Example: groups with 3 and 2 entries give 7 items: header, 3 entries, header,
     * 2 entries.
     */
    private List<ServiceBeanShow> mData;

    private ServiceRecycleAdapter myAdapter;
    private View mView;

    /**
     * Query parameters for the service request; null until initParams runs, which initData does
     * just before sending it.
     */
    HashMap<String, String> serviceParamMap = null;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_service1, null);
        return mView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        //设置title
        TitleBuilder titleBuilder = new TitleBuilder(mView);
        titleBuilder.setMiddleTitleText(getResources().getString(R.string.service_title)).build();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(manager);
        // Three columns per row; this is the manager the view keeps, since it is set last.
        mRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
        //添加分割线
        mRecycleView.addItemDecoration(new ServiceDivider(mContext, 0, getResources().getColor(R.color.system_setting_background), 2));
        mRecycleView.addItemDecoration(new ServiceDivider(mContext, 1, getResources().getColor(R.color.system_setting_background), 2));
        // Created once here; showCach and initData clear and refill this same instance instead of
        // replacing it.
        mData = new ArrayList<>();
        myAdapter = new ServiceRecycleAdapter(mContext);
        mRecycleView.setAdapter(myAdapter);

    }

    /**
     * Draws the cached copy so the grid has content before the network reply arrives. A null or
     * empty cache string leaves mData and the adapter untouched.
     */
    private void showCach() {
        if (!TextUtils.isEmpty(ACache.get(mActivity).getAsString(Urls.SERVICEPAGE))) {
            //如果缓存存在
            String AsString = ACache.get(mActivity).getAsString(Urls.SERVICEPAGE);
            Log.e("service2", Urls.SERVICEPAGE + "=====" + AsString);
            mData.clear();
            // The TypeToken subclass keeps the generic element type, so Gson rebuilds
            // ServiceAnalysisBean objects rather than untyped maps.
            Type type = new TypeToken<List<ServiceAnalysisBean>>() {
            }.getType();
            List<ServiceAnalysisBean> serviceAnalysisBeanList = GsonUtil.fromToJson(AsString, type);

            // Each group adds one header and then its entries; a group whose getList() is empty
            // adds only its header.
            for (int i = 0; i < serviceAnalysisBeanList.size(); i++) {
                ServiceBeanShow serviceBean2 = new ServiceBeanShow();
                serviceBean2.setType(0);
                serviceBean2.setTitle(serviceAnalysisBeanList.get(i).getType());
                mData.add(serviceBean2);
                for (int j = 0; j < serviceAnalysisBeanList.get(i).getList().size(); j++) {
                    ServiceBeanShow serviceBeanShow = new ServiceBeanShow();
                    serviceBeanShow.setListBean(serviceAnalysisBeanList.get(i).getList().get(j));
                    serviceBeanShow.setType(1);
                    mData.add(serviceBeanShow);
                }
            }
            // notifyDataSetChanged redraws every item, because no per-item change is tracked.
            myAdapter.setmDatas(mData);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new map with appId, language and localName on every call.
     */
    private void initParams() {
        serviceParamMap = new HashMap<>();
        serviceParamMap.put("appId", Constants.APPID);
        serviceParamMap.put("language", Utils.getLanguageType());
        serviceParamMap.put("localName", Urls.LOCALNAME);


    }

    @Override
    protected void initData() {
        // Cache first, so stored content shows at once; a successful network reply then overwrites
        // it.
        showCach();
        initParams();
        // onCompleted and onError do nothing, so after a failed request whatever came from the
        // cache stays on screen.
        RetrofitClient.getInstance(mContext).createBaseApi().getServiceData(Urls.SERVICEPAGE, serviceParamMap, new Subscriber<List<ServiceAnalysisBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ServiceAnalysisBean> list) {
                // Stores the fresh list as JSON under the same key showCach reads, so the next
                // showCach call starts from this response.
                String ServiceData = new Gson().toJson(list);
                ACache.get(mActivity).put(Urls.SERVICEPAGE, ServiceData);
                Log.e("service1", ServiceData);
                // Cleared first so the cached items are not shown twice alongside the new ones.
                mData.clear();
                for (int i = 0; i < list.size(); i++) {
                    ServiceBeanShow serviceBean3 = new ServiceBeanShow();
                    serviceBean3.setType(0);
                    serviceBean3.setTitle(list.get(i).getType());
                    mData.add(serviceBean3);
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        ServiceBeanShow serviceBeanShow = new ServiceBeanShow();
                        serviceBeanShow.setListBean(list.get(i).getList().get(j));
                        serviceBeanShow.setType(1);
                        mData.add(serviceBeanShow);
                    }
                }
                myAdapter.setmDatas(mData);
                myAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Sends the same request as initData but does not write the cache. It reads serviceParamMap,
     * so initParams must have run first or the map passed is null.
     */
    private void getData() {
        RetrofitClient.getInstance(mContext).createBaseApi().getServiceData(Urls.SERVICEPAGE, serviceParamMap, new Subscriber<List<ServiceAnalysisBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ServiceAnalysisBean> list) {
                String ServiceData = new Gson().toJson(list);
                // Replaces mData with a new list instead of clearing it, then hands that list to
                // the adapter through setmDatas.
                mData = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ServiceBeanShow serviceBean2 = new ServiceBeanShow();
                    serviceBean2.setType(0);
                    serviceBean2.setTitle(list.get(i).getType());
                    mData.add(serviceBean2);
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        ServiceBeanShow serviceBeanShow = new ServiceBeanShow();
                        serviceBeanShow.setListBean(list.get(i).getList().get(j));
                        serviceBeanShow.setType(1);
                        mData.add(serviceBeanShow);
                    }
                }
                myAdapter.setmDatas(mData);
                myAdapter.notifyDataSetChanged();
            }
        });
    }
}
