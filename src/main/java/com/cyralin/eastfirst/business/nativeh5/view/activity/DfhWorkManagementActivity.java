/*
 * Opens every link in a new instance of this activity instead of navigating in place. URLs that
 * start with a configured prefix, read from SharedPreferences JSON or else the resource array,
 * first get device and app query parameters. An instance launched with needSpliceParam true
 * fetches a server timestamp and builds a token URL from it. Instances opened from links skip that
 * and load their url directly. Loading in the base onCreate is turned off, so every load starts
 * from initTitleBar here.
 */
package com.cyralin.eastfirst.business.nativeh5.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.prireno.toutiao.R;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.business.nativeh5.handler.UrlLoadHandler;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.TimestampInfo;
import com.cyralin.eastfirst.common.domain.model.WorkManagementModel;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.QueryStringUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DfhWorkManagementActivity extends CommonH5Activity {
  /**
   * Chooses the timestamp path; openInNewPage sets it to false.
   */
  public static final String NEED_SPLICE_PARAM_EXTRA = "needSpliceParam";

  private String[] urlRules;

  /**
   * Returns true for every URL, so no link ever loads in the current WebView.
   */
  private UrlLoadHandler urlHandler4 = new UrlLoadHandler() {
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
      String tempUrl = url;
      if (showRedBagReceivedDialog(url)) {
        tempUrl = updateTitle(url);
      }
      openInNewPage(tempUrl);
      return true;
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate creates webView but skips loading. This class's private initViews and
    // initTitleBar are separate from the base methods of the same names, which have already run.
    super.onCreate(savedInstanceState);

    initViews();
  }

  private void initViews() {
    // Stored rules are a JSON string array. An empty value or malformed JSON falls back to the
    // bundled array, and JSON null gives a null array that matching treats as no rules.
    String h5_url_rule = SpUtils.getString(context, "h5_url_rule", "");

    if (!TextUtils.isEmpty(h5_url_rule)) {
      Gson gson = new Gson();
      try {
        urlRules = gson.fromJson(h5_url_rule, String[].class);
      } catch (JsonSyntaxException e) {
        urlRules = ResourceUtils.getContext().getResources().getStringArray(R.array.h5_url_rule);
        e.printStackTrace();
      }
    } else {
      urlRules = ResourceUtils.getContext().getResources().getStringArray(R.array.h5_url_rule);
    }

    initTitleBar();
  }

  private boolean showRedBagReceivedDialog(String url) {
    // With no rules, every URL opens in a new page unchanged.
    if (urlRules == null || urlRules.length == 0) {
      return false;
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    for (String urlRule : urlRules) {
      if (url.startsWith(urlRule)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Appends a fixed list of parameters without checking for existing ones; ttloginid and ispush
   * get the literal text null. Example: "h/p" becomes "h/p?loginid=…&ime=…" and so on, up to
   * softname.
   */
  private String updateTitle(String url) {
    StringBuilder sb = new StringBuilder(url);
    if (url.contains("?")) {
      sb.append("&");
    } else {
      sb.append("?");
    }
    sb.append("loginid=").append(DeviceInfo.getLoginId()).append("&")
        .append("ime=").append(DeviceInfo.getIme()).append("&")
      .append("ver=").append(DeviceInfo.getVer()).append("&")
        .append("appqid=").append(DeviceInfo.getAppQid()).append("&")
        .append("ttloginid=").append("null").append("&")
        .append("apptypeid=").append(DeviceInfo.getAppTypeId()).append("&")
        .append("appver=").append(DeviceInfo.getAppVer()).append("&")
        .append("deviceid=").append(DeviceInfo.getDeviceId()).append("&")
        .append("ispush=").append("null").append("&")
        .append("softtype=").append(AppConstants.SOFT_TYPE).append("&")
        .append("softname=").append(AppConstants.SOFT_NAME);
    return sb.toString();
  }

  /**
   * The new instance hides the page title and takes the direct-load path in initTitleBar.
   */
  private void openInNewPage(String url) {
    Intent intent = new Intent(context, DfhWorkManagementActivity.class);
    intent.putExtra(CommonH5Activity.URL_EXTRA, url);
    intent.putExtra(CommonH5Activity.HIDE_TITLE_EXTRA, true);
    intent.putExtra(NEED_SPLICE_PARAM_EXTRA, false);

    context.startActivity(intent);
  }

  /**
   * Either loads url directly or first fetches the server timestamp to build the token URL.
   */
  private void initTitleBar() {
    Intent intent = this.getIntent();
    boolean processUrl = intent.getBooleanExtra(NEED_SPLICE_PARAM_EXTRA, false);
    if (processUrl) {
      WorkManagementModel workManagementModel = new WorkManagementModel();
      workManagementModel.getMallTimeStamp(new retrofit2.Callback<TimestampInfo>() {
        @Override
        public void onResponse(Call<TimestampInfo> call, Response<TimestampInfo> response) {
          // A missing response or body leaves the page empty, and onFailure does nothing either.
          if (response == null || response.body() == null) {
            return;
          }

          StringBuilder sb = new StringBuilder();
          sb.append(ApiUrls.worksManagementUrl).append("?").append("token=");

          Map<String, Object> paramsMap = new HashMap<>();
          String mobile = LoginHelper.getInstance(context).getMobile();
          // Multiplied by the long 1000L, so a timestamp of 12 gives cts "12000".
          String cts = String.valueOf(response.body().getTimestamp() * 1000L);
          paramsMap.put("mobile", mobile);
          paramsMap.put("cts", cts);
          // The query built from mobile and cts follows "token=", and mobile and cts are then
          // added again as plain pairs.
          sb.append(QueryStringUtils.buildQuery(paramsMap))
                  .append("&").append("mobile=").append(mobile)
                  .append("&").append("cts=").append(cts);

          if (webView != null) {
            webView.loadUrl(sb.toString());
          }
        }

        @Override
        public void onFailure(Call<TimestampInfo> call, Throwable t) {

        }
      });
    } else {
      // url here is the formatted URL extra read by the base class.
      webView.loadUrl(url);
    }
  }

  @Override protected UrlLoadHandler unregisterEventBusOnce() {
    return urlHandler4;
  }

  @Override
  protected boolean shouldLoadOnCreate() {
    return false;
  }
}
