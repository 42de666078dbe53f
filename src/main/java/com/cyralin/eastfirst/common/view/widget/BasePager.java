/*
 * Base for pages. The constructor inflates the shared basepager layout through initView, keeps it
 * as rootView and exposes its content frame, title bar and notice view to subclasses. A start time
 * can be stored and read back.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

/**
 * 页面基类
 */
public class BasePager {
    public View rootView;//根布局view
    protected Activity mActivity;
    protected View notify_view;
    protected View click;
    protected FrameLayout fl_content;//各页面主体内容
    protected RelativeLayout rl_title;//各个标题栏
    protected ImageView imageView;
    /**
     * 开始时间
     */
    protected long mStartTime;


    public BasePager(Activity activity) {
        mActivity = activity;
        // initView runs inside this constructor, so a subclass override executes before that
        // subclass's own field initialisers and constructor body.
        rootView = initView();//获取根布局view
    }

    /**
     * 初始化布局
     */
    public View initView() {

        //布局定义
        View view = View.inflate(mActivity, R.layout.basepager, null);

        fl_content = (FrameLayout) view.findViewById(R.id.fl_basepager_content);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        notify_view = view.findViewById(R.id.notify_view);
        return view;
    }


    /**
     * 初始化数据
     */
    public void initData() {
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }


}
