package com.cyralin.eastfirst.business.eastmark.utils;

import android.view.View;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

/** A followed account's badge by its name: a verified organisation's, else a big author's (V), else none. */
public class AuthorLevelUtils {

    public static void setAuthorLevel(ImageView badge, int govVerified, int bigV) {
        if (govVerified > 0) {
            badge.setImageResource(R.drawable.older_author_gov);
            badge.setVisibility(View.VISIBLE);
        } else if (bigV > 0) {
            badge.setImageResource(R.drawable.older_author_v);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
