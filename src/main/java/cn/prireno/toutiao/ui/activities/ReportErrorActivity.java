/*
 * Shows a form for reporting an error on a news item: a radio group of error reasons built from a
 * server list, a free-text field and a submit button. getData first fills the group from the disk
 * cache, keyed by the list URL. It then requests a fresh list, and that response replaces the
 * buttons and overwrites the cache. On submit, the checked button's text and the typed content are
 * packed with device and app fields into a map and posted; a successful reply shows a toast and
 * closes the screen. While registered on EventBus it also shows pushed items as a timed popup.
 */
package cn.prireno.toutiao.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.CommitReportErrorBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.ReportErrorListBean;
import cn.prireno.toutiao.event.CloseActivityEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.DeviceUtil;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.prireno.toutiao.utils.ZgToast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 报错界面activity
 */

public class ReportErrorActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {



    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.rg_report_error)
    RadioGroup rg_report_error;
    @BindView(R.id.et_report_error_content)
    EditText et_report_error_content;
    @BindView(R.id.bt_report_error_commit)
    Button bt_report_error_commit;
    @BindView(R.id.iv_report_error_close)
    ImageView iv_report_error_close;
    @BindView(R.id.ll_report_error)
    LinearLayout ll_report_error;
    /**
     * Holds the text of the checked radio button, set only in commitCotent; if it is empty,
     * nothing is submitted.
     */
    String error_type;
    private String newsTitle;
    private String newsId;
    String error_content;
    /**
     * initParams fills this map before the list request reads it; the commit map is rebuilt from
     * scratch on every submit.
     */
    HashMap<String, String> getErrorParamMap = null;
    HashMap<String, String> commitErrorParamMap = null;
    private String errType;
    private String errorContent;
    private String equipmentVer;
    private String appVer;
    private String appId;
    private String language;
    private String localName;
    private Bundle bundle;
    private List<String> list;

    /**
     * Called on the main thread for each VideolistBean posted while registered (from onCreate to
     * onDestroy). A popup that is already showing is dismissed first, so only one is ever on
     * screen, and a new one is built only when the app is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean videolistBean) {
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, videolistBean, 9);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            // Runs for COUNTSECONDS ms, ticking each second; every tick calls showAtLocation
            // anchored at the top of ll_report_error, but only while that layout exists and is
            // visible, and onFinish dismisses the popup.
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long l) {
                    if (popUtil != null) {
                        if (ll_report_error != null && ll_report_error.getVisibility() == View.VISIBLE) {
                            popUtil.showAtLocation(ll_report_error, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                        }

                    }

                }

                @Override
                public void onFinish() {
                    if (popUtil != null) {
                        popUtil.dismiss();
                    }
                }
            }.start();
            // a horizontal swipe on the popup stops the countdown and closes it
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            y = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float endx = event.getX();
                            float abs = Math.abs(endx - x);
                            // Down at x=100 then a move to 116 gives 16, which closes the popup; a
                            // move to 110 gives 10 and does nothing. Returning false leaves the
                            // touch to the popup's own handling.
                            if (abs >= 15.0F) {
                                // Cancelling first stops a later onTick from showing the
                                // just-dismissed popup again.
                                countDownTimer.cancel();
                                if (popUtil != null) {
                                    popUtil.dismiss();
                                }
                                return false;
                            }

                            break;
                        case MotionEvent.ACTION_UP:
                            break;

                    }
                    return false;
                }
            });
        }
    }

    float x, y;
    private JpushPopUtil popUtil;
    /**
     * Replaced on every push event; the touch interceptor cancels whichever timer the field holds
     * at that moment.
     */
    public CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onMessageEvent never receives push
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_error;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup's window from outliving the activity it is attached to.
        if (popUtil != null) {
            popUtil.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras; a missing newsTitle or newsId stays null and is
        // sent as null in the commit map.
        bundle = getIntent().getExtras();
        newsTitle = bundle.getString("newsTitle");
        newsId = bundle.getString("newsId");
        setClickListener();
    }

    private void setClickListener() {
        rg_report_error.setOnCheckedChangeListener(this);
        ll_back.setOnClickListener(this);
        bt_report_error_commit.setOnClickListener(this);
        iv_report_error_close.setOnClickListener(this);

    }

    @Override
    protected void getData() {
        //先取缓存，再取服务端新数据
        showCach();
        // Must run before getErrorListData, because that request reads getErrorParamMap.
        initParams();
        getErrorListData();

    }

    private void showCach() {
        //从缓存中取String类型的键值对
        if (!TextUtils.isEmpty(ACache.get(this).getAsString(UrlTranferUtil.getFinalUrl(Urls.ERRORTYPELIST)))) {
            String service2 = ACache.get(this).getAsString(UrlTranferUtil.getFinalUrl(Urls.ERRORTYPELIST));
            Log.e("service2", service2);
            ReportErrorListBean reportErrorListBean = GsonUtil.fromToJson(service2, ReportErrorListBean.class);
            for (int i = 0; i < reportErrorListBean.getErrarr().size(); i++) {
                RadioButton rb = new RadioButton(context);
                rb.setButtonDrawable(R.mipmap.report_error_uncheck);
                rb.setMinimumHeight(50);
                rb.setPadding(20, 0, 0, 0);
                // Each entry's errmsg becomes one button's text, and that text is what
                // commitCotent later submits as errType.
                rb.setText(reportErrorListBean.getErrarr().get(i).getErrmsg());
                rb.setTextSize(18);
                rb.setTextColor(getResources().getColor(R.color.black_33));
                rg_report_error.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void initParams() {
        getErrorParamMap = new HashMap<>();
        getErrorParamMap.put("appId", Constants.APPID);
        getErrorParamMap.put("language", Utils.getLanguageType());
        getErrorParamMap.put("localName", Urls.LOCALNAME);
    }

    private void getErrorListData() {
        LogUtils.error("error==" + UrlTranferUtil.getFinalUrl(Urls.ERRORTYPELIST));
        RetrofitClient.getInstance(this).
                createBaseApi().getReportErrorList(UrlTranferUtil.getFinalUrl(Urls.ERRORTYPELIST), getErrorParamMap, new Subscriber<ReportErrorListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ReportErrorListBean reportErrorListBean) {
                String service2 = new Gson().toJson(reportErrorListBean);
                //存入缓存中，做成键值对，key为url
                ACache.get(ReportErrorActivity.this).put(UrlTranferUtil.getFinalUrl(Urls.ERRORTYPELIST), service2);
                LogUtils.error("errorreport===" + service2);
                // Clearing first keeps the cached buttons from being duplicated by the fresh list;
                // it also drops any choice made before the response arrived.
                rg_report_error.removeAllViews();
                for (int i = 0; i < reportErrorListBean.getErrarr().size(); i++) {
                    RadioButton rb = new RadioButton(context);
                    rb.setButtonDrawable(R.mipmap.report_error_uncheck);
                    rb.setMinimumHeight(50);
                    rb.setPadding(20, 0, 0, 0);
                    rb.setText(reportErrorListBean.getErrarr().get(i).getErrmsg());
                    rb.setTextSize(18);
                    rb.setTextColor(getResources().getColor(R.color.black_33));
                    rg_report_error.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    private void initCommitErrorParamMap() {
        commitErrorParamMap = new HashMap<>();
        //错误类型
        commitErrorParamMap.put("errType", error_type);
        commitErrorParamMap.put("errorContent", error_content);
        commitErrorParamMap.put("newsTitle", newsTitle);
        commitErrorParamMap.put("newsId", newsId);
        //安卓系统版本
        commitErrorParamMap.put("equipmentVer", Build.VERSION.RELEASE);
        commitErrorParamMap.put("appVer", String.valueOf(DeviceUtil.getVersionName(context)));
        commitErrorParamMap.put("appId", Constants.APPID);
        commitErrorParamMap.put("language", Utils.getLanguageType());
        commitErrorParamMap.put("localName", Urls.LOCALNAME);
    }

    private void getCommitErrorData() {
        Log.e("testerror",commitErrorParamMap.toString());
        RetrofitClient.getInstance(this).
                createBaseApi().postReportError(UrlTranferUtil.getFinalUrl(Urls.ERRORCOMPLAIN), commitErrorParamMap, new Subscriber<CommitReportErrorBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context,getResources().getString(R.string.report_error_fail),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommitReportErrorBean commitReportErrorBean) {
                LogUtils.error("commiterror==" + new Gson().toJson(commitReportErrorBean));
                // Only a success flag shows the toast and closes the screen; any other reply
                // leaves the form open without a message.
                if (commitReportErrorBean.isSuccess()) {
                    Toast.makeText(context,getResources().getString(R.string.report_error_success),Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked-id argument is not used; every child is scanned and given the checked or
        // unchecked icon, so exactly the selected button shows the checked drawable. The cast
        // holds because only RadioButtons are ever added to the group.
        int numChildren = rg_report_error.getChildCount();
        for (int j = 0; j < numChildren; j++) {
            RadioButton rb = (RadioButton) rg_report_error.getChildAt(j);
            if (rb.isChecked()) {
                rb.setButtonDrawable(R.mipmap.report_error_ischeck);
            } else {
                rb.setButtonDrawable(R.mipmap.report_error_uncheck);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_report_error_commit:
                commitCotent();
                break;
            case R.id.iv_report_error_close:
                // The close icon also posts CloseActivityEvent so other subscribers can close as
                // well, whereas the back area only finishes this screen.
                EventBus.getDefault().post(new CloseActivityEvent());
                finish();
                break;
        }
    }

    private void commitCotent() {
        int numChildren = rg_report_error.getChildCount();
        // Stops at the first checked child; a RadioGroup allows at most one.
        for (int j = 0; j < numChildren; j++) {
            RadioButton rb = (RadioButton) rg_report_error.getChildAt(j);
            if (rb.isChecked()) {
                error_type = rb.getText().toString();
                break;
            }
        }
        error_content = et_report_error_content.getText().toString();
        //判断报错理由是否为空
        if (TextUtils.isEmpty(error_type)) {
            ZgToast.showToast(getResources().getString(R.string.report_error_reason));
            return;
        } else {
            initCommitErrorParamMap();
            getCommitErrorData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting popUtil to null makes a still-running timer's onTick and onFinish do nothing, so
        // the popup cannot reappear after the pause.
        if (popUtil!=null){
            popUtil.dismiss();
            popUtil=null;
        }
    }
}
