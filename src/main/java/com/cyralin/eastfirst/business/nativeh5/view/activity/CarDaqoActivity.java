/*
 * Intercepts URLs that start with a prefix from the h5_url_rule resource array and reloads them in
 * the same WebView with device, app and login query parameters added by buildUrl. The share button
 * uses the same builder on the WebView's current URL, but adds loginid in place of ttloginid.
 * paramMap is filled on the first build and then reused; only the two login keys are rewritten on
 * each call.
 */
package com.cyralin.eastfirst.business.nativeh5.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.business.nativeh5.handler.UrlLoadHandler;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class CarDaqoActivity extends CommonH5Activity {
  /**
   * Cached query parameters. The device and app values are read once, while loginid and ttloginid
   * are overwritten on every build.
   */
  private Map<String, String> paramMap;
  /**
   * Filled from resources on the first check; null until then.
   */
  private String[] urlRules;

  /**
   * A matching URL is reloaded with its parameters added, and true cancels the original load. A
   * non-matching URL returns false and goes to the base client.
   */
  private UrlLoadHandler urlHandler3 = new UrlLoadHandler() {
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
      boolean isShow = false;
      if (showRedBagReceivedDialog(url)) {
        isShow = true;
        view.loadUrl(buildUrl(url, false));
      }

      return isShow;
    }
  };

  /**
   * 拼接上 loginid、ime、ver、appqid、ttloginid、apptypeid、appver、deviceid、ispush、softtype、softname
   */
  private String buildUrl(String url, boolean isContainLoginId) {
    // When logged out this is empty, so the patterns below reduce to the bare texts "ttloginid="
    // and "loginid=".
    String loginID = DeviceInfo.isLogin() ? DeviceInfo.getLoginId() : "";
    if (paramMap == null) {
      paramMap = new HashMap<>();
      String ime = DeviceInfo.getIme();
      paramMap.put("ime", ime);
      String ver = DeviceInfo.getVer();
      paramMap.put("ver", ver);
      String appqid = DeviceInfo.getAppQid();
      paramMap.put("appqid", appqid);
      String apptypeid = DeviceInfo.getAppTypeId();
      paramMap.put("apptypeid", apptypeid);
      String appver = DeviceInfo.getAppVer();
      paramMap.put("appver", appver);
      String deviceid = DeviceInfo.getDeviceId();
      paramMap.put("deviceid", deviceid);
      paramMap.put("ispush", "");
      String softtype = AppConstants.softType;
      paramMap.put("softtype", softtype);
      String softname = AppConstants.softName;
      paramMap.put("softname", softname);
    }

    paramMap.put("loginid", loginID);
    paramMap.put("ttloginid", loginID);

    // Login pairs that carry the current id are removed so they can be added once below, and the
    // doubled ampersand left behind is collapsed. ttloginid goes first because the loginid pattern
    // is a suffix of it. Example with id 42: "a?x=1&loginid=42&y=2" becomes "a?x=1&&y=2" and then
    // "a?x=1&y=2". replaceAll reads its first argument as a regex.
    String temp = url;
    temp = temp.replaceAll("ttloginid=" + loginID, "");
    temp = temp.replaceAll("loginid=" + loginID, "");
    temp = temp.replaceAll("&&", "&");

    // Tests the original url, not temp. Example: "p" becomes "p?", then "p?&ime=…", and the fix
    // below turns it into "p?ime=…".
    if (url.contains("?")) {
      temp += "&";
    } else {
      temp += "?";
    }

    // HashMap iteration sets the order of the parameters. A key is skipped when "&key=" is already
    // in the text. isContainLoginId false adds only ttloginid; true adds only loginid.
    for (String key : paramMap.keySet()) {
      if (!temp.contains("&" + key + "=")) {
        if (key.equals("ttloginid")) {
          if (!isContainLoginId) {
            temp += "&" + key + "=" + paramMap.get(key);
          }
        } else if (key.equals("loginid")) {
          if (isContainLoginId) {
            temp += "&" + key + "=" + paramMap.get(key);
          }
        } else {
          temp += "&" + key + "=" + paramMap.get(key);
        }
      }
    }
    // "[?]&" is the regex for a literal "?&" left by the first appended pair.
    temp = temp.replaceAll("[?]&", "?");
    if (temp.endsWith("&")) {
      temp = temp.substring(0, temp.lastIndexOf("&"));
    }
    return temp;
  }

  /**
   * Returns true when url starts with any configured prefix; a null or empty url returns false
   * before the rules are loaded.
   */
  private boolean showRedBagReceivedDialog(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (urlRules == null) {
      urlRules = ResourceUtils.getContext().getResources().getStringArray(R.array.h5_url_rule);
    }
    for (String urlRule : urlRules) {
      if (url.startsWith(urlRule)) {
        return true;
      }
    }
    return false;
  }

  @Override protected UrlLoadHandler unregisterEventBusOnce() {
    return urlHandler3;
  }

  /**
   * Replaces the base share button. On each tap the link is rebuilt from the WebView's current URL
   * with loginid, and a non-empty page title replaces shareData[1]. Nothing is shared while getUrl
   * returns null.
   */
  @Override protected void readWakeAppType() {
    titleBar.setRightImgBtn(R.drawable.dsp_share_botton_day);
    titleBar.setRightImgBtnVisibility(View.VISIBLE);
    titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
      @Override
      public void onClick() {
        String url = webView.getUrl();
        String title = webView.getTitle();
        if (!TextUtils.isEmpty(title)) {
          shareData[1] = title;
        }
        if (url != null) {
          String dbName = buildUrl(url, true);
          shareData[3] = dbName;
          webViewHelper.share(shareData);
        }
      }
    });
  }
}
