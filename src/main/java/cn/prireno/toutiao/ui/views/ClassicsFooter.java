package cn.prireno.toutiao.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 上拉加载底部：一行文字随加载状态变化（上拉加载 / 释放加载 / 正在加载），加载时左边转圈。
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private TextView mTitleText;
    private ProgressBar mProgressView;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        super(context);
        inflate(context, R.layout.view_classics_footer, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        mTitleText = (TextView) findViewById(R.id.tv_classics_footer_title);
        mProgressView = (ProgressBar) findViewById(R.id.pb_classics_footer);
        mTitleText.setText(R.string.classics_footer_pullup);
    }

    /**
     * 要在 setRefreshFooter 之前设置，刷新布局加入底部时按它决定摆放方式
     */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText(R.string.classics_footer_pullup);
                mProgressView.setVisibility(GONE);
                break;
            case ReleaseToLoad:
                mTitleText.setText(R.string.classics_footer_release);
                mProgressView.setVisibility(GONE);
                break;
            case Loading:
                mTitleText.setText(R.string.classics_footer_loading);
                mProgressView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
