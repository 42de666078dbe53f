/*
 * Looks up the login screen's back row, three social-login icons and login row in a view tree,
 * stores them in the activity's fields, and clears them again on unbind; binding must come first,
 * and unbind works only once per binding.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * With no root given, the lookup searches the activity window's decor view, so the views must
   * already be in the window or the required lookups throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.iv_login_facebook = Utils.findRequiredViewAsType(source, R.id.iv_login_facebook, "field 'iv_login_facebook'", ImageView.class);
    target.iv_login_google = Utils.findRequiredViewAsType(source, R.id.iv_login_google, "field 'iv_login_google'", ImageView.class);
    target.iv_login_wechat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'iv_login_wechat'", ImageView.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind fail at the check above rather
    // than run again.
    this.target = null;

    target.ll_back = null;
    target.iv_login_facebook = null;
    target.iv_login_google = null;
    target.iv_login_wechat = null;
    target.ll_login = null;
  }
}
