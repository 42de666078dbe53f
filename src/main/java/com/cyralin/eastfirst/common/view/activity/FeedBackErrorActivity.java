/*
 * Lets a user report what is wrong with a news item, or with a comment when the from_comment extra
 * is set. It fetches a list of reason labels and shows them as checkable rows between a header and
 * a footer; the footer holds a free-text box and a submit button. Loading starts in onCreate and
 * its reply arrives in errorContentCallback, which calls showErrorItems to fill errorItems. Row
 * clicks toggle those items and enable the button, and onClick serialises the checked labels into
 * commitContent for submitFeedback to send. Comment reports need a login, so LoginActivity is
 * started and onActivityResult resumes the same submission.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.google.gson.Gson;
import com.cyralin.common.base.BaseSubscriber;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.presenter.CommentSubmitter;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.ErrorContentModel;
import com.cyralin.eastfirst.common.domain.model.FeedBackErrorInfo;
import com.cyralin.eastfirst.common.presentation.adapter.ErrorInfoAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackErrorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by readIntentExtras; EXTRA_FROM_COMMENT switches the whole screen
     * between comment reporting and news reporting.
     */
    public static final String EXTRA_NEWS_INFO = "newsInfo";

    public static final String EXTRA_FROM_COMMENT = "from_comment";

    public static final String EXTRA_COMMENT_ROWKEY = "comment_rowkey";

    /**
     * Request code for the login screen; onActivityResult matches on it to resume a pending
     * comment report.
     */
    public static final int REQUEST_LOGIN = 1;

    /**
     * The only message handled by handler: it focuses the free-text box and raises the keyboard.
     */
    private static final int MSG_SHOW_KEYBOARD = 0;

    private TitleBar titleBar;

    private ListView listView;

    private EditText contentEdit;

    /**
     * Inflated in unregisterEventBusOnce but attached to listView only once a non-empty reason
     * list arrives.
     */
    private View headerView;

    private View footerView;

    private Button commitButton;

    private ErrorInfoAdapter adapter;

    private LightProgressDialog progressDialog;

    /**
     * Backing list shared with the adapter; item i sits at list position i + 1 because the header
     * takes position 0.
     */
    private List<FeedBackErrorInfo> errorItems = new ArrayList<>();

    private TopNewsInfo newsInfo;

    private String type;

    private String index;

    private boolean fromComment;

    /**
     * Identifier of the reported comment, passed to CommentSubmitter; null when the extra is
     * absent.
     */
    private String commentRowkey;

    /**
     * JSON array of the checked labels, built in onClick; kept as a field so onActivityResult can
     * resend it after login.
     */
    private String commitContent;

    /**
     * Counts token refreshes after a stat of "0"; the limit of one sends a second "0" reply to the
     * failure branch.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views pick up the day or
        // night style.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_feedback_error);
        } else {
            setTheme(R.style.day_feedback_error);
        }
        setContentView(R.layout.activity_feed_back_error);
        // Extras must be read before the views are set up, because fromComment decides the title
        // text and whether the free-text box is shown.
        readIntentExtras();
        unregisterEventBusOnce();
        readIntentExtras();
        loadErrorContent();
    }

    private void unregisterEventBusOnce() {
        readWakeAppType();
        listView = (ListView) findViewById(R.id.listview_does);
        // Header and footer are inflated without a parent; showErrorItems later adds them as list
        // rows.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.head_feed_back_error, null);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.foot_feed_back_error, null);
        contentEdit = (EditText) footerView.findViewById(R.id.edit_content);
        // Comment reports carry only the checked labels, so the free-text box is hidden.
        if (fromComment) {
            contentEdit.setVisibility(View.GONE);
        }
        commitButton = (Button) footerView.findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
    }

    private void readWakeAppType() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                ScreenUtils.hideSoftInput(FeedBackErrorActivity.this);
                onBackPressed();
            }
        });
        titleBar.showLeftSecondBtn(true);
        titleBar.showTitelText(true);
        if (fromComment) {
            titleBar.setTitelText(ResourceUtils.getString(R.string.feedback_error_comment));
        } else {
            titleBar.setTitelText(ResourceUtils.getString(R.string.feedback_error));
        }
    }

    private void readIntentExtras() {
        // Any failure here is caught and logged, for example getExtras returning null when the
        // screen opens without extras. The fields then keep their defaults (newsInfo null,
        // fromComment false), and submitFeedback later does nothing.
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            newsInfo = (TopNewsInfo) extras.getSerializable(EXTRA_NEWS_INFO);
            type = extras.getString("type");
            index = extras.getString("index");
            fromComment = extras.getBoolean(EXTRA_FROM_COMMENT);
            commentRowkey = extras.getString(EXTRA_COMMENT_ROWKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadErrorContent() {
        showProgress();
        ErrorContentModel errorContentModel = new ErrorContentModel(this);
        // The string argument selects the reason set: "comment" for comment reports, the literal
        // text "null" otherwise; the reply lands in errorContentCallback.
        if (fromComment) {
            errorContentModel.getErrorContent(errorContentCallback, "comment");
        } else {
            errorContentModel.getErrorContent(errorContentCallback, "null");
        }
    }


    private void submitFeedback() {
        // Without newsInfo nothing is sent and no message is shown.
        if (newsInfo != null) {
            if (fromComment) {
                // Comment reports require a logged-in user; otherwise the login screen opens and
                // onActivityResult retries with the same commitContent.
                if (LoginHelper.getInstance(this).isLogin()) {
                    showProgress();
                    new CommentSubmitter(this, newsInfo, index, type, null)
                            .submit(commentRowkey, newsInfo.getTopic(), commitContent, new CommitCallback(this, null));
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                }
            } else {
                showProgress();
                // News reports send the checked labels plus the trimmed free text; commitCallback
                // handles the reply.
                new ErrorContentModel(this).submitErrorContent(
                        commitCallback, newsInfo, type, index, commitContent, contentEdit.getText().toString().trim());
            }
        }
    }

    /**
     * Result handler for comment reports. It passes a null dialog to ProgressCallback and closes
     * the activity's own progressDialog itself in each outcome.
     */
    private class CommitCallback extends ProgressCallback {

        public CommitCallback(Context context, Dialog dialog) {
            super(context, dialog);
        }

        @Override
        public boolean onSuccess(Object user) {
            dismissProgress();
            MToast.showToast(FeedBackErrorActivity.this,
                    R.string.commit_success, Toast.LENGTH_SHORT);
            // Only a success closes the screen; the failure and error paths leave it open so the
            // user can submit again.
            finish();
            return true;
        }

        @Override
        public boolean onFailure() {
            dismissProgress();
            MToast.showToast(FeedBackErrorActivity.this,
                    R.string.review_error, Toast.LENGTH_SHORT);
            return true;
        }

        @Override
        public boolean onError(String msg) {
            dismissProgress();
            MToast.showToast(FeedBackErrorActivity.this, msg,
                    Toast.LENGTH_SHORT);
            return true;
        }
    }

    /**
     * Each label becomes an unchecked FeedBackErrorInfo. A null or empty list leaves the screen
     * with no rows, header or footer.
     */
    private void showErrorItems(List<String> errorList) {
        try {
            if (errorList != null && errorList.size() > 0) {
                errorItems.clear();
                for (int i = 0; i < errorList.size(); i++) {
                    FeedBackErrorInfo errorInfo = new FeedBackErrorInfo();
                    errorInfo.setContent(errorList.get(i));
                    errorInfo.setChecked(false);
                    errorItems.add(errorInfo);
                }
                // Passing false as isSelectable keeps header and footer clicks away from
                // itemClickListener, so the clicks it receives are for label rows.
                listView.addHeaderView(headerView, null, false);
                listView.addFooterView(footerView, null, false);
                adapter = new ErrorInfoAdapter(FeedBackErrorActivity.this, errorItems);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(itemClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the delayed focus and keyboard request for the free-text box posted from
     * itemClickListener; any failure is logged and ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_KEYBOARD:
                    try {
                        // Focusability is switched on before requestFocus so the box can take
                        // focus and the keyboard can be shown for it.
                        contentEdit.setFocusable(true);
                        contentEdit.setFocusableInTouchMode(true);
                        contentEdit.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Subtracting one skips the header row: with labels A, B, C, clicking position 1
            // toggles A.
            FeedBackErrorInfo feedback = errorItems.get(position -1);
            feedback.setChecked(!feedback.getChecked());
            // The button first gets its disabled look, then the loop re-enables it at the first
            // checked item. So it ends enabled exactly when at least one label is checked.
            commitButton.setEnabled(false);
            commitButton.setTextColor(Color.parseColor("#aaaaaa"));
            commitButton.setBackgroundResource(
                    AppConfig.isNightMode ? R.drawable.bg_commit_btn_false_night : R.drawable.bg_commit_btn_false_day);
            for (int i = 0; i < errorItems.size(); i++) {
                if (errorItems.get(i).getChecked()) {
                    commitButton.setEnabled(true);
                    commitButton.setTextColor(Color.parseColor("#ffffff"));
                    commitButton.setBackgroundResource(
                            AppConfig.isNightMode ? R.drawable.bg_commit_btn_true_night : R.drawable.bg_commit_btn_true_day);
                    break;
                }
            }
            // The adapter gets the same list back so the toggled check state redraws.
            adapter.updateData(errorItems);
            // position equals the list size only for the last label; with three labels, the last
            // row is position 3. Checking it schedules the keyboard 200 ms later, and any pending
            // request is removed first so rapid clicks yield one.
            if (position == errorItems.size() && feedback.getChecked()) {
                handler.removeMessages(MSG_SHOW_KEYBOARD);
                handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 200);
            }
        }
    };

    private Callback<FeedBackErrorInfo> errorContentCallback = new Callback<FeedBackErrorInfo>() {
        @Override
        public void onResponse(Call<FeedBackErrorInfo> call, Response<FeedBackErrorInfo> response) {
            // The dialog is closed before the reply is inspected, so the token refresh and refetch
            // below run without it.
            dismissProgress();
            if (response != null) {
                FeedBackErrorInfo reviewInfo = response.body();
                // A stat of "0" starts one token refresh and then a refetch into this same
                // callback. retryCount caps this, so a second "0" reply reaches the final else
                // branch.
                if (reviewInfo != null && "0".equals(reviewInfo.getStat()) && retryCount < 1) {
                    LoginManager.getInstance().refreshToken(new BaseSubscriber<String>(){
                        @Override
                        public void onCompleted() {
                            ErrorContentModel model = new ErrorContentModel(getApplicationContext());
                            if (fromComment) {
                                model.getErrorContent(errorContentCallback, "comment");
                            } else {
                                model.getErrorContent(errorContentCallback, "null");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                            MToast.showToast(FeedBackErrorActivity.this, R.string.review_error, Toast.LENGTH_SHORT);
                        }
                    });
                    // Incremented as soon as the refresh is started, before its result arrives.
                    retryCount ++;
                }
                else if (reviewInfo != null && "1".equals(reviewInfo.getStat())) {// 成功
                    // If the server sends no comment reasons, a built-in set of eight labels is
                    // shown instead.
                    if (fromComment) {
                        if (reviewInfo.getComment() == null) {
                            List<String> commentList = new ArrayList<String>();
                            commentList.add("广告营销");
                            commentList.add("色情低俗");
                            commentList.add("地域攻击");
                            commentList.add("人身攻击");
                            commentList.add("诈骗骚扰");
                            commentList.add("谣言");
                            commentList.add("反动");
                            commentList.add("其他");
                            showErrorItems(commentList);
                        } else {
                            showErrorItems(reviewInfo.getComment());
                        }
                    } else {
                        // News reports have no built-in fallback; missing data only shows a toast.
                        if (reviewInfo.getData() == null) {
                            MToast.showToast(FeedBackErrorActivity.this, R.string.get_content_fail, Toast.LENGTH_SHORT);
                        } else {
                            showErrorItems(reviewInfo.getData());
                        }
                    }
                } else { // 失败
                    // Any other body, including null or a repeated "0", clears the stored login
                    // state before the error toast.
                    LoginManager.getInstance().clearLoginState();
                    MToast.showToast(FeedBackErrorActivity.this, R.string.get_content_fail, Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onFailure(Call<FeedBackErrorInfo> call, Throwable t) {
            dismissProgress();
            MToast.showToast(FeedBackErrorActivity.this, R.string.review_error, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Result handler for news reports: stat "1" closes the screen, while any other body leaves it
     * open with a failure toast.
     */
    private Callback<FeedBackErrorInfo> commitCallback = new Callback<FeedBackErrorInfo>() {
        @Override
        public void onResponse(Call<FeedBackErrorInfo> call, Response<FeedBackErrorInfo> response) {
            dismissProgress();
            // A null response only closes the progress dialog, with no message.
            if (response != null) {
                FeedBackErrorInfo reviewInfo = response.body();
                if (reviewInfo != null && "1".equals(reviewInfo.getStat())) {
                    MToast.showToast(FeedBackErrorActivity.this, R.string.commit_success, Toast.LENGTH_SHORT);
                    finish();
                } else {
                    MToast.showToast(FeedBackErrorActivity.this, R.string.commit_fail, Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onFailure(Call<FeedBackErrorInfo> call, Throwable t) {
            dismissProgress();
            MToast.showToast(FeedBackErrorActivity.this, R.string.review_error, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Creates the dialog lazily; because dismissProgress drops it, each show after a dismiss
     * builds a new one.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-open dialog so it does not outlive the activity window.
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checked labels are collected in list order and serialised with Gson as a JSON array;
            // checking the first and third of A, B, C gives ["A","C"].
            case R.id.btn_commit:
                List<String> commitList = new ArrayList<String>();
                for (int i = 0; i < errorItems.size(); i++) {
                    if (errorItems.get(i).getChecked()) {
                        commitList.add(errorItems.get(i).getContent());
                    }
                }
                commitContent = new Gson().toJson(commitList);
                ScreenUtils.hideSoftInput(FeedBackErrorActivity.this);
                submitFeedback();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the login request. If the user came back still logged out, nothing is sent
        // and the screen stays as it was.
        if (requestCode == REQUEST_LOGIN) {
            LoginHelper loginHelper = LoginHelper.getInstance(this);
            if (loginHelper.isLogin()) {
                showProgress();
                // newsInfo is non-null here because submitFeedback starts the login screen only
                // after that check.
                new CommentSubmitter(this, newsInfo, index, type, null)
                        .submit(commentRowkey, newsInfo.getTopic(), commitContent, new CommitCallback(this, null));
            }
        }
    }
}
