package com.gx.easttv.core.common.infrastructure;

import android.app.Activity;
import android.os.Bundle;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.ActivityLifecycleDelegate;
import com.gx.easttv.core_framework.utils.ActivityStack;

/**
 * Makes the lifecycle delegate of each framework activity: it keeps the activity in ActivityStack
 * from onCreate to onDestroy.
 */
public class ActivityDelegateFactory {

    public static ActivityLifecycleDelegate create(Activity activity) {
        return new ActivityLifecycleDelegate(activity) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                ActivityStack.getInstance().addActivity(activity);
            }

            @Override
            public void onDestroy() {
                ActivityStack.getInstance().removeActivity(activity);
            }
        };
    }
}
