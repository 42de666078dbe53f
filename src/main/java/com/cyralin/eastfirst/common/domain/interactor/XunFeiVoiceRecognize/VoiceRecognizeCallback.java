package com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize;

/**
 * Told what the voice input recognised: each result as it comes (a String), then the last one when
 * the user confirms (null when nothing was recognised).
 */
public interface VoiceRecognizeCallback {
    void onResult(Object o);

    void onFinish(Object o);
}
