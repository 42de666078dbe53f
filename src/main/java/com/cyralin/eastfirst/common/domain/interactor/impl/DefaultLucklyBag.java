package com.cyralin.eastfirst.common.domain.interactor.impl;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.interactor.LucklyBag;
import com.cyralin.eastfirst.common.domain.interactor.LucklyBagListener;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * A signed-in user's lucky bag waits until it was opened ("lucklybag_out", set when the user goes
 * to the task centre from its prompt).
 */
public class DefaultLucklyBag implements LucklyBag {

    @Override
    public void checkLucklyBag(LucklyBagListener listener) {
        if (LoginHelper.getInstance().isLogin() && !SpUtils.getBoolean(ResourceUtils.getContext(), "lucklybag_out", false)) {
            listener.displeyLucklyBagPrompt();
        } else {
            listener.hidenLucklyBagPrompt();
        }
    }
}
