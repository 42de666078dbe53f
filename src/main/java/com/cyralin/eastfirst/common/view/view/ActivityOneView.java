/*
 * Shows one activity entry as a list row that stays hidden until it gets usable data, and routes a
 * tap either to login or to an in-app web page. bindData stores the url, title, description,
 * target type and login flag from an ActivityOne and shows the row only when url and title are
 * non-empty and a network is available. refreshTheme recolours the row for day or night, and
 * onClick reads the same stored fields to pick a destination. The view must be hosted in an
 * Activity, because onClick casts its context to one.
 */
package com.cyralin.eastfirst.common.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.ActivityOne;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UrlUtils2;

/**
 * 说明：活动入口一
 */
public class ActivityOneView extends LinearLayout implements
    View.OnClickListener {

  // 跳转或者下载界面url
  private String url;
  // 标题
  private String title;
  // 描述
  private String des;
  // 判断跳转的url为cs还是跳转到内部的h5
  private String goWhere;
  // 标识是否需要登录
  private String needLogin;

  /**
   * Besides holding the host context, a null value here tells initView that the layout has not
   * been inflated yet.
   */
  protected Context context;
  // 请求码
  private int requestCode;
  //活动入口信息容器
  protected ImageView activityImage;
  protected TextView activityName;
  protected TextView activityInfo;
  private ImageView forwardIcon;
  private View bottomLine;
  private View rootView;

  public ActivityOneView(Context context) {
    super(context);
    initView(context);
  }

  public ActivityOneView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ActivityOneView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context cx) {
    // Inflation runs only once per instance, and context is assigned before inflating so the guard
    // holds from then on.
    if (context == null) {
      this.context = cx;
      inflate(cx, R.layout.mine_item_activity, this);
      rootView = findViewById(R.id.huo_dong_one);
      activityImage = (ImageView) findViewById(R.id.iv_activity);
      activityName = (TextView) findViewById(R.id.tv_activity_name);
      forwardIcon = (ImageView) findViewById(R.id.forward_activity);
      bottomLine = findViewById(R.id.line_activity_bottom);
      activityInfo = (TextView) findViewById(R.id.tv_activity_info);
      findViewById(R.id.huo_dong_one).setOnClickListener(this);
      // The row starts hidden and becomes visible only through bindData's success path or a
      // subclass.
      setVisibility(GONE);
    }
  }

  public void refreshTheme() {
    // Hidden rows are skipped, so a row that bindData makes visible later keeps the layout's
    // default colours until refreshTheme is called again.
    if (getVisibility() == GONE) {
      return;
    }
    if (AppConfig.isNightMode) {
      setForwardImage(R.drawable.ic_usr_page_item_forward_night);
      // The icon is dimmed to 70% opacity at night and restored to full opacity (1f) in day mode.
      setImagViewNight(0.7f);
      setItemTextColor(R.color.font_list_item_title_night);
      setDesTextColor(R.color.dragdown_font_night);
      setLineNight(R.color.mine_line_night);
      setRootViewBackground(R.drawable.bg_item_selector_night);
    } else {
      setForwardImage(R.drawable.ic_usr_page_item_forward);
      setImagViewNight(1f);
      setItemTextColor(R.color.font_list_item_title_day2);
      setDesTextColor(R.color.main_red_day);
      setLineNight(R.color.mine_line_day);
      setRootViewBackground(R.drawable.bg_item_selector);
    }
  }


  /**
   * 设置本地图标
   * @param resId
   */
  public void setImageIcon(int resId) {
    activityImage.setImageResource(resId);
  }

  /**
   * 填充数据,默认判断url和title不能为null或者""
   *
   * @param item 数据
   * @param requestCode 请求码
   */
  public void bindData(ActivityOne item, int requestCode) {
    if (item != null) {
      url = item.getMy_activity_one_url();
      title = item.getMy_activity_one_name();
      // Any one failing condition hides the row: an empty url, an empty title, or no network.
      if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || !NetworkUtils.isNetworkAvailable(context)) {
        setVisibility(GONE);
      } else {
        // Description, target type and login flag are refreshed only on this path, so a bind that
        // hides the row keeps the previous values while url and title are overwritten.
        des = item.getMy_activity_one_des();
        goWhere = item.getMy_activity_one_gowhere();
        needLogin = item.getMy_activity_one_needlogin();
        showContent();
      }
    } else {
      setVisibility(GONE);
    }
    // The request code is stored even when the row is hidden, and onClick later passes it to
    // startActivityForResult.
    this.requestCode = requestCode;

  }

  private void showContent() {
    setVisibility(VISIBLE);
    activityInfo.setText(des);
    activityName.setText(title);
  }

  /**
   * 设置日间和夜间图标alpha值
   * @param alpha
   */
  private void setImagViewNight(float alpha) {
    activityImage.setAlpha(alpha);
  }

  /**
   * 设置右箭头
   * @param forwardResId
   */
  private void setForwardImage(int forwardResId) {
    forwardIcon.setImageResource(forwardResId);
  }

  /**
   * 设置文字颜色
   * @param textResId
   */
  private void setItemTextColor(int textResId) {
    activityName.setTextColor(ResourceUtils.getColor(textResId));
  }

  /**
   * 设置描述文字颜色
   * @param textResId
   */
  private void setDesTextColor(int textResId) {
    activityInfo.setTextColor(ResourceUtils.getColor(textResId));
  }

  /**
   * 设置分隔线
   * @param lineResId
   */
  private void setLineNight(int lineResId) {
    bottomLine.setBackgroundResource(lineResId);
  }

  private void setRootViewBackground(int rootViewResId) {
    rootView.setBackgroundResource(rootViewResId);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.huo_dong_one:
        // Taps are ignored whenever ClickUtils.canClick returns false.
        if (ClickUtils.canClick()) {
          // 这两个请求码暂无额外处理
          if (110 == requestCode) {
          } else if (111 == requestCode) {
          }
          // This cast throws ClassCastException if the view was created with a non-Activity
          // context.
          Activity activity = (Activity) context;
          // The URL with appended parameters is built up front, but it is used only when goWhere
          // is "1"; for "2" the raw url is passed on.
          String addtionalUrl = UrlUtils2.appendParams(url, activity);
          // When needLogin is "1" and the user is logged out, LoginActivity receives every stored
          // field in a Bundle under "activity", with "from" set to 20 and the stored request code.
          // If goWhere is neither "1" nor "2", no url is put in that bundle.
          if ("1".equals(needLogin) && !LoginHelper.getInstance(context).isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("my_activity_one_name", title);
            if ("1".equals(goWhere)) {
              bundle.putString("my_activity_one_url", addtionalUrl);
            } else if ("2".equals(goWhere)) {
              bundle.putString("my_activity_one_url", url);
            }
            bundle.putString("my_activity_one_des", des);
            bundle.putString("my_activity_one_gowhere", goWhere);
            bundle.putString("my_activity_one_needlogin", needLogin);
            intent.putExtra("activity", bundle);
            intent.putExtra("from", 20);
            activity.startActivityForResult(intent, requestCode);
          } else {
            // With no login needed, goWhere "1" opens MallAndHuodongActivity through its start
            // helper with the appended URL, and "2" opens it directly with the raw url and "from"
            // set to "activity". Any other value does nothing.
            if ("1".equals(goWhere)) {
              Bundle bundle = new Bundle();
              bundle.putString("url", addtionalUrl);
              MallAndHuodongActivity.start(context, bundle);
            } else if ("2".equals(goWhere)) {
              Intent intent = new Intent(context, MallAndHuodongActivity.class);
              intent.putExtra("url", url);
              intent.putExtra("from", "activity");
              context.startActivity(intent);
            }
          }
        }
        break;
    }
  }
}
