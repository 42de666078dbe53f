package com.gx.easttv.core.common.infrastructure.bijection._activity_fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;
import com.gx.easttv.core_framework.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the presenter that the view's class names in @PresenterBinding and forwards the view's
 * lifecycle to it. A retained presenter is kept under the presenter key (the view's own key when
 * that is empty) until the screen finishes, so a recreated screen gets the same one back. A view without
 * @PresenterBinding has no presenter, and every call does nothing.
 */
public class PresenterLifecycle<PresenterType extends Presenter> {
    private static final Map<String, Presenter> RETAINED = new HashMap<>();

    private final Object view;
    private PresenterType presenter;
    private String retainKey;

    public PresenterLifecycle(Object view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Context context, Bundle savedState, String key, String presenterKey, boolean retained) {
        retainKey = !retained ? null : StringUtils.isEmpty(presenterKey) ? key : presenterKey;
        presenter = retainKey != null ? (PresenterType) RETAINED.get(retainKey) : null;
        if (presenter == null) {
            presenter = newPresenter();
            if (presenter == null) {
                return;
            }
            if (retainKey != null) {
                RETAINED.put(retainKey, presenter);
            }
        }
        presenter.create(context, view, savedState);
    }

    @SuppressWarnings("unchecked")
    private PresenterType newPresenter() {
        PresenterBinding binding = view.getClass().getAnnotation(PresenterBinding.class);
        if (binding == null) {
            return null;
        }
        try {
            return (PresenterType) binding.value().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create presenter " + binding.value().getName(), e);
        }
    }

    public PresenterType getPresenter() {
        return presenter;
    }

    public void onPostCreate() {
        if (presenter != null) presenter.onPostCreate();
    }

    public void onContentChanged() {
        if (presenter != null) presenter.onContentChanged();
    }

    public void onStart() {
        if (presenter != null) presenter.onStart();
    }

    public void onRestart() {
        if (presenter != null) presenter.onRestart();
    }

    public void onResume() {
        if (presenter != null) presenter.onResume();
    }

    public void onPostResume() {
        if (presenter != null) presenter.onPostResume();
    }

    public void onResumeFragments() {
        if (presenter != null) presenter.onResumeFragments();
    }

    public void onPause() {
        if (presenter != null) presenter.onPause();
    }

    public void onStop() {
        if (presenter != null) presenter.onStop();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (presenter != null) presenter.onSave(outState);
    }

    public void onRestoreInstanceState(Bundle savedState) {
        if (presenter != null) presenter.onRestoreInstanceState(savedState);
    }

    public void onNewIntent(Intent intent) {
        if (presenter != null) presenter.onNewIntent(intent);
    }

    public void onUserLeaveHint() {
        if (presenter != null) presenter.onUserLeaveHint();
    }

    public void onLowMemory() {
        if (presenter != null) presenter.onLowMemory();
    }

    public void onTrimMemory(int level) {
        if (presenter != null) presenter.onTrimMemory(level);
    }

    public void onAttachFragment(android.app.Fragment fragment) {
        if (presenter != null) presenter.onAttachFragment(fragment);
    }

    public void onBackPressed() {
        if (presenter != null) presenter.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (presenter != null) presenter.onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) presenter.onResult(requestCode, resultCode, data);
    }

    /** The view is gone; a retained presenter stays for the recreated view. */
    public void onDestroy() {
        if (presenter != null) presenter.destroyView();
    }

    /** The screen is finished: the presenter is destroyed and forgotten. */
    public void onFinish() {
        if (presenter != null) {
            presenter.onDestroy();
            if (retainKey != null) {
                RETAINED.remove(retainKey);
            }
            presenter = null;
        }
    }
}
