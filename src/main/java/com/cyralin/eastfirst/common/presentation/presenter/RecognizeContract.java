package com.cyralin.eastfirst.common.presentation.presenter;

import java.util.Map;

/** Recognising the apprentices among the device's contacts (phone -> contact name). */
public interface RecognizeContract {
    interface IView {
        void onRecognizeSuccess(Map<String, String> friendsMap);

        /** The contacts could not be read this time; a later try may work. */
        void onRecognizeRetry();

        /** The app may not read the contacts. */
        void onRecognizeFailed();
    }

    interface IPresenter {
        void recognize();
    }
}
