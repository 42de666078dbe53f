// Stand-in for RxPermissions 0.9.x (rxpermissions2, not served by any registry): the members this app calls, written from its callers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 用 RxJava2 请求运行时权限. 请求在订阅时发出, 通过挂在 Activity 上的无界面 Fragment 接收结果.
 * 必须在主线程创建和订阅.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private RxPermissionsFragment mFragment;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * 全部权限都被授予时发出 true, 否则发出 false, 然后结束
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            getFragment().requestPermissions(missing.toArray(new String[0]), granted -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(granted);
                    emitter.onComplete();
                }
            });
        });
    }

    @SuppressWarnings("deprecation")
    private RxPermissionsFragment getFragment() {
        if (mFragment == null) {
            FragmentManager fragmentManager = mActivity.getFragmentManager();
            mFragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
            if (mFragment == null) {
                mFragment = new RxPermissionsFragment();
                fragmentManager.beginTransaction().add(mFragment, TAG).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }
        return mFragment;
    }
}
