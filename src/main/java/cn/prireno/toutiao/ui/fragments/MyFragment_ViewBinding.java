/*
 * Finds thirteen required views by id in the given root view and assigns them to MyFragment's
 * fields. unbind sets the same thirteen fields back to null, and a second call throws.
 */
package cn.prireno.toutiao.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view is not of the named class, so the layout
    // used with MyFragment must contain every one of these views with the matching type.
    target.llMyZhuilist = Utils.findRequiredViewAsType(source, R.id.ll_my_zhuilist, "field 'llMyZhuilist'", LinearLayout.class);
    // This view must be a CircleImageView from the circleimageview library, not a plain ImageView.
    target.civ_head_icon = Utils.findRequiredViewAsType(source, R.id.civ_head_icon, "field 'civ_head_icon'", CircleImageView.class);
    target.ll_login_facebook = Utils.findRequiredViewAsType(source, R.id.ll_login_facebook, "field 'll_login_facebook'", LinearLayout.class);
    target.ll_login_more_method = Utils.findRequiredViewAsType(source, R.id.ll_login_more_method, "field 'll_login_more_method'", LinearLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.ll_notify_switch = Utils.findRequiredViewAsType(source, R.id.ll_notify_switch, "field 'll_notify_switch'", LinearLayout.class);
    // This field is typed as the platform Switch, so the view with this id must be a Switch or a
    // subclass of it.
    target.slide_switch_jpush_notify = Utils.findRequiredViewAsType(source, R.id.slide_switch_jpush_notify, "field 'slide_switch_jpush_notify'", Switch.class);
    target.tv_miss_notify = Utils.findRequiredViewAsType(source, R.id.tv_miss_notify, "field 'tv_miss_notify'", TextView.class);
    target.ll_my_collection = Utils.findRequiredViewAsType(source, R.id.ll_my_collection, "field 'll_my_collection'", LinearLayout.class);
    target.ll_my_history = Utils.findRequiredViewAsType(source, R.id.ll_my_history, "field 'll_my_history'", LinearLayout.class);
    // This field is bound as a LinearLayout, so the view with this id must be one, whatever its
    // name suggests.
    target.tv_system_settings_contactus = Utils.findRequiredViewAsType(source, R.id.tv_system_settings_contactus, "field 'tv_system_settings_contactus'", LinearLayout.class);
    target.ll_my_feedback = Utils.findRequiredViewAsType(source, R.id.ll_my_feedback, "field 'll_my_feedback'", LinearLayout.class);
    target.ll_my_setting = Utils.findRequiredViewAsType(source, R.id.ll_my_setting, "field 'll_my_setting'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // target is cleared before the fields, so a repeated call fails on the check above instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null means MyFragment no longer holds these views after unbind.
    target.llMyZhuilist = null;
    target.civ_head_icon = null;
    target.ll_login_facebook = null;
    target.ll_login_more_method = null;
    target.tv_user_name = null;
    target.ll_notify_switch = null;
    target.slide_switch_jpush_notify = null;
    target.tv_miss_notify = null;
    target.ll_my_collection = null;
    target.ll_my_history = null;
    target.tv_system_settings_contactus = null;
    target.ll_my_feedback = null;
    target.ll_my_setting = null;
  }
}
