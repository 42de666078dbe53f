/*
 * Keeps a queue of read-news entries in NewsUploadCache and reports them to the server one at a
 * time. A start command or a sticky UPLOAD_READ_NEWS_GET_BONUS event can start uploadNextNews, but
 * only when UploadHelper allows uploads and a uid is set. A success callback marks the entry done
 * and moves on to the next one. An error callback passes the code to handleUploadError, which may
 * retry later, open the login screen or store a flag through UploadHelper. The uploadPending flag
 * and currentUpload are shared by the main thread, the request callbacks and the scheduler's
 * threads, so the send step is synchronized.
 */
package com.cyralin.eastfirst.business_new.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.net.request.callback.DataCallback;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.core.common.base.EventMessage;
import com.cyralin.core.common.base.event.type.EventType;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business_new.helper.NewsUploadCache;
import com.cyralin.eastfirst.business_new.helper.UploadHelper;
import com.cyralin.eastfirst.business_new.usercenter.api.NewsUploadApi;
import com.cyralin.eastfirst.common.bean.bean.UploadInfo;
import com.cyralin.eastfirst.common.bean.bean.UploadRead;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.serverbean.ServerUploadRead;

import okhttp3.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsUploadService extends Service {

    /**
     * 请求重试次数
     */
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * 需要登录
     */
    private static final int RESULT_NEED_LOGIN = -1001;
    private static final int ERROR_TOO_FREQUENT = -101;// 请求过于频繁
    private static final int ERROR_UNKNOWN_AT_102 = -102;
    private static final int ERROR_REWARDED_TODAY = -103;// 用户今日已经通过该设备给当前师傅发放过奖励
    private static final int ERROR_DUPLICATE_NEWS = -104;//新闻重复
    private static final int ERROR_NO_MASTER = -105;//当前的uid不存在对应师父
    private static final int ERROR_REWARD_SENT = -106;//这个用户给目标师傅的奖励已经发完了
    private static final int ERROR_ADD_ZERO_MONEY = -107;// 加零钱失败
    private static final int ERROR_SYSTEM = -108;// 系统错误
    EventBus eventBus = EventBus.getDefault();
    /**
     * Runs the delayed retries, so their uploadNextNews calls come from these pool threads and not
     * from the main thread.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);
    private static final int CODE_SUCCESS = 0; // 上报成功
    /**
     * This is static, so the count of failures in a row lasts for the whole process, across
     * instances of this service. Only onUploadSuccess resets it.
     */
    private static int retryCount = 0;
    /**
     * The entry being sent. It is not cleared after success, so it keeps pointing at the last sent
     * entry; that is why uploadNextNews checks isUpload again before sending.
     */
    private UploadInfo currentUpload = null;
    /**
     * True while an upload request is waiting for its callback.
     */
    private volatile boolean uploadPending = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registration is guarded because onStartCommand can run many times for one service
        // instance, and EventBus throws if the same subscriber is registered twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        Logger.e("onStartCommand");
        if (UploadHelper.canUpload()) {
            uploadIfLoggedIn();
        }
        // START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
        // but it does not promise another onStartCommand call, so cached entries may wait for the
        // next event.
        return START_STICKY_COMPATIBILITY;
    }


    private void uploadIfLoggedIn() {
        // Uploads need a logged-in uid. With none, nothing is sent and the entries stay in the
        // cache.
        if (!StringUtils2.isEmpty(LoginHelper.getInstance().getUid())) {
            uploadNextNews();
        }
    }

    /**
     * 开始上报
     */
    private synchronized void uploadNextNews() {
        // Only one request is in flight at a time. A trigger that arrives while one is waiting
        // just returns, and the chain resumes from the callback.
        if (uploadPending) {
            return;
        }
        String uid = LoginHelper.getInstance().getUid();
        // Stops the chain for this uid when UploadHelper reports it blocked or limited. Nothing is
        // rescheduled from here.
        if (StringUtils2.isEmpty(uid) || UploadHelper.isUploadBlocked(this, uid)
                || UploadHelper.isUploadLimited(this, uid)) {
            return;
        }
        ConcurrentHashMap<String, UploadInfo> uploadMap = NewsUploadCache.getInstance().getUploadMap();
        if (ObjectUtils.isEmpty(uploadMap)) {
            return;
        }
        // ConcurrentHashMap iteration has no fixed order, so this sends the first entry found that
        // is not yet uploaded, which is not always the oldest one.
        for (Map.Entry<String, UploadInfo> entry : uploadMap.entrySet()) {
            UploadInfo value = entry.getValue();
            if (!value.isUpload()) {
                currentUpload = value;
                break;
            }
        }
        // When every entry is already uploaded, the loop leaves currentUpload at the last sent
        // entry. Its isUpload is true, so no request goes out.
        if (!ObjectUtils.isEmpty(currentUpload) && !StringUtils2.isEmpty(currentUpload.getId()) &&
                !currentUpload.isUpload()) {
            Logger.e("上报新闻 >>  " + currentUpload.getId());
            // Set before the call, so any trigger that arrives during the request is turned away
            // by the check at the top.
            uploadPending = true;
            NewsUploadApi.getInstance().uploadNews(this, currentUpload.getId(), new DataCallback<ServerUploadRead,
                    UploadRead>() {
                @Override
                public void onSuccess(UploadRead netData, ServerUploadRead respModel, @Nullable Response response) {
                    // Cleared before the result is handled, so the follow-up uploadNextNews from
                    // onUploadSuccess or from a retry is not blocked.
                    uploadPending = false;
                    // An empty response model ends the chain with no retry.
                    if (!ObjectUtils.isEmpty(respModel)) {
                        Logger.e("上报成功 >>  ");
                        if (respModel.code == CODE_SUCCESS) {
                            onUploadSuccess();
                        } else {
                            handleUploadError(respModel.code);
                        }
                    }
                }

                @Override
                public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                    uploadPending = false;
                    super.onError(code, msg, response, e);
                    Logger.e("code >> " + code + " \n msg >> " + msg);
                    Logger.e("上报失败 >>  ");
                    // Any code that handleUploadError does not list, including whatever parseInt
                    // returns for a non-numeric code, schedules nothing.
                    handleUploadError(StringUtils2.parseInt(code));
                }
            });
        }
    }

    /**
     * 上报成功了，重置retryCount，当前uploadInfo,继续上报下一条
     */
    private void onUploadSuccess() {
        // Marks the entry on the object and in the cache, then sends the next one at once. The
        // chain runs until no entry is left or a check in uploadNextNews stops it.
        if (!ObjectUtils.isEmpty(currentUpload)) {
            currentUpload.setUpload(true);
            NewsUploadCache.getInstance().markUploaded(currentUpload.getId());
            uploadNextNews();
            retryCount = 0;
        }
    }

    /**
     * Used for -101. It makes one retry after 10 seconds and does not count against
     * MAX_RETRY_COUNT, so it can repeat as long as the server keeps answering -101.
     */
    private void scheduleRetryDelayed() {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                uploadNextNews();
            }
        }, 10, TimeUnit.SECONDS);
    }

    /**
     * 失败后延时3秒重新上报，最多 MAX_RETRY_COUNT 次
     */
    private void scheduleRetryAfterError() {
        // Up to the limit it retries after 3 seconds; after the sixth failure in a row nothing is
        // rescheduled, so the upload chain stops until a new event or start command.
        retryCount++;
        if (retryCount <= MAX_RETRY_COUNT) {
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    uploadNextNews();
                }
            }, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * 失败的错误码
     *
     * @param respCode
     */
    private void handleUploadError(int respCode) {
        // Nothing is done when there is no current entry. Only -101, -107 and -108 schedule
        // another attempt, and -104 moves straight on to the next entry. The codes -1001, -102,
        // -103, -105, -106 and any unlisted code leave the chain stopped until the next event or
        // start command.
        if (!ObjectUtils.isEmpty(currentUpload)) {
            switch (respCode) {
                // 需要登录，跳转登录。
                case RESULT_NEED_LOGIN:
                    gotoLogin();
                    break;
                case ERROR_TOO_FREQUENT: // 评分频繁，延长重试间隔
                    Logger.e("请求过于频繁 >>  ");
                    scheduleRetryDelayed();
                    break;
                case ERROR_REWARDED_TODAY: // 今日已发放过奖励，做标记
                    Logger.e("今日已经给师傅发放过奖励 >>  ");
                    UploadHelper.markRewardedToday(this, LoginHelper.getInstance().getUid());
                    break;
                case ERROR_UNKNOWN_AT_102:
                    // -102 stores the same flag as -106.
                    UploadHelper.markRewardDone(this, LoginHelper.getInstance().getUid());
                    break;
                case ERROR_ADD_ZERO_MONEY:// 加零钱失败，计数重试
                    Logger.e("加零钱失败>>  ");
                    scheduleRetryAfterError();
                    break;
                case ERROR_REWARD_SENT:// 给师傅的奖励已经发完了
                    Logger.e("给师傅的奖励已经发放完毕 >>  ");
                    UploadHelper.markRewardDone(this, LoginHelper.getInstance().getUid());
                    break;
                case ERROR_NO_MASTER:
                    Logger.e("当前用户没有师傅 >>  ");
                    break;
                case ERROR_DUPLICATE_NEWS: // 新闻重复打分，标志
                    Logger.e("新闻重复 >>  ");
                    // A duplicate is treated like a success: the entry is marked uploaded and the
                    // next one is sent.
                    onUploadSuccess();
                    break;
                case ERROR_SYSTEM:
                    Logger.e("系统错误>>  ");
                    scheduleRetryAfterError();
                    break;
            }
        }
    }

    /**
     * With sticky = true, EventBus delivers the latest sticky event of this type as soon as
     * onStartCommand registers, so a bonus posted before the service started is still queued.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (ObjectUtils.isEmpty(event)) return;
        Logger.e("收到消息");
        EventType eventType = event.type;
        if (ObjectUtils.isEmpty(eventType)) return;
        switch (eventType) {
            case UPLOAD_READ_NEWS_GET_BONUS:
                // The cast assumes this event type always carries a TopNewsInfo as its data.
                TopNewsInfo topNewsInfo = (TopNewsInfo) event.data;
                if (!ObjectUtils.isEmpty(topNewsInfo)) {
                    String uploadId = UploadHelper.buildUploadKey(topNewsInfo);
                    NewsUploadCache.getInstance().addUpload(StringUtils2.encode(uploadId));
                    // Adding and uploading happen in the same main-thread call, so a new entry can
                    // go out at once if no request is pending.
                    uploadAfterBonus();
                }
                break;
        }
    }

    /**
     * 收到阅读新闻得奖励的消息后上报
     */
    private void uploadAfterBonus() {
        if (UploadHelper.canUpload()) {
            uploadIfLoggedIn();
        }
    }

    private void gotoLogin() {
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no task of its own to start an
        // activity in.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, since onStartCommand may never have run.
        if (eventBus.isRegistered(this)){
            eventBus.unregister(this);
        }
    }
}
