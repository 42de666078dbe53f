/*
 * Hosts the voucher list screen. It caches a title bar and a custom view pager, sets the title,
 * and asks the bound presenter to build the pages. Every page selection goes back to that
 * presenter, and the back button closes the screen.
 */
package com.cyralin.eastfirst.business_new.voucher.ui;

import android.os.Bundle;

import cn.prireno.toutiao.R;

import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.cyralin.core.common.base._activity_fragment.BaseActivity;
import com.cyralin.core.common.widget.viewpage.CustomViewPager;
import com.cyralin.eastfirst.business_new.voucher.presenter.VoucherPresenter;
import com.cyralin.eastfirst.common.view.widget.TitleBar;

/**
 * 代金券列表
 */
@PresenterBinding(VoucherPresenter.class)
public class VoucherActivity extends BaseActivity<VoucherPresenter>{
    private TitleBar titleBar;
    private CustomViewPager viewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voucher;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleBar = (TitleBar) findView(R.id.title_bar);
        viewPager = (CustomViewPager) findView(R.id.cvp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitelText(getString(R.string.txt_voucher));
        getPresenter().initPages();
    }

    @Override
    protected void initListeners() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        viewPager.setOnPageChangeListener(new CustomViewPager.PageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The selected index is passed through unchanged, and the presenter decides what a
                // page change means.
                getPresenter().onPageSelected(i);
            }
        });
    }

    /**
     * Returns the pager cached in initViews, or null if called before initViews has run.
     */
    public CustomViewPager getViewPager(){
        return viewPager;
    }

    public void noOp() {
    }

}
