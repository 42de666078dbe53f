/*
 * Mirror of TestFragment. Tapping tv opens ShowActivity hosting TestFragment with the same "ARGS"
 * bundle and title, and tapping tv_back finishes the host activity. There is no separate no-arg
 * click handler, so each tap reaches onViewClicked(View) only once.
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

public class TestFragment2 extends BaseFragment {
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    private View mView;
    Unbinder unbinder;
    Unbinder unbinder1;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_test2, null);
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
        // Dispatches by view id; any id other than tv and tv_back falls through with no effect.
        switch (view.getId()) {
            case R.id.tv:
                Intent intent = new Intent(mContext, ShowActivity.class);
                // TestFragment is passed here, so the two test screens open each other in turn.
                intent.putExtra("CLASSNAME", TestFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "測試");
                intent.putExtra("ARGS", bundle);
                startActivity(intent);
                break;

            case R.id.tv_back:
                getActivity().finish();
                break;
        }
    }
}
