package cn.prireno.toutiao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.prireno.toutiao.R;
import cn.prireno.toutiao.utils.ActivityCollector;
import cn.prireno.toutiao.utils.ZgToast;

/**
 * 不带侧滑返回的界面基类（全屏广告页）：设置布局、绑定控件后依次调用 initView()、getData()。
 */
public abstract class BaseActivity1 extends AppCompatActivity {

    //连按两次返回键退出的间隔
    private static final long EXIT_INTERVAL = 2000;

    protected Context context;
    private Unbinder mUnbinder;
    private long mExitTime;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void getData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityCollector.addActivity(this);
        setContentView(getLayoutId());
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
