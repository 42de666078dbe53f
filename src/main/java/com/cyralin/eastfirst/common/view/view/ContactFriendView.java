package com.cyralin.eastfirst.common.view.view;

import android.content.Context;
import android.util.AttributeSet;

/** The invite friends screen's page of contacts to invite: the list WakableContactActivity shows. */
public class ContactFriendView extends ContactView {
    public ContactFriendView(Context context) {
        super(context);
    }

    public ContactFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the contacts again (the page was selected). */
    public void loadData() {
        refresh();
    }
}
