package com.cyralin.eastfirst.business.taskcenter.presenter;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterGuidePopBean;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterRevisionBean;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the task centre for the signed-in user (or a guest) from the server: the task rows, the
 * marquee and the withdrawal bar's figures; and its guide, which the user sees once.
 */
public class TaskCenterPresenter {
    private final TaskCenterContract.TaskCenterView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private TaskCenterRevisionBean tasks;
    private TaskCenterGuidePopBean.DataBean guide;
    private String loadedFor;

    public TaskCenterPresenter(TaskCenterContract.TaskCenterView view) {
        this.view = view;
    }

    /** The screen waits for its first rows. */
    public void init() {
        view.showProgressDialog();
    }

    public void loadTasks() {
        final String accid = LoginHelper.getInstance(view.getContext()).getAccid();
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        subscriptions.add(ServiceFactory.create(ApiService.class).getTaskCenter(ApiUrls.taskCenterUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    tasks = answer;
                    loadedFor = accid;
                    view.dismissProgressDialog();
                    view.showMarquee(answer.getComments());
                    view.showRevisionList(answer.getData() == null
                            ? Collections.<TaskCenterRevisionBean.DataBean>emptyList() : answer.getData());
                }, error -> {
                    view.dismissProgressDialog();
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.net_connect_failed));
                }));
    }

    public void refresh() {
        loadTasks();
    }

    /** A user who signed in or out while the screen was away sees their own tasks. */
    public void onResume() {
        if (loadedFor != null && !loadedFor.equals(LoginHelper.getInstance(view.getContext()).getAccid())) {
            refresh();
        }
    }

    public void onDestroy() {
        subscriptions.clear();
    }

    /** The guide, unless the user has seen it. */
    public void loadGuide() {
        if (SpUtils.getBoolean(view.getContext(), TaskCenterActivity.GUIDE_SHOW_KEY, false)) {
            return;
        }
        subscriptions.add(ServiceFactory.create(ApiService.class).getTaskCenterGuide(ApiUrls.taskCenterGuideUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    if (answer.getData() != null) {
                        guide = answer.getData();
                        view.showGuide(guide);
                    }
                }, error -> {
                }));
    }

    /** The guide's bubble follows the guide once the user has seen the guide. */
    public boolean isGuideEnabled() {
        return guide != null && SpUtils.getBoolean(view.getContext(), TaskCenterActivity.GUIDE_SHOW_KEY, false);
    }

    public void setGuideShown(boolean shown) {
        SpUtils.put(view.getContext(), TaskCenterActivity.GUIDE_SHOW_KEY, shown);
    }

    public String getWithdrawalsThreshold() {
        return tasks == null ? null : tasks.getWithdrawals_threshold();
    }

    public String getWithdrawalsHint() {
        return tasks == null ? null : tasks.getWithdrawals_hint();
    }

    public String getBalance() {
        return tasks == null ? null : tasks.getBalance();
    }
}
