package com.cyralin.eastfirst.common.presentation.contract;

import android.text.SpannableString;

/**
 * The "my coins" screen as its presenter sees it. The first two show and hide its progress.
 */
public interface BonusViewContract {

    interface BonusView {
        void unregisterEventBusOnce();

        void readWakeAppType();

        void showBonusAnimation(int increase);

        void showRedBagReceivedDialog(String totalBonus);

        void showSpannableInfo(String info, String highLight, SpannableString styledText);

        void showBalance(String bonus, String money);
    }
}
