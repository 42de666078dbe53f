/*
 * Hosts a channel-selection child in fl_option and, once selection is done, replaces it with a
 * list titled "自选". The list uses the nodeId and nodeurl arguments read when the view is created.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseFragment;

/**
 * 类&功能说明：自选
 */

public class OptionalFragment extends BaseFragment {
    In_OptionalFragment optionalFragment2;

    Unbinder unbinder;

    private View mView;

    private String mDataUrl;

    private String mNodeId;
    /**
     * Set only by the one-argument constructor. It stays null when the system rebuilds the
     * fragment with the no-argument one.
     */
    ChannelManageAct mChannelManageAct;



    public OptionalFragment(ChannelManageAct mChannelManageAct) {
        this.mChannelManageAct = mChannelManageAct;
    }
    public OptionalFragment() {
    }


    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_optional, null);
        Bundle bundle = getArguments();
        // Arguments must be set before the view is created, since getArguments is used without a
        // null check.
        mNodeId = bundle.getString("nodeId");
        mDataUrl = bundle.getString("nodeurl");

        return mView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // After recreation, the child manager has already restored the selection child, so it is
        // found by its class-name tag instead of being added again.
        if (savedInstanceState !=null){
            optionalFragment2 = (In_OptionalFragment) getChildFragmentManager().findFragmentByTag(In_OptionalFragment.class.getName());

        }else{
            optionalFragment2 = new In_OptionalFragment(this);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_option,optionalFragment2,optionalFragment2.getClass().getName())
                    .show(optionalFragment2)
                    .commitAllowingStateLoss();
        }

    }
    /**
     * Hides the selection child and shows a new list page with the saved node id and URL. This
     * requires initView to have run so optionalFragment2 is set.
     */
    public void completeSelect() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        CommonListFragment commonListFragment = new CommonListFragment(OptionalFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("title","自选");
        bundle.putString("nodeId",mNodeId);
        bundle.putString("nodeurl",mDataUrl);
        commonListFragment.setArguments(bundle);
        transaction.hide(optionalFragment2)
                .add(R.id.fl_option, commonListFragment)
                .show(commonListFragment)
                .commitAllowingStateLoss();
    }

}
