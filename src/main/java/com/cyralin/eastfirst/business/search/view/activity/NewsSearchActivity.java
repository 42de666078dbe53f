/*
 * Hosts a HotWordSearchView inside the content layout and wires the activity's search bar, edit
 * box, search button and mic icon to it. onCreate picks the day or night theme before inflating,
 * reads the from, type, key and catagory extras, builds the views, and then branches on from. When
 * from is 4 the view is set up for a category search with the keyboard forced visible. Otherwise
 * the title bar and search bar are hidden, and the view either searches the passed keyword or
 * loads hot words. Voice results arrive through voiceListener and are appended to the edit text
 * when recognition finishes, and later resumes post a keyboard-hide task that onDestroy removes
 * from the handler.
 */
package com.cyralin.eastfirst.business.search.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.search.view.widget.HotWordSearchView;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.VoiceRecognizeCallback;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.VoiceRecognizeHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;

public class NewsSearchActivity extends BaseActivity {

    public static final int MODE_A = 21;
    public static final int MODE_B = 31;
    public static final int MODE_C = 41;
    /**
     * Taken from the "from" extra, default 0; the value 4 selects the category-search branch in
     * onCreate.
     */
    int from;
    int type;
    HotWordSearchView searchView;
    LinearLayout contentLayout;
    View searchBar;
    InputMethodManager inputMethodManager;
    TextView searchButton;
    EditText searchEdit;
    TitleInfo titleInfo;
    /**
     * readIntentExtras overwrites this initial "" with getStringExtra, which returns null when the
     * "key" extra is absent.
     */
    String keyword = "";
    private ImageView micImage;
    /**
     * Latest payload from voiceListener.onResult; it is cleared before each recognition start and
     * in onPause and onDestroy, so onFinish never appends text from an earlier session.
     */
    private Object voiceResult;
    private LinearLayout searchBarLayout;
    /**
     * Delay in milliseconds for the second, handler-posted run of hideKeyboardTask.
     */
    private final static int DEFAULT_REQUEST_DELAY = 100;
    /**
     * A single shared instance, so that onDestroy can remove exactly this runnable from the
     * handler.
     */
    Runnable hideKeyboardTask = new Runnable() {

        @Override
        public void run() {
            hideKeyboard();
        }
    };
    private InputMethodManager hideInputMethodManager;
    private Handler handler;
    /**
     * Stays false until the first onResume, so the keyboard is hidden only on later resumes.
     */
    private boolean resumed = false;
    private TitleBar titleBar;
    private VoiceRecognizeCallback voiceListener = new VoiceRecognizeCallback() {
        @Override
        public void onResult(Object o) {
            // Any payload is kept for onFinish; String payloads are also passed to
            // CommentDialogPresenter.setVoiceText right away.
            voiceResult = o;
            if (o instanceof String) {
                CommentDialogPresenter.setVoiceText((String) o);
            }
        }

        @Override
        public void onFinish(Object o) {
            // Appends the last String result to whatever is already typed; for example, "abc" plus
            // a voice result of "def" becomes "abcdef", with the cursor placed at 6 by
            // setSelection.
            EditText ed = searchEdit;
            String original = "";
            if (ed != null && ed.getText() != null) {
                original = ed.getText().toString();
            }
            if (voiceResult != null && voiceResult instanceof String) {
                String voice = (String) voiceResult;
                String newText = original + voice;
                ed.setText(newText);
                ed.setSelection(newText.length());
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be applied before setContentView so that the inflated views use its
        // attributes.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_sub_search);
        } else {
            setTheme(R.style.day_sub_search);
        }

        setContentView(R.layout.activity_newssearch);
        // Extras are read first because initViews puts keyword into the hint and
        // unregisterEventBusOnce uses it as the title.
        readIntentExtras();
        initViews();
        unregisterEventBusOnce();
        searchView = new HotWordSearchView(this);
        ResourceUtils.setStatusBar(this);

        // setup runs before applyTheme and before the view is added to contentLayout.
        searchView.setup(from, type);

        searchView.applyTheme();
        searchView.backButton.setVisibility(View.VISIBLE);

        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        searchView.setLayoutParams(params);
        contentLayout.addView(searchView);
        // Category mode keeps the title bar and search bar visible and hands the activity's search
        // button and TitleInfo to the view.
        if (from == 4) {
            searchView.initCategorySearch();
            searchView.setSearchBtn(searchButton);
            searchView.setCatagory(titleInfo);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
            searchBar.setVisibility(View.GONE);
            // TextUtils.isEmpty is true for both null and "", so a missing "key" extra falls
            // through to refreshHotWords.
            if (!TextUtils.isEmpty(keyword)) {
                searchView.keyword = keyword;
                searchView.setToSearch(searchView.keyword);
            } else {
                searchView.refreshHotWords();
            }
        }
        // Attaches all listeners; it must run after searchView exists because it dereferences
        // searchView.backButton.
        readWakeAppType();

    }

    /**
     * Shows the back arrow with keyword as the title; the second left button appears only when the
     * user level is above 2.
     */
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
        searchView.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (from == 4) {
                }
                // The button toggles on its label. If the trimmed label equals the literal, the
                // edit text is committed as the keyword and searched, and the hot words are
                // hidden. Otherwise the edit box is cleared, page 2 is shown, and hasSearched is
                // reset.
                if ("搜索".equals(searchButton.getText().toString().trim())) {
                    saveSearchText();
                    searchView.search(searchView.keyword);
                    searchView.showHotWords(false);
                } else {
                    searchEdit.setText("");
                    searchView.showPage(2);
                    searchView.hasSearched = false;
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send and search actions run the same commit-and-search as the button.
                // Returning false lets the default editor-action handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    saveSearchText();
                    searchView.search(searchView.keyword);
                    searchView.showHotWords(false);
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit resets the label to the search literal, so the next button tap searches
                // instead of clearing.
                searchButton.setText("搜索");
                // Empty text returns to page 2. Non-empty text shows page 7 and filters the
                // suggestion adapter when one exists.
                if (TextUtils.isEmpty(s.toString())) {
                    searchView.showPage(2);
                    searchView.hasSearched = false;
                } else {
                    searchView.showPage(7);
                    if (searchView.suggestionAdapter != null) {
                        searchView.suggestionAdapter.getFilter().filter(s.toString());
                    }
                }

            }
        });

        micImage.setVisibility(View.GONE);
        micImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recognition starts only if the helper reports that it can recognize. voiceResult
                // is cleared first so that onFinish sees only this session's result.
                if (VoiceRecognizeHelper.getInstance().canRecognize(context)) {
                    voiceResult = null;
                    VoiceRecognizeHelper.getInstance().startRecognize(context, voiceListener);
                }


            }
        });
    }

    private void saveSearchText() {
        // Trims surrounding whitespace; for example, "  news " is stored as "news".
        searchView.keyword = searchEdit.getText().toString().trim();
    }

    private void readIntentExtras() {
        from = getIntent().getIntExtra("from", 0);
        type = getIntent().getIntExtra("type", 0);
        keyword = getIntent().getStringExtra("key");
        // The cast is applied to whatever getSerializableExtra returns, so a missing extra gives
        // null.
        titleInfo = (TitleInfo) getIntent().getSerializableExtra("catagory");
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The global current-activity reference is set before super.onResume runs.
        AppConfig.currentActivity = this;
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        // Skipped on the first resume, which lets the forced-visible keyboard of category mode
        // appear on first display.
        if (resumed) {
            scheduleHideKeyboard();
        }
        resumed = true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onNotifyMessage(NotifyMsgEntity msg) {
        super.onNotifyMessage(msg);
        int code = msg.getCode();
        // Codes 17 and 11 trigger a re-theme. On API 11 and later, recreate reruns onCreate, which
        // reads AppConfig.isNightMode again. On older APIs only searchView.applyTheme is run.
        if (code == 17 ||
                code == 11) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                recreate();
            } else {

                searchView.applyTheme();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Drops any pending result, detaches the comment view and stops recognition, so nothing is
        // appended while the activity is paused.
        voiceResult = null;
        VoiceRecognizeHelper.getInstance().setCommentView((CommentDialogPresenter.CommentView) null);
        VoiceRecognizeHelper.getInstance().stop();
    }

    private void initViews() {
        searchBar = findViewById(R.id.searchbar);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        searchBarLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchButton = (TextView) findViewById(R.id.btn_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.setHint("搜索" + keyword + "相关资讯");
        micImage = (ImageView) findViewById(R.id.img_mic);
        if (AppConfig.isNightMode) {
            micImage.setImageResource(R.drawable.voice_rec_mic_in_search_night);
            // Builds a rounded background with a radius of 30 dp converted to pixels; only the
            // colour differs between night and day.
            GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(getResources().getColor(R.color.color_292929), ResourceUtils.dip2px(30));
            searchBarLayout.setBackgroundDrawable(drawable);
        } else {
            micImage.setImageResource(R.drawable.voice_rec_mic_in_search_day);
            GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(getResources().getColor(R.color.color_f4f4f4), ResourceUtils.dip2px(30));
            searchBarLayout.setBackgroundDrawable(drawable);
        }
    }

    private void scheduleHideKeyboard() {
        // Hides the keyboard twice: once through the decor view after pending UI work, and again
        // 100 ms later through the handler. Only the handler copy is removed in onDestroy.
        getWindow().getDecorView().post(hideKeyboardTask);
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(hideKeyboardTask, DEFAULT_REQUEST_DELAY);
    }

    private void hideKeyboard() {
        if (hideInputMethodManager == null) {
            hideInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // A window token is needed, so nothing is hidden when no view has focus.
        if (getCurrentFocus() != null) {
            hideInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // Resetting resumed and removing the delayed task keeps hideKeyboard from running after
        // destruction.
        resumed = false;
        if (handler != null) {
            handler.removeCallbacks(hideKeyboardTask);
            handler = null;
        }
        voiceResult = null;
        VoiceRecognizeHelper.getInstance().stop();
        super.onDestroy();
    }

}
