package com.cyralin.eastfirst.business.taskcenter.manager;

/**
 * What the task centre's guide dialog tells its screen: it is ready to show, the user went on
 * from it to the tasks, it was closed.
 */
public interface TaskCenterCallback {
    void onGuideReady();

    void onTaskRefresh();

    void onGuideDismissed();
}
