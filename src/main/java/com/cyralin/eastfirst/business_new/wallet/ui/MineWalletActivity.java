/*
 * Builds the personal wallet screen: a collapsing header with remaining and today's coin totals
 * above a frame that shows the coin list fragment. On start it turns on immersive mode, places a
 * new CoinFragment in the frame, and asks WalletManager for the logged-in account's wallet,
 * filling the header when it replies. It also owns the single progress dialog that hosted
 * fragments show and hide through showProgress and hideProgress. That dialog is state shared
 * between the activity and whichever fragment is loading.
 */
package com.cyralin.eastfirst.business_new.wallet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.net.http.callback.ResponseCallback;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.core.common.base._activity_fragment.BaseActivity;
import com.cyralin.eastfirst.business_new.wallet.model.WalletManager;
import com.cyralin.eastfirst.business_new.wallet.presenter.MineWalletPresenter;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.serverbean.ServerWallet;

import okhttp3.Response;

/**
 * 个人中心-钱包
 */
@PresenterBinding(MineWalletPresenter.class)
public class MineWalletActivity extends BaseActivity<MineWalletPresenter> {
    private TextView coinsRemainText;
    private TextView todayCoinsText;
    private TextView titleText;
    private TextView backTitleText;
    private ImageView backIcon;
    private RelativeLayout bonusTitleLayout;
    /**
     * Created lazily by showProgress and dropped by hideProgress; null means no dialog exists.
     */
    private LightProgressDialog progressDialog;
    private AppBarLayout appBar;

    private FrameLayout contentFrame;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_wallet;
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        return res;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        contentFrame = (FrameLayout) findView(R.id.fl_content);
        coinsRemainText = (TextView) findView(R.id.tv_coins_remain);
        todayCoinsText = (TextView) findView(R.id.tv_today_coins);
        titleText = (TextView) findView(R.id.tv_act_title);
        backTitleText = (TextView) findView(R.id.tv_title_back);
        backIcon = (ImageView) findView(R.id.iv_title_back);
        appBar = (AppBarLayout) findView(R.id.appbar);
        bonusTitleLayout = (RelativeLayout) findView(R.id.rl_bonus_title);
        titleText.setText(R.string.txt_purse);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersiveMode(true);
        showCoinFragment();

        String userId = LoginHelper.getInstance(this).getAccid();
        // The callback gets the mapped Wallet, the raw server bean and an error response, and only
        // the mapped Wallet is used. showWallet ignores an empty one, so on failure the header
        // keeps its previous text.
        WalletManager.getInstance().fetchWallet(this, userId, new ResponseCallback<ServerWallet, Wallet>() {
            @Override
            public void onResult(Wallet wallet, ServerWallet serverWallet, @Nullable Response error) {
                showWallet(wallet);
            }
        });

    }


    @SuppressLint("NewApi")
    public void showCoinFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.setTransition(FragmentTransaction.TRANSIT_NONE);
        // replace removes whatever fragment the frame holds, so each call starts a fresh
        // CoinFragment with an empty list.
        tx.replace(R.id.fl_content, CoinFragment.applyTheme());
        // Commits even after the activity state is saved; such a change is not kept if the
        // activity is later restored from that state.
        tx.commitAllowingStateLoss();
    }

    private void showWallet(Wallet wallet) {
        if(!ObjectUtils.isEmpty(wallet)) {
            // A missing value is shown as 0 rather than an empty field, so a null today bonus
            // displays 0.
            coinsRemainText.setText(StringUtils2.isEmpty(wallet.getVirtualCurrency()) ? "0" : wallet.getVirtualCurrency());
            todayCoinsText.setText(StringUtils2.isEmpty(wallet.getTodaybonus()) ? "0" : wallet.getTodaybonus());
        }
    }



    @Override
    protected void initListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
               // Only logs the header's vertical offset on each scroll; no view changes with it.
               Logger.e("verticalOffset >> " + i);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void setBonusTitleVisible(boolean isVisible, int color) {
        if(!ObjectUtils.isEmpty(bonusTitleLayout)) {
            bonusTitleLayout.setVisibility(isVisible?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Reuses the existing dialog and shows it only when hidden, so repeated calls from fragments
     * leave one dialog on screen.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing the reference means the next showProgress builds a new dialog instead of
        // reusing the dismissed one.
        progressDialog = null;
    }

    public void noOp() {
    }
}
