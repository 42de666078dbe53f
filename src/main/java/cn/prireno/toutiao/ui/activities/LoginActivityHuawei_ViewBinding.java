/*
 * Looks up the login layout's views by id and assigns them to the target activity's fields,
 * throwing if any required view is missing; unbind clears those fields and drops the target.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class LoginActivityHuawei_ViewBinding implements Unbinder {
  private LoginActivityHuawei target;

  public LoginActivityHuawei_ViewBinding(LoginActivityHuawei target) {
    // The one-argument form uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityHuawei_ViewBinding(LoginActivityHuawei target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.iv_login_facebook = Utils.findRequiredViewAsType(source, R.id.iv_login_facebook, "field 'iv_login_facebook'", ImageView.class);
    target.iv_login_wechat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'iv_login_wechat'", ImageView.class);
    target.iv_login_huawei = Utils.findRequiredViewAsType(source, R.id.iv_login_huawei, "field 'iv_login_huawei'", ImageView.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivityHuawei target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.iv_login_facebook = null;
    target.iv_login_wechat = null;
    target.iv_login_huawei = null;
    target.ll_login = null;
  }
}
