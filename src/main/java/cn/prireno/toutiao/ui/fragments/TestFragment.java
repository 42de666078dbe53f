/*
 * Test screen with two text views. Tapping tv opens ShowActivity with TestFragment2 as its class
 * extra and a title argument; tapping tv_back finishes the host activity. TestFragment2 does the
 * reverse, so each screen can open the other.
 */
package cn.prireno.toutiao.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.base.ShowActivity;

public class TestFragment extends BaseFragment {
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    Unbinder unbinder;
    private View mView;
    Unbinder unbinder1;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_test, null);
        return mView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv:
                Intent intent = new Intent(mContext, ShowActivity.class);
                // The fragment class goes in as a Serializable extra under "CLASSNAME", with a
                // Bundle under "ARGS" carrying the "title" string.
                intent.putExtra("CLASSNAME", TestFragment2.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "測試");
                intent.putExtra("ARGS", bundle);
                startActivity(intent);
                break;

            case R.id.tv_back:
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }
    /**
     * For a tap on tv, the binding class calls this empty handler first and then
     * onViewClicked(View), so it adds nothing to that tap.
     */
    @OnClick(R.id.tv)
    public void onViewClicked() {
    }


}
