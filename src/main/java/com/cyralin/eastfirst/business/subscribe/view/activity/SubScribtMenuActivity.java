/*
 * Hosts a subscription view inside an activity whose theme follows AppConfig.isNightMode. onCreate
 * sets the theme, inflates the layout and calls unregisterEventBusOnce. That method reads the int
 * "from" extra, fills a SubScribtView with the channel title list from ChannelDataManager2, builds
 * a TitleBar and has rebuildLayout place the bar above the view. Notification codes 18 and 19
 * reload the view's data. Codes 17 and 11 reapply the theme and rebuild both the bar and the
 * layout.
 */
package com.cyralin.eastfirst.business.subscribe.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.SubScribtView;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import java.util.ArrayList;

public class 	SubScribtMenuActivity extends BaseActivity{


    public static final String TYPE_KEY = "type";
    /**
     * Key for an int source code, read with default 0 when the extra is absent;
     * SubscribtTastGuideActivity passes 12.
     */
    public static final String FROM_KEY = "from";


    private LinearLayout rootLayout;


    private SubScribtView subscribeView;
    private TitleBar titleBar;
    private int fromSource;
    private ArrayList<TitleInfo> titleInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载主题
        if (AppConfig.isNightMode) {
            setTheme(R.style.account_parent_night);
        } else {
            setTheme(R.style.account_parent_day);
        }
        // Inflated only after setTheme, so the chosen day or night style applies to the layout.
        setContentView(R.layout.activity_sub_menu);
        ResourceUtils.setStatusBar(this);
        unregisterEventBusOnce();
    }

    public void unregisterEventBusOnce(){
        fromSource = getIntent().getIntExtra(FROM_KEY,0);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        subscribeView = new SubScribtView(this);
        titleInfos = (ArrayList<TitleInfo>) ChannelDataManager2.getInstance().getTitleInfoList();
        subscribeView.init(titleInfos,fromSource);

        subscribeView.updateNightView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        subscribeView.setLayoutParams(params);
        // This first addView is undone right away by rebuildLayout, which clears the root and
        // re-adds the view after the title bar.
        rootLayout.addView(subscribeView);

        readWakeAppType();
        rebuildLayout();

    }

    /**
     * Builds a new TitleBar on every call, so each rebuild after a theme notification replaces the
     * old bar. The second left button appears only when the user level is above 2: level 3 shows
     * it, level 2 does not.
     */
    private void readWakeAppType()
    {
        titleBar = new TitleBar(this);
        titleBar.setTitelText(getString(R.string.selection));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener()
        {
            @Override
            public void onClick()
            {
                onBackPressed();
            }
        }
        );
        if (UserManager.getInstance().getLevel() > 2)
        {
            titleBar.showLeftSecondBtn(true);
        }
    }

    private void rebuildLayout()
    {
        // Clearing first keeps the bar and the subscribe view from being added twice, which would
        // throw because they already have a parent.
        rootLayout.removeAllViews();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subscribeView.setLayoutParams(params1);
        rootLayout.addView(titleBar);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        subscribeView.setLayoutParams(params);
        rootLayout.addView(subscribeView);
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity msgEntity) {
        // Codes 18 and 19 both just reload data; any code other than 17, 11, 18 or 19 is ignored.
        int code = msgEntity.getCode();
        if (code == 18){
            subscribeView.update();
        } else if(code == 19){
            subscribeView.update();
        }else if(code == 17 || code == 11){
            // 加载主题
            if (AppConfig.isNightMode) {
                setTheme(R.style.account_parent_night);
            } else {
                setTheme(R.style.account_parent_day);
            }
            subscribeView.updateNightView();
            readWakeAppType();
            rebuildLayout();
        }
    }


}
