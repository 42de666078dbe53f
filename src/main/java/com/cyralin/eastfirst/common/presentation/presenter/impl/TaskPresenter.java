package com.cyralin.eastfirst.common.presentation.presenter.impl;

import android.content.Context;

import com.cyralin.eastfirst.common.data.callback.DataCallback;
import com.cyralin.eastfirst.common.domain.model.BonusTaskModel;
import com.cyralin.eastfirst.common.domain.model.TaskListBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The coin tasks of the task pages, by task id, as last loaded from the server; the caller is
 * told when a load has ended (the map stays as it was when it failed).
 */
public class TaskPresenter {
    private Map<Integer, TaskListBean.DataBean.EachInfoBean> taskMap;

    /** The screens hand in their context; the tasks need none. */
    public TaskPresenter(Context context) {
    }

    public void loadTaskList(final DataCallback callback) {
        new BonusTaskModel().getTaskMapFromServer("0", new Callback<TaskListBean>() {
            @Override
            public void onResponse(Call<TaskListBean> call, Response<TaskListBean> response) {
                TaskListBean tasks = response.body();
                if (tasks != null && tasks.getData() != null && tasks.getData().getEach_info() != null) {
                    Map<Integer, TaskListBean.DataBean.EachInfoBean> map = new HashMap<>();
                    for (TaskListBean.DataBean.EachInfoBean task : tasks.getData().getEach_info()) {
                        map.put(Integer.valueOf(task.getId()), task);
                    }
                    taskMap = map;
                }
                callback.onResult(taskMap);
            }

            @Override
            public void onFailure(Call<TaskListBean> call, Throwable t) {
                callback.onResult(taskMap);
            }
        });
    }

    public Map<Integer, TaskListBean.DataBean.EachInfoBean> getTaskMap() {
        return taskMap;
    }

    public Map<Integer, TaskListBean.DataBean.EachInfoBean> getEachInfoMap() {
        return getTaskMap();
    }
}
