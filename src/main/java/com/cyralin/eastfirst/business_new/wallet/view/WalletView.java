package com.cyralin.eastfirst.business_new.wallet.view;

import com.cyralin.eastfirst.common.bean.bean.Wallet;

import java.util.List;

/** A list of wallet records: it shows each page its presenter loads. */
public interface WalletView {
    void showWallets(List<Wallet> walletList, boolean isLoadMore);

    List<Wallet> getWallets();
}
