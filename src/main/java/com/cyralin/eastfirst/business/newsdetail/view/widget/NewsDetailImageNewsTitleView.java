/*
 * Builds the title bar shown over an image news detail page. It inflates a fixed layout and sends
 * every button to one click listener, which forwards the tap to host-supplied listener interfaces.
 * The host calls public setters to restyle the bar as the page scrolls, as the theme changes, or
 * as comments open and close. A rightward swipe on the root layout longer than a third of the
 * screen width is reported through the finish listener. loadRewardInfo starts a fetch through
 * EastMarkDataProvider, and its EastMarkInfoTask shows the reward button on completion only when
 * the status, the reward flag and a set reward listener all allow it.
 */
package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.nineoldandroids.view.ViewHelper;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfo;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkCentreInfoData;
import com.cyralin.eastfirst.business.eastmark.data.provider.EastMarkDataProvider;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;

/**
 * It implements OnTouchListener only to measure horizontal swipes on the root layout.
 */
public class NewsDetailImageNewsTitleView extends LinearLayout implements View.OnTouchListener{
    private View titleBar;
    private Context context;
    private RelativeLayout rootLayout;
    private ImageView backImage;
    private ImageView configImage;
    private CircleImageView authorImage;
    private ProgressBar progressBar;
    private NewsDetailTitleListener titleListener;
    private DfhPersonCenterListener dfhListener;
    protected LinearLayout functionArea;
    /**
     * touchStartX holds the raw X of the latest ACTION_DOWN. screenWidth is read once in initView,
     * in pixels, and sets the swipe threshold.
     */
    private int touchStartX, screenWidth;
    private TitleBarFinishListener finishListener;
    private EastMarkDataProvider eastMarkProvider;
    private RewardClickListener rewardListener;
    /**
     * Kept so the retry after a token refresh queries the same url.
     */
    private String newsUrl;
    private TopNewsInfo topNews;

    private TextView backText;
    private TextView closeText;
    private TextView titleText;
    private TextView commentNumText;
    private TextView rewardText;

    public NewsDetailImageNewsTitleView(Context context) {
        super(context);
        initView(context);
    }

    public NewsDetailImageNewsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Does nothing unless both views were found in the layout.
     */
    public void setBackAlpha(float alpha) {
        if (backImage != null && backText != null){
            backImage.setAlpha(alpha);
            backText.setAlpha(alpha);
        }
    }

    public void setTitleBackgroundColor(int color){
        if (titleBar != null)
        titleBar.setBackgroundColor(color);
    }

    /**
     * Runs from both constructors. The layout is inflated with attachToRoot true, so calling this
     * again adds a second copy of it as another child.
     */
    public void initView(Context context){
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_new_detail_image_news_title, this,true);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        backImage = (ImageView) findViewById(R.id.back);
        backText = (TextView) findViewById(R.id.tv_titlebar_back);
        closeText = (TextView) findViewById(R.id.tv_titlebar_close);
        titleText = (TextView) findViewById(com.facebook.R.id.title);
        commentNumText = (TextView) findViewById(R.id.tv_titlebar_commentNum);
        // The comment count starts hidden. It only appears through setCommentNum,
        // setCommentNumVisible, setCommentMode or updateTitleBarStyle.
        commentNumText.setVisibility(GONE);
        configImage = (ImageView) findViewById(R.id.iv_titlebar_config);
        functionArea = (LinearLayout) findViewById(R.id.functionAreaLayout);
        progressBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);
        titleBar = findViewById(R.id.title_bar);
        rewardText = (TextView) findViewById(R.id.tv_reward);
        authorImage = (CircleImageView) findViewById(R.id.iv_dfh_author_image);
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        // Measured once at construction in pixels, so the swipe threshold does not follow later
        // rotations.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // onTouch returns true for every action, so the root consumes each touch that reaches it.
        rootLayout.setOnTouchListener(NewsDetailImageNewsTitleView.this);

        // All six controls share one listener, which dispatches on the view id.
        backImage.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        closeText.setOnClickListener(clickListener);
        configImage.setOnClickListener(clickListener);
        commentNumText.setOnClickListener(clickListener);
        authorImage.setOnClickListener(clickListener);

        // Users at level 3 or above get the close button. For others it keeps whatever visibility
        // the layout declares.
        if (UserManager.getInstance().getLevel() > 2) {
            closeText.setVisibility(VISIBLE);
        }

    }

    /**
     * Uses GONE, so the hidden root takes no space; hideTitleBar instead uses INVISIBLE on the
     * bar.
     */
    public void setRootVisible(boolean show){
        if (show){
            rootLayout.setVisibility(VISIBLE);
            return;
        }
        rootLayout.setVisibility(GONE);
    }


    /**
     * Restyles only the comment count and the reward button. The rest of the bar's colours come
     * from updateTitleBarStyle.
     */
    public void applyTheme(){
        if (AppConfig.isNightMode){
            commentNumText.setBackgroundResource(R.drawable.title_comment_num_night);
            rewardText.setTextColor(getContext().getResources().getColor(R.color.main_blue_night));
            rewardText.setBackgroundResource(R.drawable.bg_shape_corner25_redstroke_night);
        }else{
            commentNumText.setBackgroundResource(R.drawable.title_comment_num);
            rewardText.setTextColor(getContext().getResources().getColor(R.color.red_color));
            rewardText.setBackgroundResource(R.drawable.bg_shape_corner25_redstroke);
        }
    }

    /**
     * Two styles are possible. Reaching the top gives a themed opaque bar with the close button
     * forced on and the count and more button hidden. Otherwise the bar gets a dark background
     * with light icons.
     */
    public void updateTitleBarStyle(boolean isReachTop, boolean isZeroCount, int scrollY, int contentHeight) {
        if (isReachTop) {
            closeText.setVisibility(VISIBLE);
            commentNumText.setVisibility(GONE);
            configImage.setVisibility(GONE);
            if (AppConfig.isNightMode) {
                titleBar.setBackgroundColor(getResources().getColor(R.color.layout_bg_night_color));
                backImage.setImageResource(R.drawable.back_title_night);
                backText.setTextColor(getResources().getColor(R.color.text_color6));
                closeText.setTextColor(getResources().getColor(R.color.text_color6));
            } else {
                titleBar.setBackgroundColor(getResources().getColor(R.color.bottom_comment_bar_background));
                backImage.setImageResource(R.drawable.back_news_deile_title_bay);
                backText.setTextColor(getResources().getColor(R.color.text_color5));
                closeText.setTextColor(getResources().getColor(R.color.text_color5));
            }
        } else {
            // Not at the top: the same dark background is used in day and night mode.
            titleBar.setBackgroundColor(getResources().getColor(R.color.layout_bg_night_color));
            backImage.setImageResource(R.drawable.icon_news_back);
            backText.setTextColor(getResources().getColor(R.color.detail_divider_day));
            if (UserManager.getInstance().getLevel() > 2) {
                closeText.setVisibility(VISIBLE);
                closeText.setTextColor(getResources().getColor(R.color.detail_divider_day));
            } else {
                closeText.setVisibility(GONE);
            }
            titleText.setVisibility(GONE);
            // The count is only changed once the scroll passes the content height. For example,
            // scrollY 800 over contentHeight 600 with comments shows it and reapplies the theme.
            // scrollY 400 leaves its visibility as it was.
            if (scrollY > contentHeight) {
                if (!isZeroCount) {
                    commentNumText.setVisibility(VISIBLE);
                    applyTheme();
                } else {
                    commentNumText.setVisibility(GONE);
                }
            }
            // In this branch the more button is always shown and its icon is reset to
            // icon_news_more.
            configImage.setVisibility(VISIBLE);
            configImage.setImageResource(R.drawable.icon_news_more);
        }
    }

    /**
     * The comments open: the count and the settings button go; closed: they come back, the count
     * when there are more comments than the threshold.
     */
    public void setCommentMode(boolean commentOpen, boolean hasAuthor, int commentCount, int threshold) {
        configImage.setVisibility(commentOpen ? GONE : VISIBLE);
        // The comparison is strict. With threshold 0, a count of 5 shows the badge and a count of
        // 0 hides it. An open comment section always hides it.
        commentNumText.setVisibility(!commentOpen && commentCount > threshold ? VISIBLE : GONE);
    }

    /**
     * The text is only written when isTop is true, so a false call hides the old text without
     * clearing it.
     */
    public void setTitle(boolean isTop, String title) {
        if (isTop) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        } else {
            titleText.setVisibility(GONE);
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, so content below does not shift.
     */
    public void hideTitleBar(){
        if (titleBar != null) titleBar.setVisibility(INVISIBLE);
    }

    public void showTitleBar(){
        if (titleBar != null) titleBar.setVisibility(VISIBLE);
    }

    /**
     * A null or empty url falls back to the default avatar. The same drawable is also handed to
     * ImageLoader as its placeholder.
     */
    public void setAuthorImage(boolean haveData, String url){
        if (haveData){
            authorImage.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(url)){
                ImageLoader.display(context, authorImage, url, R.drawable.image_user_default);
            }else{
                authorImage.setImageResource(R.drawable.image_user_default);
            }
        }else{
            authorImage.setVisibility(GONE);
        }
    }

    /**
     * Without a url or news info, no request is made and the reward button is left as it is. The
     * provider is created once and reused. Each call builds a new task, and earlier requests are
     * not cancelled here.
     */
    public void loadRewardInfo(String url, TopNewsInfo topNewsInfo){
        if (TextUtils.isEmpty(url) || topNewsInfo == null){
            return;
        }
        newsUrl = url;
        topNews = topNewsInfo;
        EastMarkInfoTask eastMarkInfoTask = new EastMarkInfoTask();
        if (eastMarkProvider == null) {
            eastMarkProvider = new EastMarkDataProvider();
        }
        eastMarkProvider.eastMarkInfo(context, newsUrl, eastMarkInfoTask);
    }

    /**
     * Fades the more, back and close controls together. The title text, comment count and reward
     * button keep their alpha.
     */
    private void setTitltBarAlpha(float alpha) {
        ViewHelper.setAlpha(configImage, alpha);
        ViewHelper.setAlpha(backImage, alpha);
        ViewHelper.setAlpha(backText, alpha);
        ViewHelper.setAlpha(closeText, alpha);
        ViewHelper.setAlpha(closeText, alpha);
    }


    public void showFunctionArea(){
        functionArea.setVisibility(VISIBLE);
    }

    public void hideFunctionArea(){
        functionArea.setVisibility(GONE);
    }

    public void setLoadingProgressBarVisibility(int visibility){
        progressBar.setVisibility(View.GONE);
    }

    public void setLoadingProgressBarProgress(int progress){
        // The value goes straight to ProgressBar, which clamps it to the range 0 to its max.
        progressBar.setProgress(progress);
    }

    public void hideCommentNum(){
        if (commentNumText != null){
            commentNumText.setVisibility(GONE);
        }
    }

    /**
     * The text is set only for a non-zero count. A zero count hides the view and keeps its old
     * text.
     */
    public void setCommentNum(boolean isZeroCount, String num){
        if (commentNumText != null) {
            if (!isZeroCount){
                commentNumText.setVisibility(VISIBLE);
                commentNumText.setText(num);
            }else{
                commentNumText.setVisibility(GONE);
            }
        }
    }

    /**
     * Visible only when isReachTop is true and there are comments. The displayed number is not
     * changed here.
     */
    public void setCommentNumVisible(boolean isReachTop, boolean isZeroComment) {
        if (commentNumText != null) {
            if (!isReachTop || isZeroComment) {
                commentNumText.setVisibility(GONE);
            } else {
                commentNumText.setVisibility(VISIBLE);
            }
        }
    }

    public void setNewsDetailTitleViewListener(NewsDetailTitleListener listener){
        this.titleListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Example: with screenWidth 1080 the threshold is 360. A touch down at x 100 and up at x
        // 500 gives dis 400, so onFinish fires. Leftward swipes give a negative dis and are
        // ignored.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int)motionEvent.getRawX();
                break;
            // Below the threshold, ACTION_UP falls through to default. Other actions, such as
            // cancel, leave touchStartX for the next down to overwrite.
            case MotionEvent.ACTION_UP:
                int touchEndX = (int)motionEvent.getRawX();
                int dis = touchEndX - touchStartX;
                if (dis > screenWidth/3){
                    if(finishListener != null){
                        finishListener.onFinish();
                    }
                    break;
                }
            default:
                break;
        }
        return true;
    }

    public void setTitleBarOnTouchFinshListener(TitleBarFinishListener listener){
        this.finishListener = listener;
    }

    public void setClickEnterDfhPersonCenterListener(DfhPersonCenterListener listener){
        this.dfhListener = listener;
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * exists when initView attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                case R.id.tv_titlebar_back:
                    if (titleListener != null) {
                        titleListener.onBackClick();
                    }
                    break;
                case R.id.tv_titlebar_close:
                    // Close finishes activities through ActivityUtils2 directly; no host listener
                    // is consulted.
                    ActivityUtils2.finishAll(context);
                    break;
                case R.id.tv_titlebar_commentNum:
                    if (titleListener != null){
                        titleListener.onCommentNumClick();
                    }
                    break;
                case R.id.iv_dfh_author_image:
                    if (dfhListener != null){
                        dfhListener.onAuthorClick();
                    }
                    break;
                case R.id.iv_titlebar_config:
                    if (titleListener != null){
                        titleListener.onConfigClick();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each callback fires from a click on the main thread, and only if the host set a listener.
     */
    public interface NewsDetailTitleListener{
        /**
         * 点击返回的响应
         */
        void onBackClick();

        /**
         * 点击评论数量的响应
         */
        void onCommentNumClick();

        /**
         * 点击更多按钮的响应
         */
        void onConfigClick();

    }

    /**
     *  点击东方号作者头像进入作者主页的点击响应
     */
    public interface DfhPersonCenterListener{
        void onAuthorClick();
    }

    /**
     * Fired only by the rightward swipe in onTouch.
     */
    public interface TitleBarFinishListener{
        void onFinish();
    }

    public void setRewardClickedListener(RewardClickListener listener){
        this.rewardListener = listener;
    }

    /**
     * Receives the reward data captured when the fetch completed, plus the tapped view.
     */
    public interface RewardClickListener{
        /**
         *  打赏点击响应
         */
        void onRewardClick(final EastMarkCentreInfoData data, View view);
    }

    /**
     * An inner class, so it reads and writes this view's fields: provider, url, reward button and
     * listeners.
     */
    class EastMarkInfoTask extends ApiSubscriber {

        /**
         * Written by handleInfo and read by onCompleted. The retry reuses this instance, so the
         * newest result replaces the old one.
         */
        EastMarkCentreInfo centreInfo;

        @Override
        public boolean doInBackground(Object data) {
            return handleInfo((EastMarkCentreInfo)data);
        }

        /**
         * Always returns true, whatever the keystatus.
         */
        public boolean handleInfo(EastMarkCentreInfo result){
            centreInfo = result;
            if (centreInfo != null && centreInfo.getKeystatus() == 0){
                //keystatus 为 0 时先等待回调，拿到非空结果后重新查询
                Subscriber subscriberCallback = new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object data) {
                        String userId = (String)data;
                        onLoginSuccess(userId);
                    }

                    public void onLoginSuccess(String userId){
                        if (!TextUtils.isEmpty(userId)){
                            // Reuses this task, so a retried result with keystatus 0 starts
                            // another refresh in turn.
                            eastMarkProvider.eastMarkInfo(context, newsUrl, EastMarkInfoTask.this);
                        }
                    }
                };
                LoginManager.getInstance().refreshToken(subscriberCallback);
            }
            return true;
        }

        @Override
        public void onCompleted() {
            // Only status 1 with non-null data can change the reward button. Any other result
            // leaves it as it was.
            if (centreInfo!= null && centreInfo.getStatus() == 1){
                final EastMarkCentreInfoData data = centreInfo.getData();
                if (data!= null){
                    // The string comparison puts a null isreward into the else branch, and so does a
                    // host that set no reward listener.
                    if ("1".equals(centreInfo.getData().getIsreward()) && rewardListener != null){
                        //可以打赏
                        rewardText.setVisibility(VISIBLE);
                        // A new click listener replaces the previous one on each successful
                        // completion.
                        rewardText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rewardListener.onRewardClick(data, v);
                            }
                        });
                    }else{
                        rewardText.setVisibility(GONE);
                    }
                }
            }

        }

        /**
         * Errors are ignored, so the reward button keeps its previous visibility.
         */
        @Override
        public void onError(Throwable e) {

        }

    }
}
