/*
 * Wires the views of an inflated UserCenterPage layout into the page's fields, and clears them
 * again later. bind looks up each view by resource id in the source through the ButterKnife
 * Finder, casts it to the field's declared type and assigns it. It then returns a PageUnbinder
 * that holds the target. Calling unbind on that unbinder nulls the same fields once. The page must
 * have inflated its layout before bind runs, because every lookup is required.
 */
package com.cyralin.eastfirst.business_new.usercenter.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.prireno.toutiao.R;

/**
 * The type parameter lets a subclass of UserCenterPage reuse this binder, but only fields declared
 * in UserCenterPage are assigned.
 */
public class UserCenterPage$$ViewBinder<T extends UserCenterPage> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created before any lookup. It only keeps a reference to target and touches no views
        // until unbind.
        PageUnbinder<T> unbinder = createBinding(target);

        // findRequiredView fails with an exception carrying the quoted field description if the id
        // is absent from source, and castView fails if the view is not the field's type. Either
        // failure stops binding midway and leaves the fields assigned before it set.
        target.rlGoogle = finder.castView(finder.findRequiredView(source, R.id.layout_google, "field 'rlGoogle'"), R.id.layout_google, "field 'rlGoogle'");
        target.rlFacebook = finder.castView(finder.findRequiredView(source, R.id.layout_facebook, "field 'rlFacebook'"), R.id.layout_facebook, "field 'rlFacebook'");
        target.rlWechat = finder.castView(finder.findRequiredView(source, R.id.layout_wechat, "field 'rlWechat'"), R.id.layout_wechat, "field 'rlWechat'");
        target.rlPurse = finder.castView(finder.findRequiredView(source, R.id.rl_item_purse, "field 'rlPurse'"), R.id.rl_item_purse, "field 'rlPurse'");
        target.rlMakeBonus = finder.castView(finder.findRequiredView(source, R.id.rl_make_bonus, "field 'rlMakeBonus'"), R.id.rl_make_bonus, "field 'rlMakeBonus'");
        target.rlVoucher = finder.castView(finder.findRequiredView(source, R.id.rl_item_voucher, "field 'rlVoucher'"), R.id.rl_item_voucher, "field 'rlVoucher'");
        target.rlMall = finder.castView(finder.findRequiredView(source, R.id.rl_item_mall, "field 'rlMall'"), R.id.rl_item_mall, "field 'rlMall'");
        // lineOne is declared as a plain View, so its lookup needs no cast.
        target.lineOne = finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
        target.rlFavorateNews = finder.castView(finder.findRequiredView(source, R.id.rl_favorite_news, "field 'rlFavorateNews'"), R.id.rl_favorite_news, "field 'rlFavorateNews'");
        target.rlPushNews = finder.castView(finder.findRequiredView(source, R.id.rl_push_news, "field 'rlPushNews'"), R.id.rl_push_news, "field 'rlPushNews'");
        target.rlHistoryNews = finder.castView(finder.findRequiredView(source, R.id.rl_history_read, "field 'rlHistoryNews'"), R.id.rl_history_read, "field 'rlHistoryNews'");
        target.rlDownloadMode = finder.castView(finder.findRequiredView(source, R.id.rl_download_mode, "field 'rlDownloadMode'"), R.id.rl_download_mode, "field 'rlDownloadMode'");
        target.rlFeedback = finder.castView(finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'"), R.id.rl_feedback, "field 'rlFeedback'");
        target.llLoginRight = finder.castView(finder.findRequiredView(source, R.id.ll_login_right, "field 'llLoginRight'"), R.id.ll_login_right, "field 'llLoginRight'");
        target.llNoLogin = finder.castView(finder.findRequiredView(source, R.id.ll_no_login, "field 'llNoLogin'"), R.id.ll_no_login, "field 'llNoLogin'");
        target.rlHasLogin = finder.castView(finder.findRequiredView(source, R.id.rl_has_login, "field 'rlHasLogin'"), R.id.rl_has_login, "field 'rlHasLogin'");
        target.ivDownloadFinish = finder.castView(finder.findRequiredView(source, R.id.iv_down_finished, "field 'ivDownloadFinish'"), R.id.iv_down_finished, "field 'ivDownloadFinish'");
        target.ivUserLogined = finder.castView(finder.findRequiredView(source, R.id.iv_user_logined, "field 'ivUserLogined'"), R.id.iv_user_logined, "field 'ivUserLogined'");
        target.ivSetting = finder.castView(finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'"), R.id.iv_setting, "field 'ivSetting'");
        target.tvPunchCard = finder.castView(finder.findRequiredView(source, R.id.tv_punch_card, "field 'tvPunchCard'"), R.id.tv_punch_card, "field 'tvPunchCard'");
        target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserCoins = finder.castView(finder.findRequiredView(source, R.id.tv_coins, "field 'tvUserCoins'"), R.id.tv_coins, "field 'tvUserCoins'");
        target.tvLoginHint = finder.castView(finder.findRequiredView(source, R.id.tv_login_hint, "field 'tvLoginHint'"), R.id.tv_login_hint, "field 'tvLoginHint'");
        target.tvLoginType = finder.castView(finder.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType'"), R.id.tv_login_type, "field 'tvLoginType'");
        target.llLoginType = finder.castView(finder.findRequiredView(source, R.id.ll_login_platform, "field 'llLoginType'"), R.id.ll_login_platform, "field 'llLoginType'");

        return unbinder;
    }

    /**
     * Hook that a subclass binder can override to return its own PageUnbinder subclass, one that
     * also clears extra fields in releaseViews.
     */
    protected PageUnbinder<T> createBinding(T target) {
        return new PageUnbinder(target);
    }

    /**
     * The target reference is its only state. Null marks an unbinder that has already been used.
     */
    protected static class PageUnbinder<T extends UserCenterPage> implements Unbinder {
        private T target;

        protected PageUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws here, because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Views are released before target is cleared, so releaseViews still receives the
            // page.
            releaseViews(target);

            this.target = null;
        }

        /**
         * Nulls every field that bind assigned, which drops the page's references to its views. An
         * override that leaves out the super call would leave these fields set.
         */
        protected void releaseViews(T target) {
            target.rlGoogle = null;
            target.rlFacebook = null;
            target.rlWechat = null;
            target.rlPurse = null;
            target.rlMakeBonus = null;
            target.rlVoucher = null;
            target.rlMall = null;
            target.lineOne = null;
            target.rlFavorateNews = null;
            target.rlPushNews = null;
            target.rlHistoryNews = null;
            target.rlDownloadMode = null;
            target.rlFeedback = null;
            target.llLoginRight = null;
            target.llNoLogin = null;
            target.rlHasLogin = null;
            target.ivDownloadFinish = null;
            target.ivUserLogined = null;
            target.ivSetting = null;
            target.tvPunchCard = null;
            target.tvUserName = null;
            target.tvUserCoins = null;
            target.tvLoginHint = null;
            target.tvLoginType = null;
            target.llLoginType = null;
        }
    }
}
