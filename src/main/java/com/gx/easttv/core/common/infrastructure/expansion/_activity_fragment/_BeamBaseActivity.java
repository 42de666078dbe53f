package com.gx.easttv.core.common.infrastructure.expansion._activity_fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.BeamAppCompatActivity;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

/**
 * BeamAppCompatActivity with its content container and a view lookup.
 */
public abstract class _BeamBaseActivity<PresenterType extends Presenter> extends BeamAppCompatActivity<PresenterType> {

    @Override
    public FrameLayout getContainerLayout() {
        return (FrameLayout) findViewById(android.R.id.content);
    }

    public View findView(int id) {
        return findViewById(id);
    }
}
