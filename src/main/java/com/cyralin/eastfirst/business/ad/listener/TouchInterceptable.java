package com.cyralin.eastfirst.business.ad.listener;

/**
 * A view that shows each touch to an interceptor before its children get it.
 */
public interface TouchInterceptable {
    void setTouchInterceptor(TouchInterceptor touchInterceptor);
}
