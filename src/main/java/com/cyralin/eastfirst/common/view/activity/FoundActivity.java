/*
 * Hosts a FoundView whose tab changes drive pageName, which holds the selected tab index as text
 * and starts from the defaultIndex extra. Each tab change calls reportOnlineTime and resets the
 * resume time before pageName switches. Notify code 17 is passed on to the view through
 * updateNightView, and destroying the screen posts notify event 14.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.applog.listener.TabSelectListener;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.FoundView;
import com.cyralin.eastfirst.utils.StatusBarUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

public class FoundActivity extends BaseActivity {
    /**
     * 默认选择的Tab
     */
    public static final String EXTRA_DEFAULT_INDEX = "defaultIndex";


    private FoundView foundView;
    private LinearLayout container;
    private int currentIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        StatusBarUtils.setStatusBarTransparent(this);
        // Defaults to tab 0 when the extra is absent; pageName becomes its text form, so 2 gives
        // "2".
        currentIndex = getIntent().getIntExtra(EXTRA_DEFAULT_INDEX, 0);
        unregisterEventBusOnce();
        pageName = currentIndex + "";
    }


    private void unregisterEventBusOnce() {
        container = (LinearLayout) findViewById(R.id.ll_container);

        // The view is created once and added only while the container is empty, so repeated calls
        // never add a second copy.
        if (foundView == null){
            foundView = new FoundView(this);
            foundView.setOnTabSelectListener(tabListener);
        }

        if (container != null && container.getChildCount()<=0){
            container.addView(foundView);
        }
    }

    private TabSelectListener tabListener = new TabSelectListener() {
        @Override
        public void onTabSelected(int index) {

            // reportOnlineTime runs while pageName still names the previous tab; the resume time
            // then restarts at now for the new one.
            reportOnlineTime();
            setLastResumeTime(System.currentTimeMillis());
            // Only indices 0 to 3 change pageName; any other index keeps the previous name.
            switch (index) {
                case 0:
                    pageName = "0";
                    break;
                case 1:
                    pageName = "1";
                    break;
                case 2:
                    pageName = "2";
                    break;
                case 3:
                    pageName = "3";
                    break;
            }
        }
    };

    @Override
    protected void onNotifyMessage(NotifyMsgEntity msg) {

        // Only code 17 is handled: it calls updateNightView on the existing view, and other codes
        // are ignored.
        if (msg.getCode() == 17) {
            if (foundView != null){
                foundView.updateNightView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts event 14 through NotifyCenter once the screen is destroyed.
        NotifyCenter.getInstance().postEvent(14);
    }
}
