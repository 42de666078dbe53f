package com.cyralin.eastfirst.business.nativeh5.view.activity;

import android.webkit.WebView;

import com.cyralin.eastfirst.business.nativeh5.handler.UrlLoadHandler;
import com.cyralin.eastfirst.business.recommend.model.AppRecommendInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.AdClickHandler;

import org.json.JSONObject;

public class AppRecommendActivity extends CommonH5Activity {

  private UrlLoadHandler urlHandler2 = new UrlLoadHandler() {
    @Override public boolean shouldOverrideUrl(WebView view, String url) {
      boolean isShow = false;

      if(url.startsWith("m-js-v2://")) {
        isShow = true;
        String jsonStr = url.substring("m-js-v2://".length());
        try {
          AppRecommendInfo appRecommendInfo = new AppRecommendInfo();
          JSONObject jsonObject = new JSONObject(jsonStr);
          if (jsonObject.has("id")) appRecommendInfo.setId(jsonObject.getString("id"));
          if (jsonObject.has("android_url")) appRecommendInfo.setDownloadUrl(jsonObject.getString("android_url"));
          AdClickHandler.handleClick(context,appRecommendInfo.getDownloadUrl(),appRecommendInfo,from,appRecommendInfo.getId());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      return isShow;
    }
  };

  /**
   * The base initViews stores this handler and asks it first about each navigation. Subclass field
   * initializers run before onCreate, so the field is already set here.
   */
  @Override protected UrlLoadHandler unregisterEventBusOnce() {
    return urlHandler2;
  }

}
