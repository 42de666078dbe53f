/*
 * Hosts a ContactView under a title bar. onCreate sets the day or night invite theme, builds the
 * title bar, adds a new ContactView that fills the container, then colours the root and refreshes
 * the view. A notify message with code 17 reruns applyTheme, which re-reads AppConfig.isNightMode.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.view.ContactView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.ResourceUtils;

@SuppressLint("NewApi")
public class WakableContactActivity extends BaseActivity {
    private TitleBar titleBar;
    private ContactView contactView;

    private View rootView;
    private LinearLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        // Uses the same layout as WakableTuerActivity; only the view added to the container
        // differs.
        setContentView(R.layout.activity_wakable_tuer);
        ResourceUtils.setStatusBar(this);
        initTitleBar();

        this.rootView = findViewById(R.id.root);
        containerLayout = (LinearLayout) findViewById(R.id.container);
        // Created in code and added with MATCH_PARENT in both directions, so it fills the
        // container.
        contactView = new ContactView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        containerLayout.addView(contactView, layoutParams);


        applyTheme();
    }


    /**
     * The left second button is shown only when the UserManager level is above 2, e.g. level 3
     * shows it and level 2 hides it. The inherited pageName field is set to "0" here.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(ResourceUtils.getString(R.string.wait_wake_tuer_title));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);
        }
        pageName = "0";
    }

    /**
     * Reads the night-mode flag on every call and then asks the ContactView to refresh, so it can
     * be rerun after the flag changes.
     */
    private void applyTheme() {
        Resources resources = getResources();
        if (AppConfig.isNightMode) {
            rootView.setBackgroundColor(resources.getColor(R.color.layout_partbg_night_color));
        } else {
            rootView.setBackgroundColor(resources.getColor(R.color.white));
        }
        contactView.refresh();
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity entity) {
        // Only code 17 is handled; other codes are ignored here.
        switch (entity.getCode()) {
            case 17:
                applyTheme();
                break;
        }
    }

}
