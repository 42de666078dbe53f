package com.cyralin.eastfirst.common.view.widget.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;

/**
 * The list of a comment panel: an XListView (pull to refresh, load more at its end) whose section
 * titles are rows of its adapter.
 */
public class XStickyListHeadersView extends XListView {

    public XStickyListHeadersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
