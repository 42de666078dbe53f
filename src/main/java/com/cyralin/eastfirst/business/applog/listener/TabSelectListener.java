package com.cyralin.eastfirst.business.applog.listener;

/** Told which tab a tabbed page now shows (-1: none). */
public interface TabSelectListener {
    void onTabSelected(int index);
}
