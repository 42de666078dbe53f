package com.cyralin.eastfirst.common.domain.interactor.impl;

import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignInfo;

/**
 * The user's sign-in of today as the task centre last loaded it (none before), for the pages
 * that show whether today is signed.
 */
public class TaskSignManager {
    private static final TaskSignManager INSTANCE = new TaskSignManager();
    private TaskSignInfo taskSignInfo;

    public static TaskSignManager getInstance() {
        return INSTANCE;
    }

    public TaskSignInfo getTaskSignInfo() {
        return taskSignInfo;
    }

    public void setTaskSignInfo(TaskSignInfo taskSignInfo) {
        this.taskSignInfo = taskSignInfo;
    }
}
