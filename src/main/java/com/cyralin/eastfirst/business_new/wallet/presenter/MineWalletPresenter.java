package com.cyralin.eastfirst.business_new.wallet.presenter;

import com.cyralin.eastfirst.business_new.wallet.ui.MineWalletActivity;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

/** The wallet screen's presenter: the screen asks it nothing (WalletManager gives its sums, the lists have their own). */
public class MineWalletPresenter extends Presenter<MineWalletActivity> {
}
