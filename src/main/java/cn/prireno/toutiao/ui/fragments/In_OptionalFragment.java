/*
 * Shows a selectable list of AllOptionBean.OptionalSignListBean entries fetched from the server,
 * inside the layout fragment_optional2. initView reads the "alerttype" argument, starts the
 * request with userid "0" and builds OptionAdater over allOptionalSignList. The response fills
 * that same list and refreshes the adapter. Whether alertType is empty decides between a
 * placeholder first row and the visible top bar with its description. The complete button forwards
 * to OptionalFragment.completeSelect, and the close icon finishes the hosting activity.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.FlowPopListViewAdapter;
import cn.prireno.toutiao.adapter.OptionAdater;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.AllOptionBean;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.ZgToast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class In_OptionalFragment extends BaseFragment {

    Unbinder unbinder,unbinder1,unbinder2;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    private OptionAdater optionAdater;


    /**
     * This list instance is handed to OptionAdater, so it is only cleared and appended to;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<AllOptionBean.OptionalSignListBean> allOptionalSignList = new ArrayList<>();
    private View mView;
    /**
     * Replaced by the response's own list on each onNext; the placeholder row is inserted into
     * that list before it is copied.
     */
    private List<AllOptionBean.OptionalSignListBean> optionalSignList = new ArrayList<>();
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_pindao)
    TextView mTvPindao;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private FlowPopListViewAdapter adapter;
    /**
     * Null or empty selects placeholder-row mode; any other value shows rl_top and tv_desc.
     */
    private String alertType;
    ChannelManageAct mChannelManageAct;
    private OptionalFragment mOptionalFragment;

    /**
     * The Fragment argument is cast directly, so passing anything other than an OptionalFragment
     * throws ClassCastException here.
     */
    public In_OptionalFragment(ChannelManageAct mChannelManageAct, Fragment mOptionalFragment) {
        this.mChannelManageAct = mChannelManageAct;
        this.mOptionalFragment = (OptionalFragment) mOptionalFragment;
    }

    public In_OptionalFragment(OptionalFragment mOptionalFragment) {
        this.mOptionalFragment = mOptionalFragment;
    }

    /**
     * With this constructor mOptionalFragment stays null until tv_complete looks it up from the
     * parent fragment.
     */
    public In_OptionalFragment() {
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_optional2, null);
        return mView;
    }



    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Must run before the adapter is built, because it sets alertType, which the OptionAdater
        // constructor receives.
        initParam();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        optionAdater = new OptionAdater(R.layout.item_option,allOptionalSignList,alertType);
        mRecyclerView.setAdapter(optionAdater);
    }




    @Override
    protected void initData() {

    }

    private void initParam() {


        Bundle arguments = getArguments();
        if (arguments != null){
            alertType = arguments.getString("alerttype");
        }
        // Clearing first stops entries from piling up when the view is created again and the
        // request runs a second time.
        allOptionalSignList.clear();


        Subscriber<AllOptionBean> allOptionSubscriber = new Subscriber<AllOptionBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AllOptionBean allOptionBean) {
                // The response is serialised back to JSON only to be logged.
                String json = new Gson().toJson(allOptionBean);
                LogUtils.info("信源json",json);
                optionalSignList = allOptionBean.getOptionalSignList();
                if (TextUtils.isEmpty(alertType)){
                    // Without an alert type, a header entry is shown in the list instead of the top bar
                    AllOptionBean.OptionalSignListBean optionalSignListBean = new AllOptionBean.OptionalSignListBean();
                    optionalSignListBean.setTitle("头部");
                    // Index 0 puts the placeholder first, so a response of 5 entries becomes 6
                    // rows.
                    optionalSignList.add(0,optionalSignListBean);
                    mRlTop.setVisibility(View.GONE);
                    mTvDesc.setVisibility(View.GONE);
                }else {
                    mRlTop.setVisibility(View.VISIBLE);
                    mTvDesc.setVisibility(View.VISIBLE);
                }

                // Copies the response into the adapter's list.
                allOptionalSignList.addAll(optionalSignList);
                // The request starts inside initParam, before optionAdater is assigned. If data
                // arrives first, the adapter built afterwards still receives the filled list.
                if (optionAdater != null){
                    optionAdater.notifyDataSetChanged();
                }
            }

        };
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userid","0");
        // onError and onCompleted are empty, so a failed request leaves the list empty and shows
        // nothing to the user.
        RetrofitClient.getInstance(mContext).createBaseApi().getAllOptionData(Urls.OPTIONALSIGN,requestMap,allOptionSubscriber);



    }



    @OnClick({R.id.tv_complete,R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                ZgToast.showZgToast("完成");
                // Covers the no-argument constructor: the parent is looked up once and cached in
                // the field.
                if (mOptionalFragment == null && getParentFragment() instanceof OptionalFragment) {
                    mOptionalFragment = (OptionalFragment) getParentFragment();
                }
                // If no OptionalFragment is known or found, the click only shows the toast.
                if (mOptionalFragment != null) {
                    mOptionalFragment.completeSelect();
                }
                break;
            case R.id.iv_close:
                getActivity().finish();
                break;
        }
    }
}
