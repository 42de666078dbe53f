/*
 * Binds FeedBackActivity's eight @BindView fields to views of its layout, looked up by id under
 * the given root, and clears them again in unbind. It attaches no listeners: the activity sets its
 * own click handlers in setClickListener, which needs these fields filled first.
 */
package cn.prireno.toutiao.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prireno.toutiao.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class, and
        // names the field in the message.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.cb_use_question = Utils.findRequiredViewAsType(source, R.id.cb_use_question, "field 'cb_use_question'", CheckBox.class);
        target.cb_funtion_suggestion = Utils.findRequiredViewAsType(source, R.id.cb_funtion_suggestion, "field 'cb_funtion_suggestion'", CheckBox.class);
        target.cb_other = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'cb_other'", CheckBox.class);
        target.et_feedback_content = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'et_feedback_content'", EditText.class);
        target.et_feedback_phone = Utils.findRequiredViewAsType(source, R.id.et_feedback_phone, "field 'et_feedback_phone'", EditText.class);
        target.ll_feedback_commit = Utils.findRequiredViewAsType(source, R.id.ll_feedback_commit, "field 'll_feedback_commit'", LinearLayout.class);
        target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw above instead of clearing the fields
        // twice.
        this.target = null;

        target.ll_back = null;
        target.cb_use_question = null;
        target.cb_funtion_suggestion = null;
        target.cb_other = null;
        target.et_feedback_content = null;
        target.et_feedback_phone = null;
        target.ll_feedback_commit = null;
        target.ll_feedback = null;
    }
}
