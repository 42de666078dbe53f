package cn.prireno.toutiao.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部 tab 容器。切换 tab 时用 hide / show，不像 FragmentTabHost 那样 detach / attach：
 * 各 tab 的 Fragment 只在第一次选中时创建视图，之后切换不会重建（页面状态、列表位置、
 * EventBus 注册都保留）。
 */
public class TabFragmentHost extends FragmentTabHost {

    private final List<TabInfo> mTabInfos = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // 先记下来：加第一个 tab 时 TabHost 会立刻选中它
        mTabInfos.add(new TabInfo(tabSpec.getTag(), clss, args));
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void onTabChanged(String tabId) {
        // 还没显示出来时由 FragmentTabHost 在 onAttachedToWindow 里加上当前 tab
        if (mFragmentManager == null || !isAttachedToWindow()) {
            super.onTabChanged(tabId);
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (TabInfo info : mTabInfos) {
            Fragment fragment = mFragmentManager.findFragmentByTag(info.tag);
            if (info.tag.equals(tabId)) {
                if (fragment == null) {
                    fragment = mFragmentManager.getFragmentFactory().instantiate(mContext.getClassLoader(), info.clss.getName());
                    fragment.setArguments(info.args);
                    ft.add(mContainerId, fragment, info.tag);
                } else {
                    if (fragment.isDetached()) {
                        ft.attach(fragment);
                    }
                    ft.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.commit();
        mFragmentManager.executePendingTransactions();
    }
}
