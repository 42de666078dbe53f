package com.cyralin.eastfirst.common.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Feedback: the user's words and a way to reach them go to the server, which keeps them; the
 * title bar's right button opens the common problems page.
 */
public class OfflineFeedbackActivity extends BaseActivity {
    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(AppConfig.isNightMode ? R.style.account_parent_night : R.style.account_parent_day);
        setContentView(R.layout.activity_offline_feedback);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.feedback));
        titleBar.setRightBtnText(getString(R.string.common_problem));
        titleBar.showRightBtn(true);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(OfflineFeedbackActivity.this, FeedbackCommonProblemActivity.class)
                        .putExtra("url", ApiUrls.commonProblemUrl));
            }
        });
        contentEdit = findViewById(R.id.et_content);
        contactEdit = findViewById(R.id.et_contact);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ResourceUtils.showToast(getString(R.string.feedback_empty));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("content", content);
        fields.put("contact", contactEdit.getText().toString().trim());
        fields.put("accid", LoginHelper.getInstance(this).getAccid());
        fields.put("ime", DeviceInfo.getIme());
        ServiceFactory.create(ApiService.class).post(ApiUrls.feedbackUrl, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    body.close();
                    ResourceUtils.showToast(getString(R.string.feedback_sent));
                    finish();
                }, error -> ResourceUtils.showToast(getString(R.string.load_network_error_no_refresh)));
    }
}
