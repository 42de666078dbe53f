package com.gx.easttv.core.common.infrastructure.bijection._activity_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;
import com.gx.easttv.core_framework.utils.ObjectUtils;

/**
 * Fragment version of the activity base, forwarding fewer callbacks to the presenter.
 */
public class BeamFragment<PresenterType extends Presenter> extends Fragment {

    private PresenterLifecycle<PresenterType> presenterDelegate;
    {
        presenterDelegate = new PresenterLifecycle<>(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!isPresenterNull()){
            //使用hashCode作为key
            String key=hashCode()+"";
            // Uses getContext(), which is non-null while the fragment is attached during onCreate.
            presenterDelegate.onCreate(getContext(), savedInstanceState,key,getPresenterKey(),isPresenterRetained());
        }
    }
    protected String getPresenterKey() {
        return "";
    }

    protected boolean isPresenterRetained() {
        return false;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!isPresenterNull()){
            // onActivityCreated plays the part of onPostCreate for fragments.
            presenterDelegate.onPostCreate();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(!isPresenterNull()){
            presenterDelegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!isPresenterNull()){
            presenterDelegate.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isPresenterNull()){
            presenterDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!isPresenterNull()){
            presenterDelegate.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(!isPresenterNull()){
            presenterDelegate.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(!isPresenterNull()){
            // The presenter's onDestroy is tied to view destruction, so it can run several times
            // while the fragment itself lives on.
            presenterDelegate.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onFinish runs only when the host activity is finishing; a fragment that is detached but
        // not finished keeps its presenter.
        if(!ObjectUtils.isNull(getActivity())&&getActivity().isFinishing()){
            if(!isPresenterNull())
                presenterDelegate.onFinish();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(!isPresenterNull()){
            presenterDelegate.onActivityResult(requestCode,resultCode,data);
        }
    }
    private boolean isPresenterNull(){
        return ObjectUtils.isNull(presenterDelegate);
    }

    /**
     * Finds a view that was identified by the id attribute.
     *
     * @param view The root view of your layout
     * @param id the view's id
     * @param <E> the generic type for your view
     * @return The view if found or null otherwise.
     */
    protected final <E extends View> E findViewForId(@NonNull View view, @IdRes int id) {
        return view.findViewById(id);
    }

    /**
     * Finds a required view that was identified by the id attribute.
     *
     * @param view The root view of your layout
     * @param id the view's id
     * @param <E> the generic type for your view
     * @return The view if found or null otherwise.
     */
    protected final <E extends View> E findRequiredView(@NonNull View view, @IdRes int id) {
        // Does no null check, so it returns null for a missing id just like findViewForId.
        E v = view.findViewById(id);
        return v;
    }

    /**
     * Fetches the {@link Presenter} that is bound to this fragment
     *
     * @return the instance of this Fragment's {@link Presenter}
     */
    public PresenterType getPresenter() {
        return presenterDelegate.getPresenter();
    }
}
