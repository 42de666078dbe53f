/*
 * Shows a paged list of the user's invited friends from MyTuerPresenter, with loading, empty and
 * error states. It can also match phone contacts through RecognizePresenter and passes the
 * resulting map to the adapter. On load it fetches a wake-up bonus config, and adapter callbacks
 * start share flows or open the header as decoded HTML. Three SharedPreferences flags decide
 * whether contact recognition runs silently at start-up or a permission dialog appears on tap:
 * have_read_contacts_permission, need_recognize_tuer and should_try_read_contacts_directly. The
 * view also observes NotifyCenter for code 195 messages, which update the adapter's apprentice
 * text.
 */
package com.cyralin.eastfirst.common.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.view.widget.NoTuerView;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.share.view.helper.FriendShareHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.FriendsBottomInfo;
import com.cyralin.eastfirst.common.domain.model.MyTuerHeaderInfo;
import com.cyralin.eastfirst.common.domain.model.MyTuerInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsConfigResponse;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsModel;
import com.cyralin.eastfirst.common.presentation.adapter.MyTuerAdapter;
import com.cyralin.eastfirst.common.presentation.presenter.RecognizeContract;
import com.cyralin.eastfirst.common.presentation.presenter.impl.MyTuerPresenter;
import com.cyralin.eastfirst.common.presentation.presenter.impl.RecognizePresenter;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.InviteFriendLoadingView;
import com.cyralin.eastfirst.common.view.widget.ReadContactsPermissionDeniedDialogFactory;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MyTuerView extends RelativeLayout implements View.OnClickListener,RecognizeContract.IView,
    MyTuerAdapter.OnTuerClickListener,Observer {

  public static final String URGE_SMS = "URGE_SMS";
  public static final String WAKE_UP_SMS = "WAKE_UP_SMS";
  public static final String FRIENDS_SUFFIX = "_FRIENDS";
  public static final String URL_SUFFIX = "_URL";
  public static final String SEPARATOR = "@#";
  @BindView(R.id.news_fragment_root)
  protected RelativeLayout mLayoutRoot;

  @BindView(R.id.titleBar)
  protected TitleBar mTitleBar;

  @BindView(R.id.listView)
  protected XListView mLvMyTuer;

  @BindView(R.id.loading_view)
  protected InviteFriendLoadingView mLoadingView;

  @BindView(R.id.no_data_view)
  protected NoTuerView mNoTuerView;

  @BindView(R.id.tv_recognize_tuer)
  protected TextView mTvRecognizeTuer;

  private String bonus;
  private MyTuerPresenter presenter;

  private MyTuerAdapter adapter;

  private RecognizeContract.IPresenter contactsPresenter;

  private Map<String,String> contactMap;

  private LightProgressDialog progressDialog;

  private String htmlBase64;

  /**
   * While true, recognition runs with no progress dialog and no success toast; a tap on the
   * recognise tip sets it to false.
   */
  private boolean silent = true;

  private final Context context;
  private CommonDialog permissionDialog;
  //引导用户跳转到系统约定界面获取通讯录权限
  private ReadContactsPermissionDeniedDialogFactory.Callback permissionCallback =
      new ReadContactsPermissionDeniedDialogFactory.Callback() {

    // Opens the system app-details screen so the user can grant the contacts permission, and sets
    // a flag so the next tap tries reading contacts directly.
    @Override public void onOkBtnClick() {
      Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
      getContext().startActivity(intent);

      SpUtils.putBoolean(getContext(), "should_try_read_contacts_directly", true);
    }
  };

  public MyTuerView(Context context) {
    this(context,null);
  }

  public MyTuerView(Context context, AttributeSet attrs) {
    this(context,attrs,0);
  }

  public MyTuerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // context must be assigned before initView runs, because initListView passes it to the
    // adapter.
    this.context = context;
    initView(context);
  }

  private void resetLoadingState() {
    mLoadingView.hideAnim();
    mLoadingView.setVisibility(GONE);
    mNoTuerView.setVisibility(GONE);
  }

  @OnClick(R.id.loading_view)
  void onReLoadClick() {
    resetLoadingState();
    loadData();
  }

  public void initView(Context context) {
    // onAttachedToWindow registers again, which java.util.Observable ignores for an observer that
    // is already registered.
    NotifyCenter.getInstance().addObserver(this);
    inflate(context,R.layout.item_my_invite_friends,this);
    presenter = new MyTuerPresenter(this);
    // Binding has to follow inflation and precede initListView and loadData, since both use the
    // bound views.
    new MyTuerView$$ViewBinder<MyTuerView>().bind(Finder.VIEW, this, this);
    initListView();
    loadData();
    boolean hasReadPermission =
        SpUtils.getBoolean(getContext(),"have_read_contacts_permission",false);
    boolean needRecognize =
        SpUtils.getBoolean(getContext(),"need_recognize_tuer",false);

    // Recognition starts automatically only when an earlier run succeeded and the user has asked
    // for it at least once, and it always runs silently here.
    if (hasReadPermission && needRecognize) {
      silent = true;
      startRecognize();
    }
  }

  private int lastFirstVisible = 0;
  private int lastVisibleEnd = 0;
  private boolean tipShown = false;
  /**
   * Hides the recognise tip when the list scrolls toward later rows and shows it again when
   * scrolling back. For example, with a previous first row of 3 and an end of 10, a new first row
   * of 4 with 7 visible rows gives an end of 11, so a shown tip is hidden. The lastVisibleEnd>0
   * check skips hiding on the very first callback.
   */
  private AbsListView.OnScrollListener scrollListener =  new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {

      if(adapter!=null&&adapter.canShowRecognizeTip()&&tipShown&&lastVisibleEnd>0&&(
          firstVisibleItem>lastFirstVisible||(firstVisibleItem+visibleItemCount)>lastVisibleEnd)) {
        mTvRecognizeTuer.setVisibility(View.GONE);
        tipShown = false;
      }else if(adapter!=null
          &&adapter.canShowRecognizeTip()
          &&!tipShown
          &&(firstVisibleItem<lastFirstVisible
          ||(firstVisibleItem+visibleItemCount)<lastVisibleEnd)) {
        mTvRecognizeTuer.setVisibility(View.VISIBLE);
        tipShown = true;
      }
      lastFirstVisible = firstVisibleItem;
      lastVisibleEnd = firstVisibleItem+visibleItemCount;
    }
  };

  public void initListView() {
    // Pull-to-refresh stays off, and load-more stays disabled until showTuers reports that the
    // page is not the last one.
    mLvMyTuer.setPullRefreshEnable(false);
    mLvMyTuer.setAutoLoadEnable(true);
    mLvMyTuer.setXListViewListener(new XListView.IXListViewListener() {
      @Override
      public void onRefresh() {

      }

      @Override
      public void onLoadMore() {
        presenter.loadMore();
      }
    });
    adapter = new MyTuerAdapter(context,this);
    mLvMyTuer.setAdapter(adapter);
    mLvMyTuer.stopLoadMore();
    mLvMyTuer.setPullLoadEnable(false);
    mTvRecognizeTuer.setOnClickListener(this);
    mLvMyTuer.setOnScrollListener(scrollListener);
    mTvRecognizeTuer.setBackgroundResource(AppConfig.isNightMode
        ? R.drawable.bg_recognize_tuer_night : R.drawable.bg_recognize_tuer);
  }

  /**
   * 加载数据
   */
  private void loadData() {
    // Every load, including a reload, also hides the tip and fetches the wake-up config again.
    presenter.loadFirstPage();
    mLoadingView.setVisibility(VISIBLE);
    mLoadingView.onLoading();
    mTvRecognizeTuer.setVisibility(GONE);

    getWakeUpConfig();
  }

  public void showTuers(List<MyTuerInfo> list, boolean isLast,boolean isRecognize) {
    resetLoadingState();
    // Contacts are applied before the rows, so rows can use the recognition map, which is null
    // until recognition has succeeded.
    adapter.setContacts(contactMap);
    adapter.setData(list);
    adapter.notifyDataSetChanged();
    mLvMyTuer.stopRefresh();
    mLvMyTuer.stopRefresh();
    if (isLast) {
      mLvMyTuer.setPullLoadEnable(false);
    } else {
      mLvMyTuer.setPullLoadEnable(true);
    }
    // The tip appears only for a recognition-enabled, non-empty page; the scroll listener takes
    // over after that.
    if (isRecognize && list!=null&& !list.isEmpty()
    ) {
      mTvRecognizeTuer.setVisibility(VISIBLE);
    }
  }

  public void showError(boolean isFirstPage) {
    // Returns without effect while the list, adapter or loading view is still unset.
    if(adapter == null || mLvMyTuer == null || mLoadingView == null){
      return;
    }
    ResourceUtils.showToast(ResourceUtils.getString(R.string.net_connect_failed));
    // A failed later page shows the error in the list's notify text, while a failed first page
    // puts the loading view into its no-network state, which reloads when tapped.
    if (!isFirstPage) {
      mLvMyTuer.showNotifyText(true, ResourceUtils.getString(R.string.net_connect_failed));
    }
    mLvMyTuer.setPullLoadEnable(false);
    mLvMyTuer.stopRefresh();
    mLvMyTuer.stopLoadMore();
    if (isFirstPage) {
      resetLoadingState();
      mLoadingView.setVisibility(VISIBLE);
      mLoadingView.onNonetwork();
    }
  }

  public void showEmpty() {
    mLvMyTuer.stopRefresh();
    mLvMyTuer.stopLoadMore();
    mLvMyTuer.setPullLoadEnable(false);
    resetLoadingState();
    mNoTuerView.setVisibility(View.VISIBLE);
    if (adapter != null) {
      // The adapter is given an empty list so stale rows do not remain behind the empty view.
      adapter.setData(new ArrayList<MyTuerInfo>());
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onHeaderClick() {
    openHeaderPage();
  }

  @Override
  public void onUrgeClick(FriendsBottomInfo friendsBottomInfo){
    // bonus may still be null here if the wake-up config has not completed.
    FriendShareHelper requestApi = new FriendShareHelper(context,
        "76", friendsBottomInfo, bonus,false);
    requestApi.share();
  }

  @Override
  public void onWakeUpClick(FriendsBottomInfo friendsBottomInfo){
    // Logged-out users get no response from this tap.
    if (LoginHelper.getInstance(context).isLogin()) {
      FriendShareHelper requestApi = new FriendShareHelper(context,
          "76",
          friendsBottomInfo,
          bonus,false);
      requestApi.init();
      requestApi.setDirect(true);
      requestApi.setFrom("huanxing");
      requestApi.startShare("");
    }
  }

  private void getWakeUpConfig() {
    WakeUpFriendsModel model = new WakeUpFriendsModel();
    model.getWakeUpFriendsConfig(new WakeUpConfigSubscriber());
  }

  @Override public void onClick(View v) {
    silent = false;
    // need_recognize_tuer is recorded on tap so that future start-ups recognise silently once
    // permission is known. should_try_read_contacts_directly defaults to true, so the first tap
    // always tries a direct read.
    SpUtils.putBoolean(context, "need_recognize_tuer",true);
    boolean should_try_read_contacts_directly =
        SpUtils.getBoolean(context,"should_try_read_contacts_directly",true);
    if (should_try_read_contacts_directly) {
      startRecognize();
    }else {
      // The dialog is created once and reused; creating it requires an Activity context.
      if(permissionDialog == null){
        permissionDialog = ReadContactsPermissionDeniedDialogFactory
            .create((Activity) context,permissionCallback);
      }
      permissionDialog.show();
    }
  }

  /**
   * onNext only stores the response, and onCompleted applies it. bonus changes and is saved under
   * wake_one_friend_bonus only when the response has a non-empty one-friend bonus, and errors
   * leave bonus unchanged.
   */
  class WakeUpConfigSubscriber extends Subscriber {

    WakeUpFriendsConfigResponse response;

    @Override
    public void onNext(Object response) {
      setResponse((WakeUpFriendsConfigResponse)response);
    }

    @Override
    public void onCompleted() {
      if (response == null||TextUtils.isEmpty(response.getOne_friend_bonus())) {
        return;
      }
      bonus = response.getOne_friend_bonus();
      if(!TextUtils.isEmpty(bonus)) {
        SpUtils
            .putString(ResourceUtils.getContext(), "wake_one_friend_bonus",
                bonus);
      }

    }

    @Override
    public void onError(Throwable e) {

    }

    public void setResponse(WakeUpFriendsConfigResponse response) {
      this.response = response;
    }
  }

  public void setHeaderInfo(MyTuerHeaderInfo headerInfo) {
    // htmlBase64 keeps the last non-null header's value, but a null header is still passed on to
    // the adapter.
    if(headerInfo!=null) htmlBase64 = headerInfo.html_base64ed;
    if(adapter!=null) adapter.setHeaderInfo(headerInfo);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    NotifyCenter.getInstance().addObserver(this);
  }

  @Override protected void onDetachedFromWindow() {
    NotifyCenter.getInstance().deleteObserver(this);
    super.onDetachedFromWindow();
  }

  @Override public void update(Observable o, Object arg) {
    NotifyMsgEntity msgEntity = (NotifyMsgEntity) arg;
    // Only code 195 messages carrying FriendsBottomInfo change anything; their apprentice string
    // is handed to the adapter.
    if (msgEntity.getCode() == 195) {
      if (msgEntity.getData() instanceof FriendsBottomInfo) {
        String newbieVo=((FriendsBottomInfo) msgEntity.getData()).getApprentice();
        adapter.setApprentice(newbieVo);
      }
    }
  }

  public void startRecognize() {
    // The recognition presenter is created on first use and reused afterwards.
    if(contactsPresenter == null) {
      contactsPresenter = new RecognizePresenter(this);
    }

    if(!silent) showProgress("正在识别好友");
    contactsPresenter.recognize();
  }

  @Override public void onRecognizeSuccess(Map<String, String> friendsMap) {
    // The permission flag is saved so later start-ups recognise automatically, and the map is kept
    // so the next showTuers applies it again.
    SpUtils.putBoolean(getContext(),"have_read_contacts_permission",true);
    contactMap = friendsMap;
    if (adapter != null) {
      adapter.setContacts(friendsMap);
      adapter.notifyDataSetChanged();
    }
    dismissProgressDelayed(0);
    if (!silent) {
      ResourceUtils.showToast("识别成功");
    }
  }

  @Override public void onRecognizeRetry() {
    // A retry re-enables the direct read for the next tap and closes the progress dialog after 500
    // ms.
    SpUtils.putBoolean(getContext(),"should_try_read_contacts_directly",true);
    dismissProgressDelayed(500);
  }

  @Override public void onRecognizeFailed() {
    // Both flags are cleared, so start-up skips recognition and the next tap shows the permission
    // dialog instead.
    SpUtils.putBoolean(getContext(),"have_read_contacts_permission",false);
    SpUtils.putBoolean(getContext(),"should_try_read_contacts_directly",false);
    dismissProgressDelayed(0);
  }

  private void showProgress(String msg) {
    if(progressDialog == null) {
      progressDialog = LightProgressDialog.createDialog(getContext());
    }
    progressDialog.setMessage(msg);
    progressDialog.show();
  }

  private void dismissProgressDelayed(int delayMills) {
    // The dismissal is posted on this view's handler and does nothing if no dialog was ever
    // created or it is already closed.
    postDelayed(new Runnable() {
      @Override public void run() {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    },delayMills);
  }


  private void openHeaderPage() {
    // Without header HTML, the user sees the network-failure toast instead.
    if (!TextUtils.isEmpty(htmlBase64)) {
      openHtml(htmlBase64);
    } else {
      ResourceUtils.showToast(ResourceUtils.getString(R.string.net_connect_failed));
    }
  }

  private void openHtml(String htmlBase64) {
    //解码
    byte[] bytes = Base64.decode(htmlBase64.getBytes(), Base64.DEFAULT);
    // The decoded bytes are turned into text with the platform default charset and passed to
    // MallAndHuodongActivity under the "html" extra.
    String html = new String(bytes);

    Intent intent = new Intent(context, MallAndHuodongActivity.class);
    intent.putExtra("html", html);
    context.startActivity(intent);
  }
}
