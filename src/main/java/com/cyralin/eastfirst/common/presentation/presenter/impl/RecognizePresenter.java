package com.cyralin.eastfirst.common.presentation.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyralin.eastfirst.common.presentation.presenter.RecognizeContract;
import com.cyralin.eastfirst.common.presentation.presenter.contact.ContactReader;

import java.util.Map;

/** Reads the device's contacts off the main thread and tells the view what it found. */
public class RecognizePresenter implements RecognizeContract.IPresenter {
    private final RecognizeContract.IView view;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RecognizePresenter(RecognizeContract.IView view) {
        this.view = view;
        this.context = ((View) view).getContext();
    }

    @Override
    public void recognize() {
        new Thread(() -> {
            try {
                Map<String, String> contacts = ContactReader.read(context);
                main.post(() -> view.onRecognizeSuccess(contacts));
            } catch (SecurityException e) {
                main.post(view::onRecognizeFailed);
            } catch (RuntimeException e) {
                main.post(view::onRecognizeRetry);
            }
        }, "recognize-contacts").start();
    }
}
