package cn.prireno.toutiao.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正文图片大图浏览：extras imagelist（String[]）与 index（点击的第几张），左右滑动，点击图片关闭。
 */
public class WebPicAct extends BaseActivity {
    @BindView(R.id.rl_web_pic)
    RelativeLayout rl_web_pic;
    @BindView(R.id.vp_web_pic)
    ViewPager mViewPager;
    @BindView(R.id.tv_pic_index)
    TextView mTvPicIndex;

    private String[] imagelist;

    private JpushPopUtil popUtil;
    public CountDownTimer countDownTimer;
    float x, y;

    @Override
    protected int getLayoutId() {
        return R.layout.act_web_pic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        imagelist = getIntent().getStringArrayExtra("imagelist");
        if (imagelist == null) {
            imagelist = new String[0];
        }
        int index = 0;
        String indexStr = getIntent().getStringExtra("index");
        if (!TextUtils.isEmpty(indexStr)) {
            try {
                index = Integer.parseInt(indexStr.trim());
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        if (index < 0 || index >= imagelist.length) {
            index = 0;
        }
        //左右滑动留给图片翻页
        mSwipeBackLayout.setEnableGesture(false);
        mViewPager.setAdapter(new PicAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mViewPager.setCurrentItem(index, false);
        showIndex(index);
    }

    @Override
    protected void getData() {

    }

    private void showIndex(int position) {
        mTvPicIndex.setText(imagelist.length == 0 ? "" : (position + 1) + "/" + imagelist.length);
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imagelist.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(WebPicAct.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(WebPicAct.this).load(imagelist[position]).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, response, 18);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null && rl_web_pic != null && rl_web_pic.getVisibility() == View.VISIBLE)
                        popUtil.showAtLocation(rl_web_pic, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                }

                @Override
                public void onFinish() {
                    if (popUtil != null) popUtil.dismiss();
                }
            }.start();
            // 横向滑动超过15像素关闭弹窗
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (Math.abs(motionEvent.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null) popUtil.dismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null) {
            popUtil.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
