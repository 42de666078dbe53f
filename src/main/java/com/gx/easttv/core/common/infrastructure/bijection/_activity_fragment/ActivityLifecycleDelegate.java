package com.gx.easttv.core.common.infrastructure.bijection._activity_fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives every lifecycle callback of a BeamAppCompatActivity, after the activity's own. The
 * delegate that ActivityDelegateFactory creates overrides the hooks it needs.
 */
public class ActivityLifecycleDelegate {
    protected final Activity activity;

    public ActivityLifecycleDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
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

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
}
