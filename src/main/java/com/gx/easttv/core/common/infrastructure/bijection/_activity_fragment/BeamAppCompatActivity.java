/*
 * A base activity that forwards Android lifecycle callbacks to two helpers: an
 * ActivityLifecycleDelegate built by ActivityDelegateFactory in onCreate, and a PresenterLifecycle
 * created in an instance initializer before any constructor body runs. Each override calls super
 * first, then the activity delegate if one exists, then the presenter delegate, so both helpers
 * see the framework's change already applied. onCreate gives the presenter delegate a key built
 * from hashCode, plus the key and retain flag from overridable hooks. onDestroy also calls
 * onFinish when the activity is finishing.
 */
package com.gx.easttv.core.common.infrastructure.bijection._activity_fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.ActivityDelegateFactory;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;
import com.gx.easttv.core_framework.utils.ObjectUtils;

/**
 * 所有带presenter的Activity需继承此类
 * Every {@link Activity} that has a {@link Presenter} must extend this class in order to
 * provide life cycle hooks.
 * <p>
 * The generic for this class's {@link PresenterType} indicates what the type of {@link Presenter}
 * argument is to your constructor in your subclasses and can be a full generic as well in case you
 * subclassing from another subclass of {@link BeamAppCompatActivity}.
 */
public abstract class BeamAppCompatActivity<PresenterType extends Presenter> extends FragmentActivity {

    /**
     * Set in onCreate and null-checked in every callback, so callbacks that come before it is set,
     * or a null result from the factory, skip it.
     */
    private ActivityLifecycleDelegate activityDelegate;
    private PresenterLifecycle<PresenterType> presenterDelegate;
    {
        // The instance initializer runs as part of construction, so the presenter delegate already
        // exists when the first lifecycle callback arrives.
        presenterDelegate = new PresenterLifecycle<>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and each onCreate builds a new delegate that replaces any
        // earlier one.
        createActivityDelegate();
        if(activityDelegate!=null)
            activityDelegate.onCreate(savedInstanceState);
        if(!isPresenterNull()){
            //使用hashCode作为key
            String key=hashCode()+"";
            presenterDelegate.onCreate(this, savedInstanceState,key,getPresenterKey(),isPresenterRetained());
        }
    }
    /**
     * The default is an empty string; subclasses override it to pass their own presenter key.
     */
    protected String getPresenterKey() {
        return "";
    }
    /**
     * Passed unchanged to the presenter delegate in onCreate; the default is false.
     */
    protected boolean isPresenterRetained() {
        return false;
    }
    /**
     * Public and non-final, so a subclass can override it to build a different delegate or leave
     * it null.
     */
    public void createActivityDelegate() {
        activityDelegate = ActivityDelegateFactory.create(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(activityDelegate!=null)
            activityDelegate.onPostCreate(savedInstanceState);
        if(!isPresenterNull()){
            presenterDelegate.onPostCreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(activityDelegate!=null)
            activityDelegate.onDestroy();
        if(!isPresenterNull()){
            presenterDelegate.onDestroy();
            //Activity结束时Presenter也一并销毁
            if(isFinishing()){
                presenterDelegate.onFinish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(activityDelegate!=null)
            activityDelegate.onSaveInstanceState(outState);
        if(!isPresenterNull()){
            presenterDelegate.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(activityDelegate!=null)
            activityDelegate.onResume();
        if(!isPresenterNull()){
            presenterDelegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(activityDelegate!=null)
            activityDelegate.onPause();
        if(!isPresenterNull()){
            presenterDelegate.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(activityDelegate!=null)
            activityDelegate.onActivityResult(requestCode,resultCode,data);
        if(!isPresenterNull()){
            presenterDelegate.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Fetches the {@link Presenter} that is bound to this activity
     *
     * @return the instance of this Activity's {@link Presenter}
     */
    public PresenterType getPresenter() {
        return presenterDelegate.getPresenter();
    }

    /**
     * Abstract, so each concrete subclass must supply its container layout.
     */
    public abstract FrameLayout getContainerLayout();

    @Override
    public void onContentChanged() {
        // The framework calls this after the content view changes, for example after
        // setContentView.
        super.onContentChanged();
        if(activityDelegate!=null)
            activityDelegate.onContentChanged();
        if(!isPresenterNull()){
            presenterDelegate.onContentChanged();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        if(activityDelegate!=null)
            activityDelegate.onStart();
        if(!isPresenterNull()){
            presenterDelegate.onStart();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if(activityDelegate!=null)
            activityDelegate.onRestart();
        if(!isPresenterNull()){
            presenterDelegate.onRestart();
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(activityDelegate!=null)
            activityDelegate.onRestoreInstanceState(savedInstanceState);
        if(!isPresenterNull()){
            presenterDelegate.onRestoreInstanceState(savedInstanceState);
        }
    }
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if(activityDelegate!=null)
            activityDelegate.onUserLeaveHint();
        if(!isPresenterNull()){
            presenterDelegate.onUserLeaveHint();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(activityDelegate!=null)
            activityDelegate.onNewIntent(intent);
        if(!isPresenterNull()){
            presenterDelegate.onNewIntent(intent);
        }
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(activityDelegate!=null)
            activityDelegate.onLowMemory();
        if(!isPresenterNull()){
            presenterDelegate.onLowMemory();
        }
    }
    @Override
    public void onTrimMemory(int level) {
        // The trim level is forwarded unchanged to both delegates.
        super.onTrimMemory(level);
        if(activityDelegate!=null)
            activityDelegate.onTrimMemory(level);
        if(!isPresenterNull()){
            presenterDelegate.onTrimMemory(level);
        }
    }
    @Override
    public void onAttachFragment(Fragment fragment) {
        // This overload takes the framework android.app.Fragment, not the support Fragment used
        // elsewhere in the package.
        super.onAttachFragment(fragment);
        if(activityDelegate!=null)
            activityDelegate.onAttachFragment(fragment);
        if(!isPresenterNull()){
            presenterDelegate.onAttachFragment(fragment);
        }
    }
    @Override
    protected void onResumeFragments() {
        // FragmentActivity's hook for the point where its support fragments resume, forwarded like
        // the other callbacks.
        super.onResumeFragments();
        if(activityDelegate!=null)
            activityDelegate.onResumeFragments();
        if(!isPresenterNull()){
            presenterDelegate.onResumeFragments();
        }
    }
    @Override
    public void onBackPressed() {
        // super runs first, so the default back handling, which can finish the activity, has
        // already run before the delegates are told.
        super.onBackPressed();
        if(activityDelegate!=null)
            activityDelegate.onBackPressed();
        if(!isPresenterNull()){
            presenterDelegate.onBackPressed();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(activityDelegate!=null)
            activityDelegate.onStop();
        if(!isPresenterNull()){
            presenterDelegate.onStop();
        }
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if(activityDelegate!=null)
            activityDelegate.onPostResume();
        if(!isPresenterNull()){
            presenterDelegate.onPostResume();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(activityDelegate!=null)
            activityDelegate.onConfigurationChanged(newConfig);
        if(!isPresenterNull()){
            presenterDelegate.onConfigurationChanged(newConfig);
        }
    }
    /**
     * Checks the presenter delegate through ObjectUtils.isNull; every presenter forwarding call
     * above is guarded by it.
     */
    private boolean isPresenterNull(){
        return ObjectUtils.isNull(presenterDelegate);
    }
}
