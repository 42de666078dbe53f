package cn.prireno.toutiao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.swipe.SwipeBackLayout;
import cn.prireno.toutiao.utils.ActivityCollector;
import cn.prireno.toutiao.utils.ZgToast;

/**
 * 界面基类：布局放在侧滑返回布局里，绑定控件后依次调用 initView()、getData()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    //连按两次返回键退出的间隔
    private static final long EXIT_INTERVAL = 2000;

    protected Context context;
    protected Activity activity;
    protected SwipeBackLayout mSwipeBackLayout;
    private Unbinder mUnbinder;
    private long mExitTime;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void getData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        ActivityCollector.addActivity(this);
        mSwipeBackLayout = new SwipeBackLayout(this);
        View content = getLayoutInflater().inflate(getLayoutId(), mSwipeBackLayout, false);
        mSwipeBackLayout.attachToActivity(this, content);
        mUnbinder = ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    /**
     * 打开或关闭侧滑返回（视频全屏时关闭）。
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    public void launch(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void launch(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 2 秒内连按两次返回键退出应用。
     */
    public void exit() {
        if (System.currentTimeMillis() - mExitTime > EXIT_INTERVAL) {
            ZgToast.showZgToast(getString(R.string.exit_tip));
            mExitTime = System.currentTimeMillis();
        } else {
            ActivityCollector.removeAll();
        }
    }
}
