/*
 * Collects user feedback and posts it to the feedback endpoint: a type picked from three
 * checkboxes that act as one choice, a required text, an optional contact, and pictures chosen
 * through a grid that onClickItem limits to five in total. On submit the form is read into fields,
 * the picture list is copied into a PhotoInfo, the inputs are cleared and the request is sent. A
 * failure puts the text and pictures back. A success with pictures stamps the PhotoInfo with the
 * returned group number and hands it to a bound upload service. Push messages that arrive over
 * EventBus show a timed popup while the screen is in the foreground.
 */
package cn.prireno.toutiao.ui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.FeedbackBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.feedbackaddimage.GridViewAdapter;
import cn.prireno.toutiao.feedbackaddimage.PictureSelectorConfig;
import cn.prireno.toutiao.feedbackaddimage.PlusImageActivity;
import cn.prireno.toutiao.inferface.FeedbackDeletePicCallBack;
import cn.prireno.toutiao.inferface.SelectPicCallBack;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.NetworkUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.activities.uploadMain.httppost.TouSuUploadService;
import cn.prireno.toutiao.ui.activities.uploadUtils.FileBean;
import cn.prireno.toutiao.ui.activities.uploadUtils.PhotoInfo;
import cn.prireno.toutiao.ui.views.FeedBackGridView;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.DeviceUtil;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.params.HttpParams;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, SelectPicCallBack, FeedbackDeletePicCallBack {

    private JpushPopUtil popUtil;
    float x, y; //推送浮标点击位置坐标
    /**
     * Static, so it is shared by all instances. True lets a submit proceed. A submit that carries
     * pictures sets it false, and within this class only the request's onError sets it back to
     * true.
     */
    public static boolean uploadImage = true;//判断上传开关
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.cb_use_question)
    CheckBox cb_use_question;
    @BindView(R.id.cb_funtion_suggestion)
    CheckBox cb_funtion_suggestion;
    @BindView(R.id.cb_other)
    CheckBox cb_other;
    @BindView(R.id.et_feedback_content)
    EditText et_feedback_content;
    @BindView(R.id.et_feedback_phone)
    EditText et_feedback_phone;
    @BindView(R.id.ll_feedback_commit)
    LinearLayout ll_feedback_commit;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;

    private String appVer;
    private String contact;
    private String content;
    private String equipment;
    private int fileCount;
    private String operatingVer;
    private String opnType;

    private FeedBackGridView gridView;
    private GridViewAdapter mGridViewAddImgAdapter;
    private Context mContext;
    /**
     * Paths shown in the picture grid. The adapter is built on this same list, so changes here
     * need notifyDataSetChanged.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Starts true, so the first back press takes the branch that hides delete marks and finishes.
     */
    private boolean isShowDelete = true;
    private Handler handler;


    ArrayList<String> feedbackImageList = new ArrayList<String>();
    HttpParams feedbackAllParamMap = null;
    HashMap<String, String> feedbackParamMap = null;
    public CountDownTimer countDownTimer;
    /**
     * Assigned only in MyConn.onServiceConnected, so it stays null until the bind made in initView
     * connects.
     */
    private TouSuUploadService.MyBinder mBinder = null;
    private FileBean mSelectedBean = null;
    public ArrayList<FileBean> mSelectedBeanList = null;
    private final Long limitSize = 52428800L;
    private PhotoInfo mSelectedPhotoInfo = null;//缓存待上传的图片信息

    /**
     * Runs on the main thread for each video item posted to EventBus. Any popup already shown is
     * dismissed first, and a new one is built only when this screen is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean videoBean) {
        if (popUtil != null) {
            if (popUtil.isShowing()) {
                popUtil.dismiss();
            }
        }
        if (ForegroundUtils.isForeground(FeedBackActivity.this)) {
            popUtil = new JpushPopUtil(context, videoBean, 5);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            // Ticks every 1000 ms for Constants.COUNTSECONDS ms. Each tick shows the popup at the
            // top of ll_feedback while that view is visible, and onFinish dismisses it. onPause
            // nulls popUtil, which makes later ticks do nothing.
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null) {
                        if (ll_feedback != null && ll_feedback.getVisibility() == View.VISIBLE) {
                            popUtil.showAtLocation(ll_feedback, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);//每隔1秒显示popupwidow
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
            // A horizontal drag of 15 px or more from the touch-down point stops the timer and
            // closes the popup. Returning false leaves the touch to the popup's normal handling.
            // Example: down at x=100 and a move to x=116 dismisses, while a move to x=110 does
            // not.
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    int action = motionEvent.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (Math.abs(motionEvent.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null) {
                                    popUtil.dismiss();
                                }
                            }
                            break;
                    }

                    return false;
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by unregister in onDestroy. Without this registration onMessageEvent receives
        // nothing.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null) {
            popUtil.dismiss();
        }
        EventBus.getDefault().unregister(this);
        // Pairs with the bindService in initView. Because the service was also started with
        // startService, Android keeps it running after this unbind.
        unbindService(mConn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {

        handler = new Handler();
        // The connection object must exist before bindService, and onDestroy unbinds this same
        // object.
        mConn = new MyConn();

        Intent service = new Intent(this, TouSuUploadService.class);
        bindService(service, mConn, BIND_AUTO_CREATE);

        // Starting as well as binding means the service's life does not end with this activity's
        // binding.
        startService();

        gridView = (FeedBackGridView) findViewById(R.id.gridView);
        mContext = FeedBackActivity.this;
        SpannableString ss = new SpannableString(getResources().getString(R.string.my_feedback_phone_hint));//定义hint的值  
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp  
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_feedback_phone.setHint(new SpannedString(ss));//一定要进行转换,否则属性会消失  



        // The grid and its adapter must exist before cleanText or any result callback touches
        // mGridViewAddImgAdapter.
        initGridView();
        setClickListener();
    }

    /**
     * 设置点击事件
     */
    private void setClickListener() {
        ll_back.setOnClickListener(this);
        cb_use_question.setOnClickListener(this);
        cb_funtion_suggestion.setOnClickListener(this);
        cb_other.setOnClickListener(this);
        ll_feedback_commit.setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {
            case R.id.ll_back:
                finish();
                break;
            // The three checkboxes behave as one choice. Each branch unchecks the other two and
            // forces the clicked one on, so clicking a box that is already checked leaves it
            // checked instead of clearing the type.
            case R.id.cb_use_question:
                cb_other.setChecked(false);
                cb_funtion_suggestion.setChecked(false);
                cb_use_question.setChecked(true);
                break;
            case R.id.cb_funtion_suggestion:
                cb_other.setChecked(false);
                cb_use_question.setChecked(false);
                cb_funtion_suggestion.setChecked(true);
                break;
            case R.id.cb_other:
                cb_use_question.setChecked(false);
                cb_funtion_suggestion.setChecked(false);
                cb_other.setChecked(true);
                break;
            case R.id.ll_feedback_commit:
                // With no network the click is ignored without any message.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    return;
                }
                // The form is read and the picture list copied before validation and before
                // cleanText, because cleanText empties the inputs and mPicList, and onError
                // restores from these saved copies.
                initUploadText();
                createPhotoInfo();
                if (isDataOK(context)) {//判断上传数据
                    // While the flag is false, a previous submit with pictures has not been reset.
                    // Only a busy toast shows and the form is kept.
                    if (uploadImage) {
                        if (mSelectedPhotoInfo.paths != null && mSelectedPhotoInfo.paths.size() != 0) {
                            uploadImage = false;
                        } else {
                            uploadImage = true;
                        }
                        // The form is cleared before the request returns, and a failure refills
                        // it.
                        cleanText();
                        commitFeedback();
                    } else {
                        Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.feedback_net_busy), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    String feedbackContent;
    String feedbackType;
    String feedbackPhone;

    /**
     * If several boxes were checked, the order here decides: cb_funtion_suggestion first, then
     * cb_use_question, then cb_other. The empty type arises only when none is checked, which
     * isDataOK then rejects.
     */
    private void initUploadText() {
        if (cb_funtion_suggestion.isChecked()) {
            feedbackType = cb_funtion_suggestion.getText().toString();
        } else if (cb_use_question.isChecked()) {
            feedbackType = cb_use_question.getText().toString();
        } else if (cb_other.isChecked()) {
            feedbackType = cb_other.getText().toString();
        } else {
            feedbackType = "";
        }
        feedbackContent = et_feedback_content.getText().toString();
        feedbackPhone = et_feedback_phone.getText().toString();
    }


    /**
     * 清空输入框
     */
    private void cleanText() {
        et_feedback_content.setText("");
        et_feedback_phone.setText("");
        mPicList.clear();
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    /**
     * 提交上传意见反馈
     */
    private void commitFeedback() {
        initFeedbackParamMap();
        getFeedbackData();
    }

    /**
     * 初始化GridView
     */
    private void initGridView() {
        // Both trailing arguments are this activity, which implements SelectPicCallBack and
        // FeedbackDeletePicCallBack.
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList, this,FeedBackActivity.this);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position);  //点已选图片看大图；加号格由自己的点击处理
            }
        });
    }

    /**
     * 查看大图
     */
    private void viewPluImg(int position) {
        // The viewer gets the full list and the tapped index. Request code 10 is matched in
        // onActivityResult, where a result code of 11 replaces the grid's list with the returned
        // one.
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }


    public void selectPic(int num) {
        PictureSelectorConfig.initMultiConfig(this, num);
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter(List<LocalMedia> lPath) {
        // Appends each picked file's path after the existing ones. The notify call runs once per
        // item, so an empty result notifies nothing.
        for (int i = 0; i < lPath.size(); i++) {
            mPicList.add(lPath.get(i).getPath());
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 with RESULT_OK is read as a picture-selector result, and its items are
        // appended to the grid.
        if (requestCode == 188 && resultCode == RESULT_OK) {

            List<LocalMedia> lPath = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(lPath);

        }

        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> tList = data.getStringArrayListExtra("img_list");
            // mPicList is cleared and refilled rather than reassigned, which keeps the list object
            // that was handed to the adapter.
            mPicList.clear();
            mPicList.addAll(tList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除
     */
    private void delete(int position) {
        ArrayList<String> list = new ArrayList<>();
        // Outside delete mode nothing is removed, and the copy below rebuilds mPicList with the
        // same contents in the same order.
        if (isShowDelete) {
            mPicList.remove(position);
        }
        list.addAll(mPicList);
        mPicList.clear();
        mPicList.addAll(list);
    }

    @Override
    public void onBackPressed() {
        // When the flag is true, delete marks are switched off on the adapter before the screen
        // closes. Otherwise the default back handling runs.
        if (isShowDelete) {
            isShowDelete = false;
            mGridViewAddImgAdapter.setIsShowDelete(false);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickItem() {
        // Five is the picture limit: at five the request is ignored, and otherwise only the
        // remaining slots are asked for. Example: with 2 pictures, selectPic(3) is called.
        if(mPicList.size()==5){

            Log.e("test1111","1111");

        }else{
            Log.e("test1111","2222");
            selectPic(5-mPicList.size());
        }
    }

    @Override
    public void onDeleteItem(int position) {
        // Delete mode is turned on before removing, because delete removes only while this flag is
        // true.
        isShowDelete = true;
        mGridViewAddImgAdapter.setIsShowDelete(true);
        // Positions at or past the end of mPicList remove nothing.
        if (position < mPicList.size()) {
            delete(position);
            Log.i("------>", "进来了么");
            // A new adapter built on the same mPicList replaces the old one in the grid.
            mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList, this,FeedBackActivity.this);
            gridView.setAdapter(mGridViewAddImgAdapter);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
        // Set again so the flag reaches the adapter created above, not only the one it replaced.
        mGridViewAddImgAdapter.setIsShowDelete(isShowDelete);
    }

    private void initFeedbackParamMap() {
        // A fresh map is built for each submit. Its values come from the fields initUploadText
        // filled, and fileCount comes from the picture copy. Example: three pictures give
        // fileCount "3", and none give "0".
        feedbackParamMap = new HashMap<>();
        feedbackParamMap.put("opnType", feedbackType);
        feedbackParamMap.put("content", feedbackContent);
        feedbackParamMap.put("contact", feedbackPhone);
        feedbackParamMap.put("equipment", "android");
        feedbackParamMap.put("operatingVer", Build.VERSION.RELEASE);
        feedbackParamMap.put("appVer", String.valueOf(DeviceUtil.getVersionName(context)));
        feedbackParamMap.put("appId", Constants.APPID);
        feedbackParamMap.put("language", Utils.getLanguageType());
        feedbackParamMap.put("localName", Urls.LOCALNAME);
        if (mSelectedPhotoInfo.paths != null && mSelectedPhotoInfo.paths.size() != 0) {
            feedbackParamMap.put("fileCount", mSelectedPhotoInfo.paths.size() + "");
        } else {
            feedbackParamMap.put("fileCount", "0");
        }
    }

    private void getFeedbackData() {

        Log.e("commit==", feedbackType + "===" + feedbackContent + "===" + feedbackPhone + "===");
        // The endpoint URL passes through UrlTranferUtil first, and the result arrives through the
        // rx Subscriber below.
        RetrofitClient.getInstance(mContext).createBaseApi().postFeedback(UrlTranferUtil.getFinalUrl(Urls.OPINIONADD), feedbackParamMap, new Subscriber<FeedbackBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The submit cleared the form: its text and pictures come back, to be sent again.
                uploadImage = true;
                et_feedback_content.setText(feedbackContent);
                et_feedback_phone.setText(feedbackPhone);
                // The saved paths are appended, so any pictures picked after the failed submit
                // stay ahead of the restored ones.
                mPicList.addAll(mSelectedPhotoInfo.paths);
                mGridViewAddImgAdapter.notifyDataSetChanged();
                Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.report_error_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(FeedbackBean feedbackBean) {
                LogUtils.error("feedback===" + new Gson().toJson(feedbackBean));
                Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.already_commit_pic_finish), Toast.LENGTH_SHORT).show();

                // Pictures are uploaded only after the text part succeeds. The returned group
                // number is put on the copy, which then goes to the service's queue. The field is
                // then cleared so the same record is not queued again.
                if (mSelectedPhotoInfo != null && mSelectedPhotoInfo.paths.size() > 0) {
                    Log.e("startpara111===", mSelectedPhotoInfo.groupNum + "==" + mSelectedPhotoInfo.paths.get(0));
                    mSelectedPhotoInfo.groupNum = feedbackBean.getGroupNum() + "";
                    mBinder.addQueue(mSelectedPhotoInfo);
                    mSelectedPhotoInfo = null;
                }
            }
        });
    }

    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The binder is cast to the service's MyBinder type. onServiceDisconnected leaves the
            // reference as it was.
            mBinder = (TouSuUploadService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private MyConn mConn;


    private void startService() {
        Intent intent = new Intent(this, TouSuUploadService.class);
        startService(intent);
    }


    private void createPhotoInfo() {

        // Builds the pending upload record with status "0" and the grid's current paths.
        mSelectedPhotoInfo = new PhotoInfo();
        mSelectedPhotoInfo.status = "0";
        // A separate list rather than mPicList itself, so cleanText's clear does not empty the
        // paths about to be counted and uploaded.
        ArrayList<String> paths = getImageViewPath();
        mSelectedPhotoInfo.paths = paths;
    }


    private ArrayList<String> getImageViewPath() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < mPicList.size(); i++) {
            result.add(mPicList.get(i));
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the popup dismissed and dropped here, a timer that is still ticking finds null and
        // shows nothing after the screen leaves the foreground.
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }

    private void addToDownload() {
        // Queues the pending record once and clears it. With nothing pending, only a toast shows.
        if (mSelectedPhotoInfo != null) {
            mBinder.addQueue(mSelectedPhotoInfo);
            mSelectedPhotoInfo = null;
        } else {
            Toast.makeText(FeedBackActivity.this, "3333kong", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isDataOK(Context context) {
        // A type and non-empty content are required, and the contact is optional. The content
        // checked is the value initUploadText saved, so that call must run first.
        if (!cb_other.isChecked() && !cb_funtion_suggestion.isChecked() && !cb_use_question.isChecked()) {
            Toast.makeText(context, getResources().getString(R.string.input_feedback_choice_type), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(feedbackContent)) {
            Toast.makeText(context, getResources().getString(R.string.input_feedback_content), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
