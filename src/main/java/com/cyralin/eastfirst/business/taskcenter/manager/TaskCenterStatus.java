package com.cyralin.eastfirst.business.taskcenter.manager;

import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The task centre's state shared with other screens: whether its list is to be refreshed on its
 * return, and the tasks done outside it, each told to the server at its address.
 */
public class TaskCenterStatus {
    public static boolean needRefreshTask = false;

    /** The signed-in user did the task whose completion address this is. */
    public static void completeTask(String taskUrl) {
        Map<String, String> fields = new HashMap<>();
        fields.put("accid", LoginHelper.getInstance(ResourceUtils.getContext()).getAccid());
        ServiceFactory.create(ApiService.class).completeTask(taskUrl, fields)
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> {
                }, error -> {
                });
    }

    public static void reset() {
        needRefreshTask = false;
    }
}
