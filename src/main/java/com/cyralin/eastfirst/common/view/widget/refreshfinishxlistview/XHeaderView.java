package com.cyralin.eastfirst.common.view.widget.refreshfinishxlistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

/**
 * The pull-down header of RefreshFinishXListView: as tall as it is pulled, with the hint that
 * letting go closes the page; its listener is told each new height.
 */
public class XHeaderView extends TextView {
    private XHeaderViewListener listener;

    public XHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.older_release_to_close);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
    }

    public void setListener(XHeaderViewListener listener) {
        this.listener = listener;
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        height = Math.max(0, height);
        if (height != getLayoutParams().height) {
            getLayoutParams().height = height;
            requestLayout();
            if (listener != null) {
                listener.onHeightChanger(height);
            }
        }
    }

    public interface XHeaderViewListener {
        void onHeightChanger(int height);
    }
}
