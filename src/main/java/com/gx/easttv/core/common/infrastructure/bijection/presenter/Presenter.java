package com.gx.easttv.core.common.infrastructure.bijection.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The logic half of a screen: PresenterLifecycle creates it for the activity or fragment that
 * names it in @PresenterBinding and hands it every lifecycle callback. Subclasses override the
 * hooks they need.
 */
public class Presenter<ViewType> {
    private ViewType view;
    private Context context;

    public final void create(Context context, ViewType view, Bundle savedState) {
        this.context = context;
        this.view = view;
        onCreate(view, savedState);
    }

    public ViewType getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public void onCreate(ViewType view, Bundle savedState) {
    }

    public void onPostCreate() {
    }

    public void onContentChanged() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPostResume() {
    }

    public void onResumeFragments() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSave(Bundle state) {
    }

    public void onRestoreInstanceState(Bundle savedState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onUserLeaveHint() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onAttachFragment(android.app.Fragment fragment) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    /** The view is destroyed (an activity's onDestroy, a fragment's onDestroyView). */
    public void onDestroyView() {
    }

    /** The screen is finished for good: the presenter is dropped after this. */
    public void onDestroy() {
    }

    public final void destroyView() {
        onDestroyView();
        view = null;
    }
}
