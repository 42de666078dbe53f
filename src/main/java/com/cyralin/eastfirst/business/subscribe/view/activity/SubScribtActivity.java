/*
 * Screen for one subscription channel, with a title-bar button that subscribes or unsubscribes. It
 * shows the channel's article list, or an image list for the beauty channel. onCreate reads the
 * SubscribtCatalogInfo and source code from the intent, builds the title bar and creates the
 * SubscribePresenter, then finds the views and asks the presenter for the first page. The
 * presenter reports back through SubscribeContract.View methods such as onLoadFinished and
 * setPageState, which switch between the loading/error panel and the list. Status images load on a
 * worker thread and are handed to uiHandler, and scrolling fades the title bar in.
 */
package com.cyralin.eastfirst.business.subscribe.view.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.animation.view.ViewAlphaUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.newsdetail.presentation.view.helper.ListExposureHelper;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.search.presentation.adapter.NewsAdapter;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.subscribe.presentation.contract.SubscribeContract;
import com.cyralin.eastfirst.business.subscribe.presentation.contract.impl.SubscribePresenter;
import com.cyralin.eastfirst.business.subscribe.data.model.SubscribtCatalogInfo;
import com.cyralin.eastfirst.business.subscribe.data.model.SubscribtGetBonusModel;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.ReportHelper;
import com.cyralin.eastfirst.common.domain.model.BeautyInfo;
import com.cyralin.eastfirst.common.domain.model.SimpleHttpResposeEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.presentation.adapter.BeautyAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.StartupUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SubScribtActivity extends BaseActivity implements AbsListView.OnScrollListener ,SubscribeContract.View{
    /**
     * The STATE_ values are page states for setPageState and also the Message.what codes that
     * LoadDrawableTask sends to uiHandler, so they must stay distinct.
     */
    public final static int STATE_IDLE = 2;
    /**
     * 状态--加载完成
     */
    public final static int STATE_LOADED = 3;
    /**
     * 状态--搜索中
     */
    public final static int STATE_LOADING = 4;
    /**
     * 状态--无网络
     */
    public final static int STATE_NETWORK_ERROR = 5;
    /**
     * 状态--无数据
     */
    public final static int STATE_NO_RESULT = 6;

    public final static int DEFAULT_PAGE_SIZE = 100;

    /**
     * fromSource is compared against the literals 0, 1, 2 and 4. The value 4 has no constant here;
     * it sends a reward request on subscribe and reports with code 18.
     */
    public final static int FROM_DEFAULT = 0;
    public final static int FROM_SECONDARY = 1;
    public final static int FROM_TERTIARY = 2;

    private TitleBar titleBar;
    TextView loadingText;
    ImageView loadingImage;
    View rootView;


    View contentView; //正文内容View

    XListView newsListView;
    private NewsAdapter newsAdapter;
    private BeautyAdapter beautyAdapter;
    private ListExposureHelper<NewsSearchInfo.NewsData> listHelper;

    /**
     * Copied from catalogInfo in initFromIntent and empty until then, so the title bar must be
     * built after that call.
     */
    String catalogTitle ="";
    String catalogImg ="";
    NewsSearchInfo searchInfo;
    /*页面来源，4 时订阅后领取奖励*/
    int fromSource;

    /**底层频道对象**/
    SubscribtCatalogInfo catalogInfo;


    /*searchFlag 0 搜索*/
    int searchFlag;


    String pendingTitle = "";
    String pendingImg = "";
    String pendingType = "";
    /**是否已开始加载**/
    boolean initialized = false;



    /**
     * 订阅按钮标志
     */
    private int subscribeState = 0; //是否已经订阅 0 未订阅 1 已订阅
    /**
     * 已订阅频道
     */
    private List<TitleInfo> subscribedTitles = new ArrayList<TitleInfo>();
    private StringBuffer titleBuffer = new StringBuffer();
    /**
     * 主频道
     */
    String maintypeName="";

    private SubscribeContract.Presenter presenter;

    @Override
    public void setPresenter(SubscribeContract.Presenter presenter){
        bindPresenter(presenter);
    }


    boolean loadingMore = false;
    /**
     * canSubscribe is false for the beauty channel and for a channel already subscribed when the
     * screen opened; while unsubscribed, taps then do nothing, and unsubscribe() turns it back on
     * except on the beauty channel.
     */
    boolean canSubscribe = true;

    /**
     * Order matters here. initFromIntent fills catalogInfo, catalogTitle and subscribeState, which
     * unregisterEventBusOnce uses for the title bar and the presenter takes in its constructor.
     * readWakeAppType needs presenter set because it calls presenter.loadData.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConfig.isNightMode) {
            setTheme(R.style.subScribtActivity_night);
        } else {
            setTheme(R.style.subScribtActivity_day);
        }
        setContentView(R.layout.activity_subscribt);
        ResourceUtils.setStatusBar(this);
        initFromIntent();//意图
        unregisterEventBusOnce();

        presenter = new SubscribePresenter(this, catalogInfo, fromSource);
        presenter.start();


        readWakeAppType();
        onViewsReady();
    }

    @Override
    public void onViewsReady() {

    }


    /**
     * 检查订阅状态
     */
    @Override
    public void checkSubscribedState() {
        //判断是否订阅
        for (int i = 0; i < subscribedTitles.size(); i++) {
            // Only a name match sets the state to 1; with no match subscribeState keeps its value,
            // so this method never clears it.
            if (subscribedTitles.get(i).getName().equals(catalogTitle)){
                subscribeState=1;
                updateSubscribeButton();
                break;
            }
        }
    }

    /**
     * 根据当前状态来标记订阅按钮
     */
    @Override
    public void updateSubscribeButton() {
        // subscribeState 0 means not subscribed and shows the subscribe label; any other value
        // shows the cancel label.
        if (subscribeState == 0) {
            titleBar.setRightBtnText(getString(R.string.subscription));
        } else {
            titleBar.setRightBtnText(getString(R.string.cancel));
        }
    }

    /**
     * Resets the local state and button to unsubscribed and cancels the channel's offline
     * download. It then reports code 18 for source 4 or 17 for any other source, with "0" marking
     * an unsubscribe; for example source 2 reports 17.
     */
    @Override
    public void unsubscribe(){
        subscribeState = 0;
        canSubscribe = !getResources().getString(R.string.channel_name_meinv).equals(catalogTitle);
        int index = ResourceUtils.indexOfTitle(subscribedTitles, catalogTitle);
        // Cancels only for a position above 0 that lies inside the list, passing the type stored
        // on that TitleInfo.
        if (index > 0 && subscribedTitles.size() > index) {
            TitleInfo titleInfo = subscribedTitles.get(index);

            OffLineDownloadManager.getInstance().cancelDownload(catalogTitle,
                    titleInfo.getType());

        }
        titleBar.setRightBtnText(getString(R.string.subscription));
        if(this.fromSource==4){
            ReportHelper.report(18, catalogTitle, "0", maintypeName);
        } else if (this.fromSource == 0) {
            ReportHelper.report(17, catalogTitle, "0", maintypeName);
        }else {
            ReportHelper.report(17, catalogTitle, "0", maintypeName);
        }
    }

    /**
     * Requires the "subcatalog" extra, whose title, image and main type fill the fields used
     * later. subscribedTitles gets a snapshot of the channel manager's list at this moment, and
     * later checks and the news adapter use that snapshot.
     */
    @Override
    public void initFromIntent() {
        fromSource = getIntent().getIntExtra("from", 0);

        catalogInfo = (SubscribtCatalogInfo) getIntent().getSerializableExtra("subcatalog");
        catalogTitle = catalogInfo.getTitle();
        catalogImg = catalogInfo.getImg();
        maintypeName = StringUtils2.toTypeName(catalogInfo.getMaintype());

        if(ChannelDataManager2.getInstance().getSubscribed() != null){
            subscribedTitles.addAll(ChannelDataManager2.getInstance().getSubscribed());
        }

        // A TitleInfo carrying only the name is the probe for the manager's isSubscribed check and
        // for the contains check on the snapshot; the contains check relies on TitleInfo equality.
        TitleInfo info= new TitleInfo();
        info.setName(catalogInfo.getTitle());
        if(ChannelDataManager2.getInstance().isSubscribed(info)){
            canSubscribe = false;
        }else{
            canSubscribe = true;
        }
        // The beauty channel is never subscribable here, even when the manager reports it
        // unsubscribed.
        if(getResources().getString(R.string.channel_name_meinv).equals(catalogInfo.getTitle())){
            canSubscribe = false;
        }
        if(subscribedTitles.contains(info)){
            subscribeState = 1;
        }else{
            subscribeState = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the slide animation pair for this exit.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so AppConfig.currentActivity points at this screen while it
        // is in front.
        AppConfig.currentActivity = this;
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onNotifyMessage(com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity message) {
        super.onNotifyMessage(message);
        // Codes 17 and 11 rebuild the activity, but only on Honeycomb or later. Code -3 refreshes
        // the news adapter when it exists; it is null on the beauty page and before the list is
        // first shown.
        switch (message.getCode()) {
            case 17:
            case 11:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    recreate();
                }
                break;
            case -3:
                if (this.newsAdapter != null) {
                    this.newsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds the title bar from catalogTitle and subscribeState. It runs from onCreate and again
     * from readWakeAppType, and each run re-attaches the listeners and relabels the right button.
     */
    @Override
    public void unregisterEventBusOnce(){
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(catalogTitle);
        titleBar.showBottomDivider(true);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {

                onBackPressed();
            }
        });
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        }

        // 右边新增加按钮

        titleBar.showRightBtn(true);
        int dp8 = ResourceUtils.dp2px(8);
        titleBar.setRightBtnPadding(dp8, 0, dp8, 0);
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {

            @Override
            public void onClick() {
                // A tap while subscribed hands removal to the presenter. Otherwise it subscribes,
                // after the limit and canSubscribe checks.
                if (subscribeState == 1) {
                    if (fromSource == 0 ||  fromSource == 1) {
                    } else if(fromSource == 4) {
                    } else if(fromSource == 2) {
                    }

                    presenter.removeSubscribe(catalogTitle);
                } else {
                    List<TitleInfo> channelList = ChannelDataManager2
                            .getInstance().getSubscribed();
                    // 200 subscribed channels is the limit; at that size, or on the beauty channel, no
                    // subscribe takes place.
                    if (channelList != null && channelList.size() >= 200) {

                        ResourceUtils.showToast(ResourceUtils
                                .getString(R.string.max_subscribe_number));

                    } else if (canSubscribe) {
                         // Only source 4 with a logged-in user sends the bonus request, and it
                         // goes out before the local subscribe below; its result only reaches
                         // bonusCallback.
                         if (fromSource == 0 || fromSource == 1) {
                        } else if(fromSource == 4) {
                            if(LoginHelper.getInstance(SubScribtActivity.this).isLogin()){


                                new SubscribtGetBonusModel().PostSubToGetBonus(SubScribtActivity.this,bonusCallback);
                            }
                        } else if(fromSource == 2) {

                        }
                            // State, button label and toast update at once, without waiting on the
                            // presenter's addSubscribe. The subscribe is then reported with "1":
                            // code 18 for source 4, 17 otherwise.
                            subscribeState = 1;
                        presenter.addSubscribe(catalogTitle);
                        titleBar.setRightBtnText(getString(R.string.cancel));
                        ResourceUtils.showToast(getString(R.string.has_subscription_tohome));
                        if (fromSource == 4) {
                            ReportHelper.report(18, catalogTitle, "1", maintypeName);
                        } else if (fromSource == 0) {
                            ReportHelper.report(17, catalogTitle, "1", maintypeName);
                        }else {
                            ReportHelper.report(17, catalogTitle, "1", maintypeName);
                        }

                    }

                }
            }
        });

        titleBar.showBottomDivider(false);

        updateSubscribeButton();

    }


    @Override
    public void readWakeAppType() {
        // Runs the title bar setup a second time before looking up the list and loading-panel
        // views.
        unregisterEventBusOnce();

        rootView = findViewById(R.id.root_view);
        contentView = findViewById(R.id.content_onsearch);
        loadingImage = (ImageView) findViewById(R.id.img_onsearch);
        loadingText = (TextView) findViewById(R.id.text_onsearch);

        newsListView = (XListView) findViewById(R.id.listview_news);
            // Pull-to-load and pull-to-refresh stay off; later pages come through the adapters'
            // load-more listeners set in setListVisible.
            newsListView.setPullLoadEnable(false);
        newsListView.setPullRefreshEnable(false);
        newsListView.setOnScrollListener(this);

        // Requests the first page: false here, while the load-more listeners pass true.
        presenter.loadData(false);


        // initialized turns true only after loadData returns, so onLoadFinished ignores a result
        // delivered synchronously inside that call.
        initialized = true;

        // Must follow the findViewById calls above, since it writes to rootView and loadingText.
        refreshTheme();
    }

    public void bindPresenter(SubscribeContract.Presenter presenter){

    }


    public void refreshTheme() {
        ResourceUtils.setStatusBar(this);
        if (AppConfig.isNightMode) {
            rootView.setBackgroundResource(R.color.bg_news_night);
            loadingText.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            rootView.setBackgroundResource(R.color.bg_news_day);
            loadingText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
        // Adapters stay null until setListVisible first shows the list, hence the checks.
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
        if (beautyAdapter != null){
            beautyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public NewsAdapter getNewsAdapter(){
        return newsAdapter;
    }

    @Override
    public BeautyAdapter getBeautyAdapter(){
        return beautyAdapter;
    }


    /**
     * 加载完成
     *
     * @param flag        是否加载成功
     * @param failedState 加载失败后状态
     */
    @Override
    public void onLoadFinished(boolean flag, int failedState) {
        // Clears the load-more flag on every result, then acts only once initialized. On failure,
        // STATE_NO_RESULT shows the no-result panel, and any other code shows the network-error
        // panel; STATE_LOADING, for example, gives network error.
        loadingMore = false;
        if (initialized) {
                if (flag) {
                    getNewsAdapter().setData(null);
                } else {
                    if (failedState == STATE_NO_RESULT) {
                        setPageState(STATE_NO_RESULT);
                    } else {
                        setPageState(STATE_NETWORK_ERROR);
                    }
                }
        }
    }

    @Override
    public void setPageState(int pageState) {
        // Only STATE_LOADED shows the list. Every other known state hides it, and unknown values
        // change nothing.
        switch (pageState) {
            case STATE_IDLE:
                // 空闲
                setLoadingVisible(false,STATE_LOADING);
                setListVisible(false);
                break;
            case STATE_LOADING:
                // 读取数据中
                setLoadingVisible(true, STATE_LOADING);
                setListVisible(false);
                break;
            case STATE_LOADED:
                // 读取数据完毕
                setLoadingVisible(false, STATE_LOADING);
                setListVisible(true);
                break;
            case STATE_NETWORK_ERROR:
                setLoadingVisible(true, STATE_NETWORK_ERROR);
                setListVisible(false);
                break;
            case STATE_NO_RESULT:
                // 没有数据
                setLoadingVisible(true, STATE_NO_RESULT);
                setListVisible(false);
                break;

            default:
                break;
        }

    }


    /**
     * 设置加载状态
     *
     * @param state Loading状态(STATE_LOADING STATE_NETWORK_ERROR STATE_NO_RESULT)
     */
    public void setLoadingVisible(boolean isVisible, int state) {
        // Hiding only sets contentView to GONE. Showing picks the image for the state and loads it
        // off the main thread; the state goes along as the message code.
        if (!isVisible) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            int imgRes = -1;
            switch (state) {
                case STATE_LOADING:
                    imgRes = AppConfig.isNightMode ? R.drawable.anim_nativeload_night
                            : R.drawable.anim_nativeload;
                    break;
                case STATE_NETWORK_ERROR:
                    imgRes = R.drawable.load_network_error;
                    break;
                case STATE_NO_RESULT:
                    imgRes = R.drawable.search_no_result;
                    break;
            }
            LoadDrawableTask task = new LoadDrawableTask(imgRes, state);
            new Thread(task).start();
        }
    }

    /**
     * 设置列表状态
     *
     * @param visibility
     */
    @Override
    public void setListVisible(boolean visibility) {
        // Each call with true builds a fresh adapter and sets it on the list, replacing the
        // previous adapter and its load-more listener. The beauty channel, chosen by title, gets a
        // BeautyAdapter over beautyList. Any other channel gets a NewsAdapter over the presenter's
        // news list and the subscribed snapshot.
        if (!visibility) {
            newsListView.setVisibility(View.GONE);
            titleBar.showBottomDivider(true);
        } else {


            titleBar.showBottomDivider(false);
            newsListView.setVisibility(View.VISIBLE);
            String meinvtitle = getResources().getString(R.string.channel_name_meinv);
            if (catalogInfo.getTitle().equals(meinvtitle)) {
                beautyAdapter = new BeautyAdapter(this,beautyList,2);
                //设置上拉加载
                beautyAdapter.setOnLoadMoreListener(new BeautyAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(){
                        presenter.loadData(true);
                        initialized = true;
                    }
                });
                newsListView.setAdapter(beautyAdapter);
                beautyAdapter.notifyDataSetChanged();
            } else {
                newsAdapter = new NewsAdapter(this, presenter.getNewsList(), 2, 2,subscribedTitles);
                //设置上拉加载
                newsAdapter.setOnLoadMoreListener(new NewsAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        presenter.loadData(true);
                        initialized = true;
                    }
                });
                newsListView.setAdapter(newsAdapter);
                // The exposure helper is created once and rebound to each new news adapter's data.
                if (listHelper == null) {
                    listHelper = new ListExposureHelper<>();
                }
                if (newsAdapter != null) {
                    listHelper.bind(newsListView, newsAdapter.getData());
                }
                newsAdapter.notifyDataSetChanged();
            }
        }
    }




    // 在子线程中加载图片，再交给uiHandler显示
    class LoadDrawableTask implements Runnable {

        /**
         * drawableRes is the image to load; targetState becomes Message.what and picks the branch
         * in uiHandler.
         */
        private int drawableRes;
        private int targetState;

        public LoadDrawableTask(int resid, int targetState) {
            this.drawableRes = resid;
            this.targetState = targetState;
        }

        public void run() {
            // Resolved on the worker thread. The Drawable travels as Message.obj, so only the main
            // thread touches the views.
            Drawable draw = getResources().getDrawable(drawableRes);
            uiHandler.obtainMessage(this.targetState, draw).sendToTarget();
        }

    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main looper and its messages run there. It overrides dispatchMessage and calls
     * super first, then sets the loading image and text for the state in msg.what.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case STATE_LOADING:
                    // Falls back to frame_anim when no Drawable came through; either way the
                    // background must be an AnimationDrawable for the cast below.
                    if (msg.obj != null && msg.obj instanceof Drawable) {
                        loadingImage.setBackgroundDrawable((Drawable) msg.obj);
                    } else {
                        loadingImage.setBackgroundResource(R.drawable.frame_anim);
                    }
                    // 通过AnimationDrawable来获取帧图片
                    AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
                    drawable.start();
                    loadingText.setText("");
                    break;
                case STATE_NETWORK_ERROR:
                    if (msg.obj != null && msg.obj instanceof Drawable) {
                        loadingImage.setBackgroundDrawable((Drawable) msg.obj);
                    } else {
                        loadingImage.setBackgroundResource(R.drawable.load_network_error);
                    }

                    loadingText.setText(ResourceUtils.getString(R.string.load_network_error_no_refresh));
                    break;
                case STATE_NO_RESULT:
                    if (msg.obj != null && msg.obj instanceof Drawable) {
                        loadingImage.setBackgroundDrawable((Drawable) msg.obj);
                    } else {
                        loadingImage.setBackgroundResource(R.drawable.search_no_result);
                    }
                    // searchFlag 0 selects the first message.
                    if (searchFlag == 0){
                    loadingText.setText("您搜索的新闻或许未在地球发生");
                    } else{
                        loadingText.setText("未搜索到相关新闻，换个词试试吧");
                    }
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Only position 1 fades: the title bar's alpha follows how far that child has scrolled off the
     * top. For example, a child 200 px tall with its top at -50 gives absTop 50 and ratio 0.25.
     * Past position 1 the bar is opaque, with theme colors and a divider; at position 0 it is
     * transparent, with light icons and text.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if(firstVisibleItem==1){
            //listview中的第一个可见元素的视图
            View firstVisiableChildView = view.getChildAt(0);
            if(firstVisiableChildView!=null){
                //当firstView的顶部，到view的顶部的距离（为负数）
                int absTop=-firstVisiableChildView.getTop();
                //firstView控件的高度
                int height=firstVisiableChildView.getHeight();
                // Outside 0..height nothing changes, so the last alpha applied stays.
                if(absTop<=height&&absTop>=0){
                    float ratio = (float) absTop / height;
                    ViewAlphaUtils.setAlpha(titleBar.getTitleBarBackgroundView(), ratio);
                    titleBar.showBottomDivider(false);
                    titleBar.setLeftImgBtnImg(R.drawable.back_white_day);
                    titleBar.setLeftTextColor(R.color.partlayout_background);
                    titleBar.setLeftCloseColor(R.color.partlayout_background);
                    titleBar.setContentTitleTextColor(R.color.partlayout_background);
                    if (AppConfig.isNightMode) {
                        titleBar.setRightTextColor(R.color.fill_color);
                    } else {
                        titleBar.setRightTextColor(R.color.partlayout_background);
                    }
                }
            }
        }else if(firstVisibleItem>1){
            ViewAlphaUtils.setAlpha(titleBar.getTitleBarBackgroundView(), 1.0f);
            titleBar.showBottomDivider(true);
            if (AppConfig.isNightMode) {
                titleBar.setLeftImgBtnImg(R.drawable.back_title_night);
                titleBar.setLeftTextColor(R.color.text_color6);
                titleBar.setLeftCloseColor(R.color.text_color6);
                titleBar.setContentTitleTextColor(R.color.text_color6);
                titleBar.setRightTextColor(R.color.fill_color);
            } else {
                titleBar.setLeftImgBtnImg(R.drawable.back_title_day);
                titleBar.setLeftTextColor(R.color.font_login_gray);
                titleBar.setLeftCloseColor(R.color.font_login_gray);
                titleBar.setContentTitleTextColor(R.color.font_login_black);
                titleBar.setRightTextColor(R.color.font_login_gray);
            }
        }else{
            ViewAlphaUtils.setAlpha(titleBar.getTitleBarBackgroundView(), 0.0f);
            titleBar.showBottomDivider(false);
            titleBar.setLeftImgBtnImg(R.drawable.back_white_day);
            titleBar.setLeftTextColor(R.color.partlayout_background);
            titleBar.setLeftCloseColor(R.color.partlayout_background);
            titleBar.setContentTitleTextColor(R.color.partlayout_background);
            if(AppConfig.isNightMode) {
                titleBar.setRightTextColor(R.color.fill_color);
            }else {
                titleBar.setRightTextColor(R.color.partlayout_background);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        return;
    }

    /**
     * Holds the beauty images handed to BeautyAdapter; it starts empty.
     */
    List<BeautyInfo> beautyList = new ArrayList<>();
    int pageIndex = 1;
    String pendingKeyword = null;
    String pendingSource = null;
    int loadedCount = 0;

    /*获取赚金币通知回调*/
    private retrofit2.Callback<SimpleHttpResposeEntity> bonusCallback = new retrofit2.Callback<SimpleHttpResposeEntity>() {

        @Override
        public void onResponse(Call<SimpleHttpResposeEntity> call, Response<SimpleHttpResposeEntity> response) {
            // Only logs the result, and a null body logs an empty string; neither branch touches
            // the subscription state or the UI.
            SimpleHttpResposeEntity entity = response != null ? response.body() : null;
            StartupUtils.logResponse(entity !=null ? entity.toString():"");

        }

        @Override
        public void onFailure(Call<SimpleHttpResposeEntity> call, Throwable t) {
            StartupUtils.logError("", t);

        }
    };
}
