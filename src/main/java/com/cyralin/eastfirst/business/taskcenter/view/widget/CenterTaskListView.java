/*
 * Shows the task-center task list in a vertical RecyclerView whose adapter reads one shared list
 * that is changed in place. setupRecyclerView must run before setTasks, because setTasks notifies
 * the adapter directly. setTasks replaces the list contents, filters tasks by id against login,
 * binding, stored flags and permissions, then drops the id -20 task when exactly one task of list
 * type -20 is left. removeTaskAndRefresh applies that last pruning again after removing one task
 * by id. The questionnaire and invite flags are read from preferences once, when the view is
 * inflated.
 */
package com.cyralin.eastfirst.business.taskcenter.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterRevisionBean;
import com.cyralin.eastfirst.business.taskcenter.view.adapter.TaskAdapter;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表View
 */
public class CenterTaskListView extends LinearLayout {

    //通讯录权限缓存key
    public static final String CONTACTS_PERMISSION_KEY = "contactsPermission";
    /**
     * Doubles as an init guard: initView does its work only while this is null, so the layout is
     * inflated at most once per instance.
     */
    private Context context;
    private RecyclerView recyclerView;

    /**
     * The one list instance given to TaskAdapter; it is only cleared and refilled, never
     * reassigned, so the adapter shows the current contents after each notify.
     */
    private List<TaskCenterRevisionBean.DataBean> taskList;
    private TaskAdapter adapter;

    /**
     * Read once in initView with a default of false; a later change to the stored value is not
     * seen by this instance.
     */
    private boolean showQuestionnaire;//问卷调查
    /**
     * Read once in initView with a default of true; this one flag controls both the id 25 and id
     * 27 tasks.
     */
    private boolean inviteMoneyEnabled;//是否开启邀请赚钱
    /**
     * Re-read from preferences on each filtering pass, so a grant stored since the last pass
     * removes the task next time.
     */
    private boolean contactsPermissionGranted;//通讯录权限
    private boolean notificationPermissionGranted;//通知栏权限

    public CenterTaskListView(Context context) {
        super(context);
        initView(context);
    }

    public CenterTaskListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CenterTaskListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (this.context == null) {
            taskList = new ArrayList<>();
            setOrientation(VERTICAL);
            this.context = context;
            // Attaches the inflated layout to this view; that layout must contain
            // daily_task_recycleView for the lookup below.
            inflate(context, R.layout.center_task_daily_task_view, this);
            recyclerView = (RecyclerView) findViewById(R.id.daily_task_recycleView);
            //解决与ScrollView嵌套问题
            recyclerView.setNestedScrollingEnabled(false);

            showQuestionnaire = SpUtils.getBoolean(context, "show_wenjuan", false);
            inviteMoneyEnabled = SpUtils.getBoolean(UIUtils.getContext(), "invite_friend_v_money", true);

        }
    }

    /**
     * 初始化列表
     */
    public void setupRecyclerView() {
        // Each call creates a new adapter over the same taskList, so calling this again keeps the
        // data but replaces the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TaskAdapter(taskList, context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新所有任务数据
     */
    public void setTasks(List<TaskCenterRevisionBean.DataBean> tasks) {
        // A null or empty argument is ignored and the previous tasks stay on screen, so an empty
        // result never clears the list.
        if (tasks != null && !tasks.isEmpty()) {
            //先进行数据更新
            taskList.clear();
            taskList.addAll(tasks);
            //再移除不需要显示的任务
            removeUnavailableTasks();
            //处理列表类型为-20的任务
            removeSingleListTypeTask();

            //刷新
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除不需要的任务
     */
    public void removeUnavailableTasks() {
        //判断已登录未登录
        boolean isLogin = DeviceInfo.isLogin();
        // These keep their defaults when logged out, but the id 22 and id 23 branches also test
        // isLogin, so a logged-out user keeps both tasks.
        int phoneBound = 0;
        User weChatBound = null;

        if (isLogin) {
            //已绑定手机号
            phoneBound = LoginHelper.getInstance(context).getPhoneBindState();
            //已绑定微信号
            weChatBound = LoginHelper.getInstance(context).getBoundUser(4);
        }

        // Walks backwards so remove(i) only shifts entries already visited; for example, with ids
        // [22, 40] both removed, i=1 drops 40 and then i=0 drops 22 without skipping anything.
        for (int i = taskList.size() - 1; i >= 0; i--) {
            TaskCenterRevisionBean.DataBean dataBean = taskList.get(i);
            // Null entries match no branch and are kept.
            if (dataBean != null && dataBean.getId() == 22) {
                //移除 Id=22 绑定手机号任务
                if (isLogin) {
                    //已登录 已绑定手机号
                    if (phoneBound == 1) {
                        taskList.remove(i);
                    }
                }
            } else if (dataBean != null && dataBean.getId() == 23) {
                //移除 Id=23 绑定微信号任务
                if (isLogin) {
                    //已登录 已绑定微信号
                    if (weChatBound != null) {
                        taskList.remove(i);
                    }
                }
            } else if (dataBean != null && dataBean.getId() == 40) {
                //问卷调查未开启时移除
                if (!showQuestionnaire) {
                    taskList.remove(i);
                }
            } else if (dataBean != null && dataBean.getId() == 45) {
                //读取通讯录
                contactsPermissionGranted = SpUtils.getBoolean(context, CONTACTS_PERMISSION_KEY, false);

                if (contactsPermissionGranted) {
                    taskList.remove(i);
                }
            } else if (dataBean != null && dataBean.getId() == 46) {
                //开启通知栏
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    notificationPermissionGranted = DeviceUtils.isNotificationEnabled(context.getApplicationContext());

                } else {
                    //低于4.4的直接返回true
                    notificationPermissionGranted = true;
                }

                if (notificationPermissionGranted) {
                    taskList.remove(i);
                }
            } else if (dataBean != null && dataBean.getId() == 25) {
                //邀请赚钱未开启时移除
                if (!inviteMoneyEnabled) {
                    taskList.remove(i);
                }
            } else if (dataBean != null && dataBean.getId() == 27) {
                //邀请赚钱未开启时移除
                if (!inviteMoneyEnabled) {
                    taskList.remove(i);
                }
            }
        }
    }

    /**
     * 移除单个任务
     *
     * @param index 需要移除的任务ID
     */
    public void removeTask(int index) {
        // Removes only the first task whose id equals the argument; the argument is a task id, not
        // a position. A missing id leaves the list unchanged, and the adapter is not notified
        // here.
        for (int i = 0; i < taskList.size(); i++) {
            TaskCenterRevisionBean.DataBean bean = taskList.get(i);
            if (bean != null && bean.getId() == index) {
                taskList.remove(i);
                break;
            }
        }
    }

    /**
     * 移除任务并刷新界面
     *
     * @param taskId 任务ID
     */
    public void removeTaskAndRefresh(int taskId) {
        // Order matters: the single-type check has to see the list after the removal, and only
        // then is the adapter refreshed.
        removeTask(taskId);
        removeSingleListTypeTask();
        refreshAdapter();
    }

    /**
     * 列表类型为-20的任务只剩一个时，移除id为-20的任务
     */
    public void removeSingleListTypeTask() {
        // Counts tasks by list type but removes by id. Counting stops at 2 because only "exactly
        // one" matters: types [-20, 0, -20] reach 2 and keep everything, while [-20, 0] gives 1
        // and the task with id -20 is removed.
        int singleItemCount = 0;
        //统计数量
        for (int i = 0; i < taskList.size(); i++) {
            TaskCenterRevisionBean.DataBean bean = taskList.get(i);
            if (bean != null && bean.getTaskListType() == -20) {
                singleItemCount++;
                //最多统计两个
                if (singleItemCount >= 2) {
                    break;
                }
            }
        }

        //只有一个时
        if (singleItemCount == 1) {
            //移除id是-20的任务
            removeTask(-20);
        }


    }

    /**
     * Does nothing when setupRecyclerView has not run yet.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
