/*
 * Reuses the ActivityOneView row layout and inherited views to show a game entry. bindGame fills
 * in the name, subtitle and icon, and shows the row only when the game URL is non-empty. The click
 * handler replaces the parent's login and web routing and simply opens the stored gameUrl through
 * AppNavigator.
 */
package com.cyralin.eastfirst.common.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.model.GameInfo;
import com.cyralin.eastfirst.utils.AppNavigator;

/**
 * 游戏入口
 */

public class MainUserGameView extends ActivityOneView {

  public MainUserGameView(Context context) {
    super(context);
  }

  public MainUserGameView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MainUserGameView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private String gameUrl;

  /**
   * The row title comes from nearTitle rather than from GameInfo, and a null info or an empty game
   * URL hides the row without clearing the previous gameUrl.
   */
  public void bindGame(int iconResId, String nearTitle, GameInfo info) {
    if (info != null) {
      String gameUrl1 = info.getMy_game_url();
      if (TextUtils.isEmpty(gameUrl1)) {
        setVisibility(GONE);
      } else {
        setVisibility(VISIBLE);
        this.gameUrl = gameUrl1;
        activityName.setText(nearTitle);
        activityInfo.setText(info.getMy_game_title());
        activityImage.setImageResource(iconResId);
      }
    } else {
      setVisibility(GONE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.huo_dong_one:
        // The click opens whatever gameUrl was last bound, which is null if bindGame never
        // succeeded.
        AppNavigator.getInstance().openGameUrl(context,gameUrl);
        break;
    }
  }
}
