package com.gx.easttv.core.common.infrastructure.bijection.annotation;

import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class that PresenterLifecycle creates for an activity or fragment.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PresenterBinding {
    Class<? extends Presenter> value();
}
