/*
 * Binds the invite-code screen's views to its fields and wires up its two buttons. bind looks up
 * each view by id under the given source and casts it into the activity's field. It sets debounced
 * click listeners on the confirm view and the invite view, which call back into the activity, and
 * returns an unbinder that holds those two views. Calling unbind clears every field and both
 * listeners, and it can succeed only once.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.prireno.toutiao.R;

public class InputInviteFriendCodeActivity$$ViewBinder<T extends InputInviteFriendCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup, so the two clickable views can be recorded on it while binding
    // runs.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent under source, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.first_title, "field 'mTvFirstTitle'");
    target.mTvFirstTitle = finder.castView(view, R.id.first_title, "field 'mTvFirstTitle'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_confirm_code, "field 'mTvConfirmCode' and method 'onInputCodeClick'");
    target.mTvConfirmCode = finder.castView(view, R.id.tv_confirm_code, "field 'mTvConfirmCode'");
    // Kept on the unbinder so unbindViews can remove this listener without going through the
    // activity's field.
    unbinder.confirmButton = view;
    // The debouncing listener drops rapid repeat taps. The activity method adds its own ClickUtils
    // check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_center_image, "field 'mIvCenterImage'");
    target.mIvCenterImage = finder.castView(view, R.id.iv_center_image, "field 'mIvCenterImage'");
    view = finder.findRequiredView(source, R.id.tv_easy_earn, "field 'mTvEasyEarn'");
    target.mTvEasyEarn = finder.castView(view, R.id.tv_easy_earn, "field 'mTvEasyEarn'");
    view = finder.findRequiredView(source, R.id.tv_rule1, "field 'mTvRule1'");
    target.mTvRule1 = finder.castView(view, R.id.tv_rule1, "field 'mTvRule1'");
    view = finder.findRequiredView(source, R.id.tv_rule2, "field 'mTvRule2'");
    target.mTvRule2 = finder.castView(view, R.id.tv_rule2, "field 'mTvRule2'");
    view = finder.findRequiredView(source, R.id.tv_rule3, "field 'mTvRule3'");
    target.mTvRule3 = finder.castView(view, R.id.tv_rule3, "field 'mTvRule3'");
    view = finder.findRequiredView(source, R.id.tv_invite_btn, "field 'mTvInviteBtn' and method 'onInputFriendClick'");
    target.mTvInviteBtn = finder.castView(view, R.id.tv_invite_btn, "field 'mTvInviteBtn'");
    unbinder.inviteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputFriendClick();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder subtype.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs; a null target marks the bindings as already cleared.
   */
  protected static class ViewBinderUnbinder<T extends InputInviteFriendCodeActivity> implements Unbinder {
    private T target;

    View confirmButton;

    View inviteButton;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of clearing again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(target);

      target = null;
    }

    /**
     * Each field is nulled and both click listeners are removed, so the activity holds no view
     * references and the views no longer call back into it.
     */
    protected void unbindViews(T target) {
      target.mTitleBar = null;
      target.mTvFirstTitle = null;
      target.mEtCode = null;
      confirmButton.setOnClickListener(null);
      target.mTvConfirmCode = null;
      target.mIvCenterImage = null;
      target.mTvEasyEarn = null;
      target.mTvRule1 = null;
      target.mTvRule2 = null;
      target.mTvRule3 = null;
      inviteButton.setOnClickListener(null);
      target.mTvInviteBtn = null;
    }
  }
}
