package com.cyralin.eastfirst.business_new.usercenter.presenter;

import com.cyralin.eastfirst.business_new.usercenter.ui.MakeBonusActivity;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

/** The make-money screen's presenter: its page (TaskBonusPage) does the work with its own. */
public class BonusPresenter extends Presenter<MakeBonusActivity> {
}
