package cn.prireno.toutiao.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新头部：一行文字随刷新状态变化（下拉刷新 / 释放刷新 / 正在刷新），刷新时左边转圈。
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private TextView mTitleText;
    private ProgressBar mProgressView;

    public ClassicsHeader(Context context) {
        super(context);
        inflate(context, R.layout.view_classics_header, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        mTitleText = (TextView) findViewById(R.id.tv_classics_header_title);
        mProgressView = (ProgressBar) findViewById(R.id.pb_classics_header);
        mTitleText.setText(R.string.classics_header_pulldown);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(R.string.classics_header_pulldown);
                mProgressView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(R.string.classics_header_release);
                mProgressView.setVisibility(GONE);
                break;
            case Refreshing:
                mTitleText.setText(R.string.classics_header_refreshing);
                mProgressView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
