package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in layouts of their own inside it: one of them is checked at
 * a time, and the listener hears which.
 */
public class MultiLayoutRadioGroup extends LinearLayout {
    private OnCheckedChangeListener listener;
    private boolean updating;

    public MultiLayoutRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind(this);
    }

    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this::onButtonChecked);
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    private void onButtonChecked(CompoundButton button, boolean checked) {
        if (!checked || updating) {
            return;
        }
        updating = true;
        uncheckOthers(this, button);
        updating = false;
        if (listener != null) {
            listener.onCheckedChanged(this, button.getId());
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLayoutRadioGroup group, int checkedId);
    }
}
