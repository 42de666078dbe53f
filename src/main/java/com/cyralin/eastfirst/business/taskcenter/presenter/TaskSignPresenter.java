package com.cyralin.eastfirst.business.taskcenter.presenter;

import android.content.Context;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.taskcenter.bean.TaskSignInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.impl.TaskSignManager;
import com.cyralin.eastfirst.common.domain.interactor.sign.SignTaskManager;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's sign-in week from the server, and the day's sign-in, which the server
 * takes once a day (a second one is refused with its words).
 */
public class TaskSignPresenter {
    private final TaskSignContract.SignView view;
    private final Context context;
    private TaskSignInfo signInfo;

    public TaskSignPresenter(TaskSignContract.SignView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** Nothing is shown until the first answer. */
    public void start() {
        signInfo = null;
    }

    public void refresh() {
        SignTaskManager.getInstance().refresh();
        ServiceFactory.create(ApiService.class).getTaskSignInfo(ApiUrls.taskSignInfoUrl, params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    signInfo = info;
                    TaskSignManager.getInstance().setTaskSignInfo(info);
                    view.showSignInfo(info);
                    if (view.isNeedAutoSign()) {
                        view.setNeedAutoSign(false);
                        view.autoSignIfNeeded(info);
                    }
                }, error -> {
                });
    }

    public void sign() {
        view.showProgress();
        ServiceFactory.create(ApiService.class).sign(ApiUrls.taskSignUrl, params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    view.hideProgress();
                    ResourceUtils.showToast(answer.get("msg").getAsString());
                    if (answer.get("code").getAsInt() == 1) {
                        refresh();
                    }
                }, error -> {
                    view.hideProgress();
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.net_connect_failed));
                });
    }

    /** The rule page (HTML), "" until the sign-in week has come. */
    public String getSignRule() {
        return signInfo == null ? "" : signInfo.getSign_rule();
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance(context).getAccid());
        return params;
    }
}
