/*
 * Hosts a SearchTabView in the content layout using the same theming and extra-reading sequence as
 * the single-list search activity. The title bar and search bar are always hidden, and from is
 * only passed to the view's setup. Tab switches go through tabSelectListener, which reports online
 * time and then updates the inherited pageName. Each resume moves the statistics scene from main
 * to search. When ActivityUtils2.mode is 1, the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.cyralin.eastfirst.business.search.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.statistics.EventStatistics;
import com.cyralin.eastfirst.business.applog.listener.TabSelectListener;
import com.cyralin.eastfirst.business.search.view.widget.SearchTabView;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;

public class NewsSearchTabActivity extends BaseActivity {

    int from;
    int type;
    SearchTabView searchTabView;
    LinearLayout contentLayout;
    View searchBar;
    InputMethodManager inputMethodManager;
    TextView searchButton;
    EditText searchEdit;
    TitleInfo titleInfo;
    String keyword = "";
    private InputMethodManager inputMethodManager2;
    private Handler handler;
    /**
     * Stays false until the first onResume; later resumes schedule hideKeyboardTask.
     */
    private boolean resumed = false;
    private TitleBar titleBar;
    private final static int DEFAULT_REQUEST_DELAY = 100;
    Runnable hideKeyboardTask = new Runnable() {

        @Override
        public void run() {
            hideKeyboard();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConfig.isNightMode) {
            setTheme(R.style.night_sub_search);
        } else {
            setTheme(R.style.day_sub_search);
        }

        setContentView(R.layout.activity_newssearch);
        // Extras are read before initViews and unregisterEventBusOnce because both use keyword.
        readIntentExtras();
        initViews();
        unregisterEventBusOnce();
        searchTabView = new SearchTabView(this);
        // The listener is attached before setup and applyTheme run on the view.
        searchTabView.setOnTabSelectListener(tabSelectListener);
        ResourceUtils.setStatusBar(this);

        searchTabView.setup(from, type);
        searchTabView.applyTheme();

        searchTabView.backButton.setVisibility(View.VISIBLE);

        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        searchTabView.setLayoutParams(params);
        contentLayout.addView(searchTabView);

        titleBar.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        // A null or empty keyword loads hot words; otherwise the view searches the keyword
        // immediately.
        if (!TextUtils.isEmpty(keyword)) {
            searchTabView.keyword = keyword;
            searchTabView.setToSearch(searchTabView.keyword);
        } else {
            searchTabView.refreshHotWords();
        }

        searchTabView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Registration is conditional on mode 1, and onDestroy checks the same condition before
        // unregistering.
        if (ActivityUtils2.mode == 1) {
            ActivityUtils2.register(this);
        }
    }

    private TabSelectListener tabSelectListener = new TabSelectListener() {

        @Override
        public void onTabSelected(int pageId) {
            // reportOnlineTime runs while pageName still names the previous tab. Only then is the
            // start time reset to now and pageName updated; for example, selecting tab 3 reports
            // the old tab's time and then sets "3".
            reportOnlineTime();
            setLastResumeTime(System.currentTimeMillis());
            switch (pageId) {
                // -1 clears pageName. 0 to 4 map to their digit strings, and any other id leaves
                // pageName unchanged.
                case -1:
                    pageName = null;
                    break;

                case 0:
                    pageName = "0";
                    break;

                case 1:
                    pageName = "1";
                    break;

                case 2:
                    pageName = "2";
                    break;

                case 3:
                    pageName = "3";
                    break;

                case 4:
                    pageName = "4";
                    break;

                default:
                    break;
            }
        }
    };

    private void unregisterEventBusOnce() {
        titleBar = (TitleBar) findViewById(R.id.mTitle);
        titleBar.showLeftImgBtn(true);
        titleBar.setTitelText(keyword);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        }
    }

    private void readWakeAppType() {

        // Copies the trimmed edit-box text into the view's keyword.
        searchTabView.keyword = searchEdit.getText().toString().trim();
    }

    private void readIntentExtras() {
        from = getIntent().getIntExtra("from", 0);
        type = getIntent().getIntExtra("type", 0);
        keyword = getIntent().getStringExtra("key");
        titleInfo = (TitleInfo) getIntent().getSerializableExtra("catagory");
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        AppConfig.currentActivity = this;
        super.onResume();
        // Every resume exits the main scene and enters the search scene.
        EventStatistics.exitScene(EventStatistics.SCENE_MAIN);
        EventStatistics.enterScene(EventStatistics.SCENE_SEARCH);
        MobclickAgent.onResume(this);
        if (resumed) {
            scheduleShowKeyboard();
        }
        resumed = true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onNotifyMessage(NotifyMsgEntity msg) {
        super.onNotifyMessage(msg);
        int code = msg.getCode();
        if (code == 17 ||
                code == 11) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                recreate();
            } else {

                searchTabView.applyTheme();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        searchBar = findViewById(R.id.searchbar);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        searchButton = (TextView) findViewById(R.id.btn_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.setHint("搜索" + keyword + "相关资讯");
    }

    private void scheduleShowKeyboard() {
        // Runs hideKeyboardTask twice: once through the decor view and again after
        // DEFAULT_REQUEST_DELAY through the handler. Only the handler copy is removed in
        // onDestroy.
        getWindow().getDecorView().post(hideKeyboardTask);
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(hideKeyboardTask, DEFAULT_REQUEST_DELAY);
    }

    private void hideKeyboard() {
        if (inputMethodManager2 == null) {
            inputMethodManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Without a focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null) {
            inputMethodManager2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        resumed = false;
        if (handler != null) {
            handler.removeCallbacks(hideKeyboardTask);
            handler = null;
        }
        if (ActivityUtils2.mode == 1) {
            ActivityUtils2.unregister(this);
        }
        super.onDestroy();
    }

}
