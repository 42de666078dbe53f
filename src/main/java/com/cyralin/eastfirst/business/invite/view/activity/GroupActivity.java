/*
 * Hosts the group-invite flow. It picks a day or night theme before setting its layout, sets up a
 * title bar, and on first creation places SavePictureFragment in the fragment container. The
 * fragments push later steps onto the back stack, so the title bar's back button pops one step at
 * a time and finishes the activity only when the stack is empty. A second left button, shown only
 * for users whose level is above 2, finishes the activity at once.
 */
package com.cyralin.eastfirst.business.invite.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.invite.view.fragment.SavePictureFragment;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

/**
 * 群邀请页
 */
public class GroupActivity extends BaseActivity {
    private TitleBar titleBar;

    /**
     * Launch helper; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, GroupActivity.class);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme must come before setContentView so that the inflated views take the chosen
        // theme's attributes.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_group);
        ResourceUtils.setStatusBar(this);
        initView();
        // On recreation the fragment manager restores the previous fragments itself, so adding
        // only on a fresh start avoids a duplicate SavePictureFragment.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initView() {
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.activity_group_titleBar);
        titleBar.setTitelText(getString(R.string.group_invite));

        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    GroupActivity.this.finish();
                }
            }
        });

        // For example, level 3 shows the second button and level 2 hides it.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);
        }
        // The listener is attached whether or not the button is shown.
        titleBar.setLeftSecondBtnOnClickListener(new TitleBar.LeftSecondBtnOnClickListener() {
            @Override
            public void onClick() {
                GroupActivity.this.finish();
            }
        });
    }


    private void initFragment() {
        // 第一个fragment是生成图片
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.activity_group_fragment, new SavePictureFragment());
        // This lets the commit proceed even after state has been saved, but the transaction can
        // then be lost if the activity is restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
