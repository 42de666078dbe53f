package com.cyralin.eastfirst.common.domain.interactor.impl;

/** What a page of the main screen is told. */
public class PageCallbacks {

    /** The daily task changed (signed, done): the page's task line follows it. */
    public interface Callback2 {
        void updateDailyTaskView();
    }
}
