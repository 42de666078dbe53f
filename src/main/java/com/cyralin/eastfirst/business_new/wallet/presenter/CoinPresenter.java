package com.cyralin.eastfirst.business_new.wallet.presenter;

import com.cyralin.eastfirst.business_new.wallet.model.WalletManager;
import com.cyralin.eastfirst.business_new.wallet.ui.MineWalletActivity;
import com.cyralin.eastfirst.business_new.wallet.view.WalletView;
import com.cyralin.eastfirst.common.bean.bean.Wallet;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user's coin records page by page: the first page, then on each load more
 * the page after the records the list holds. A failed load shows an empty page.
 */
public class CoinPresenter extends Presenter<WalletView> {
    private MineWalletActivity activity;
    private int loaded;

    public void setActivity(MineWalletActivity activity) {
        this.activity = activity;
    }

    /** The records this list shows: "coin". */
    protected String type() {
        return "coin";
    }

    public void loadWallets(final boolean loadMore) {
        int page = loadMore ? (loaded + WalletManager.PAGE_SIZE - 1) / WalletManager.PAGE_SIZE + 1 : 1;
        String accid = LoginHelper.getInstance(activity).getAccid();
        WalletManager.getInstance().fetchRecords(accid, type(), page).subscribe(list -> {
            if (getView() != null) {
                getView().showWallets(list, loadMore);
            }
        }, error -> {
            if (getView() != null) {
                getView().showWallets(new ArrayList<>(), loadMore);
            }
        });
    }

    /** The whole list after a page came: the next load more asks for the page after it. */
    public void updateWallets(List<Wallet> wallets) {
        loaded = wallets.size();
    }
}
