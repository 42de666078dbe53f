package com.cyralin.eastfirst.common.domain.interactor.helper;

import android.content.Context;

import com.cyralin.eastfirst.business_new.usercenter.manager.UserInfoManager;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.bean.bean.Wallet;

/**
 * Fetches the signed-in user's info from the server, which keeps its wallet with the account; the
 * callback gets the account's coins.
 */
public class UserInfoHelper {

    public void fetchUserInfo(Context context, final ProgressCallback callback) {
        UserInfoManager.getInstance().requestUserInfo(context, (user, body, response) -> {
            Wallet wallet = user.getWallet();
            callback.onSuccess(wallet == null ? "0" : wallet.getVirtualCurrency());
        });
    }
}
