/*
 * Runs the first-launch guide: a ViewPager of full-screen images with a row of dots and a red dot
 * that slides with the scroll, ending on a page whose button enters MainActivity. onCreate first
 * asks LaunchManager whether this is the first launch; if it is not, it records the "isentered"
 * preference, starts MainActivity and finishes. The pages and the dots are built together from one
 * drawable list, so their counts match. The dot spacing is measured after the first layout pass,
 * and onPageScrolled uses it to move the red dot. onDestroy recycles the root background bitmap
 * once "isentered" is set.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.launch.LaunchManager;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 功能:首次安装APP进入 引导界面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;

    private LinearLayout pointsLayout;

    private ArrayList<ImageView> guideImages;

    private ImageButton experienceButton;

    private View redPoint;

    /**
     * Pixel distance between the left edges of the first two dots, measured once after layout. It
     * stays 0 until then, so scrolls before the first layout pass do not move the red dot.
     */
    private int pointsDistance;

    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        unregisterEventBusOnce();
        readWakeAppType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this as the current activity and pairs the analytics resume with the onPause
        // call below.
        AppConfig.currentActivity = this;
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void unregisterEventBusOnce() {
        // On repeat launches the guide is skipped. finish() does not end onCreate, so
        // readWakeAppType still builds the pager for this closing activity.
        if (!LaunchManager.getInstance(ResourceUtils.getContext()).isFirstLaunch()) {
            // This flag is also what lets onDestroy release the root view's background bitmap.
            SpUtils.put(getApplicationContext(), "isentered", true);
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void readWakeAppType() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide_bg);
        pointsLayout = (LinearLayout) findViewById(R.id.ll_guide_points);
        redPoint = findViewById(R.id.guide_red_point);
        rootView = (RelativeLayout) findViewById(R.id.rl_rootview);
        experienceButton = (ImageButton) findViewById(R.id.bt_guide_experice);
        experienceButton.setOnClickListener(this);
        initGuidePages();
        // Child positions are known only after layout, so the dot spacing is read in a global
        // layout callback that removes itself on its first run. It needs at least two dots, and
        // both image lists provide that.
        redPoint.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 记得销毁监听器
                        redPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // 获取前两个点左边的距离(0,1)
                        pointsDistance = pointsLayout.getChildAt(1).getLeft()
                                - pointsLayout.getChildAt(0).getLeft();
                        System.out.println("pointsDis:" + pointsDistance);
                    }
                });

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    private void initGuidePages() {
        int[] guideImgs;
        // The two listed app types get four guide pages starting with guide1; every other type
        // gets the last three.
        if ("DFTT".equals(AppConfig3.appType) || "TTKB".equals(AppConfig3.appType)) {
            guideImgs = new int[]{R.drawable.guide1, R.drawable.guide2,
                    R.drawable.guide3, R.drawable.guide4};
        } else {
            guideImgs = new int[]{R.drawable.guide2,
                    R.drawable.guide3, R.drawable.guide4};
        }

        guideImages = new ArrayList<>();

        for (int i = 0; i < guideImgs.length; i++) {
            // Each page image gets a matching 8dp dot. The first dot has no left margin and the
            // rest have 8dp, so with the dots side by side, neighbouring left edges are 16dp
            // apart.
            ImageView view = new ImageView(getApplicationContext());
            view.setBackgroundResource(guideImgs[i]);
            guideImages.add(view);
            View pointsView = new View(getApplicationContext());
            pointsView.setBackgroundResource(R.drawable.guide_nomal_point);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ResourceUtils.dp2px(8), ResourceUtils.dp2px(8));
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = ResourceUtils.dp2px(8);
            }
            pointsView.setLayoutParams(params);
            pointsLayout.addView(pointsView);
        }
    }

    /**
     * 回收ImageView资源
     */
    public void releaseImageViewResouce(View view) {
        // Only a BitmapDrawable background whose bitmap is not yet recycled gets recycled; null
        // views, other drawable types and already recycled bitmaps are left alone.
        if (view != null) {
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                    Bitmap bmp = bmpDrawable.getBitmap();
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
            }
        }
    }

    /**
     * Serves the prebuilt ImageViews from guideImages. Each view is its own page key, so
     * isViewFromObject compares by identity.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = guideImages.get(position);
            // destroyItem removes the view again, so the same ImageView can be re-added when its
            // page is revisited; a view can have only one parent.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 回收资源
        if ((boolean) SpUtils.get(getApplicationContext(), "isentered", false)) {
            releaseImageViewResouce(rootView);
            rootView.setBackgroundDrawable(null);
            experienceButton = null;
            rootView = null;
        }
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // Moves the red dot by the fraction of pages scrolled. With pointsDistance at 32 px,
            // position 1 and offset 0.5 give a left margin of 48 px.
            int leftDistance = (int) ((position + positionOffset) * pointsDistance);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redPoint
                    .getLayoutParams();
            params.leftMargin = leftDistance;
            redPoint.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // On the last page the enter button replaces the dots and the red dot; scrolling back
            // restores them.
            if (position == guideImages.size() - 1) {
                experienceButton.setVisibility(View.VISIBLE);
                pointsLayout.setVisibility(View.GONE);
                redPoint.setVisibility(View.GONE);
            } else {
                experienceButton.setVisibility(View.GONE);
                pointsLayout.setVisibility(View.VISIBLE);
                redPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the enter button uses this listener, so a click here opens MainActivity with a
        // slide transition and closes the guide.
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
