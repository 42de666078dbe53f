/*
 * Connects the activity's six view fields to views in a layout. Construction looks up each id in a
 * source view, which defaults to the window's decor view, and casts the result to the field's
 * type; unbind nulls every field and the stored target.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class ReportErrorActivity_ViewBinding implements Unbinder {
  private ReportErrorActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be set
   * before this runs.
   */
  public ReportErrorActivity_ViewBinding(ReportErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportErrorActivity_ViewBinding(ReportErrorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // or the view has another type.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.rg_report_error = Utils.findRequiredViewAsType(source, R.id.rg_report_error, "field 'rg_report_error'", RadioGroup.class);
    target.et_report_error_content = Utils.findRequiredViewAsType(source, R.id.et_report_error_content, "field 'et_report_error_content'", EditText.class);
    target.bt_report_error_commit = Utils.findRequiredViewAsType(source, R.id.bt_report_error_commit, "field 'bt_report_error_commit'", Button.class);
    target.iv_report_error_close = Utils.findRequiredViewAsType(source, R.id.iv_report_error_close, "field 'iv_report_error_close'", ImageView.class);
    target.ll_report_error = Utils.findRequiredViewAsType(source, R.id.ll_report_error, "field 'll_report_error'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportErrorActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.rg_report_error = null;
    target.et_report_error_content = null;
    target.bt_report_error_commit = null;
    target.iv_report_error_close = null;
    target.ll_report_error = null;
  }
}
