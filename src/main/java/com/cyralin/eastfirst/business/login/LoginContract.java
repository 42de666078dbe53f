package com.cyralin.eastfirst.business.login;

/**
 * What the login area's presenters tell their screens.
 */
public interface LoginContract {

    /** The password change by SMS code (ResetPwdActivity). */
    interface ResetPwdView {
        /** The code was sent: the resend button waits. */
        void startCountDown();

        void closePage();

        void showLoading();

        void hideLoading();
    }
}
