/*
 * A LinearLayout that inflates a layout holding an InfiniteViewPager and an ImageCountView dot
 * indicator, and binds a list of banner items to both. initData builds a RecycleBannerAdapter,
 * registers this view as the pager's page-change listener, and gives the item count to the pager
 * and the indicator. startAutoscrooll then hands timed scrolling to the pager. Each selected page
 * is passed to the indicator, set again on the pager, and forwarded to an optional
 * onCustomPageChangeListener. initData must come first, because startAutoscrooll and
 * notifyDataSetChanged return early while the list is null or empty.
 */
package com.cyralin.eastfirst.common.view.widget.cycleViewPager;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import java.util.List;

/**
 * 轮播组件
 * 用法，initData 设置数据后可自动滚动
 */
public class InitRecycleViewpager extends LinearLayout implements ViewPager.OnPageChangeListener {

    private Context context;
    private InfiniteViewPager infinite_Pager;
    private ImageCountView image_dian;
    private List list;
    private RecycleBannerAdapter adapter;
    /**
     * Passed to the pager only inside startAutoscrooll, so a new value from setAutoscroollTime
     * takes effect at the next start, not on a scroll already running.
     */
    private int scrollTime = 3000;//自动滚动时间 默认三秒

    private boolean isAutoscrooll = false;

    //////////////////////////////////////////////////////////////////////////////////////////////////
                        //构造方法//
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public InitRecycleViewpager(Context context) {
        super(context);
        // Every constructor ends in initView, so the pager and the indicator exist however the
        // view is created.
        initView(context);
    }

    public InitRecycleViewpager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InitRecycleViewpager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InitRecycleViewpager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public InfiniteViewPager getInfinite_Pager() {
        return infinite_Pager;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
                                    //对外方法
    //////////////////////////////////////////////////////////////////////////////////////////////////

    //初始化组件布局
    private void initView(Context context) {

        this.context = context;
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        layoutInflater.inflate(R.layout.recycle_view_item, this, true);

        infinite_Pager = (InfiniteViewPager)findViewById(R.id.infinite_Pager);
        image_dian = (ImageCountView)findViewById(R.id.image_dian);
    }

    //开启自动滚动
    public void startAutoscrooll(){
        isAutoscrooll=true;
        // With no data the pager is not started, so this must be called again after initData
        // supplies a non-empty list.
        if(list==null||list.size()==0){
            return;
        }
        // Stops any current scroll before applying scrollTime, so each call restarts scrolling
        // with the current interval.
        stopAutoScroll();
        infinite_Pager.setAutoScrollTime(scrollTime);
        infinite_Pager.startAutoScroll();
    }
    //关闭自动滚动
    public void stopAutoScroll() {
        infinite_Pager.stopAutoScroll();
    }

    //是否需要重新自动滚动
    public void setNeedReAutoScroll(boolean bo) {
        infinite_Pager.setNeedReAutoScroll(bo);
    }

    //清空
    public void setNull() {
        // Afterwards only the null-checked methods (setCurrentPosition, onPageSelected,
        // resetAutoScroll) stay usable, because the others dereference the pager or indicator
        // directly.
        adapter = null;
        infinite_Pager = null;
        adapter = null;
        list = null;
        image_dian = null;
    }

    //设置滚动时间
    public void setAutoscroollTime(int time){
        scrollTime=time;
    }

    public void setBannerHeight(int h) {
        // getLayoutParams must be non-null, which means the view has a parent or has had params
        // set before this call.
        getLayoutParams().height = h;
        invalidate();
    }

    //初始化 adapter viewpager 小点 ViewpagerItemClickListener
    public void initData(int homeFlag,List list,BannerItemResponse responseDate) {
        // The list is stored before the empty check, so an empty list still replaces the earlier
        // one, and notifyDataSetChanged then does nothing.
        this.list = list;
        if (list == null || list.size() == 0) {
            return;
        }
        adapter = new RecycleBannerAdapter(homeFlag,list, context);
        if(responseDate!=null){
            adapter.setItemClickPostion(responseDate);
        }
        infinite_Pager.setOnPageChangeListener(this);
        infinite_Pager.setAdapter(adapter);
        // With three items the pager and the indicator both get 3, so the indicator draws three
        // dots and the first is selected.
        infinite_Pager.setDataNum(list.size());
        image_dian.setCountNum(list.size());

        //设置默认点为第一个
        image_dian.setSelectOrder(0);
        // A single item hides the dots, and nothing in this class makes them visible again, so a
        // larger list loaded later keeps them hidden.
        if (list.size() == 1) {
            image_dian.setVisibility(GONE);
        }
    }

    //设置当前显示页
    public void setCurrentPosition(int position) {
        if (infinite_Pager != null) {
            infinite_Pager.setCurrentItem(position);
        }
    }

    //刷新数据
    public void notifyDataSetChanged() {
        // A null adapter means initData never received a non-empty list. Otherwise the caller
        // changes the same list object it passed to initData and then calls this.
        if (list == null || list.size() == 0 || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        infinite_Pager.setDataNum(list.size());
        image_dian.setCountNum(list.size());

        //设置默认点为第一个
        image_dian.setSelectOrder(0);
        if (list.size() == 1) {
            image_dian.setVisibility(GONE);
        }

    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
                                        //内部方法
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        //小圆点处理
        if (image_dian != null) {
            image_dian.setSelectOrder(position);
        }

        if (infinite_Pager != null) {
            infinite_Pager.setCurrentItem(position);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
                                        //viewpager滑动监听
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private onCustomPageChangeListener pageChangeListener;
    public interface onCustomPageChangeListener {
        void onPageSelected(int position);
    }
    public void setPageChangeListener(onCustomPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    /**
     * 未在自动滚动时重新启动自动滚动
     */
    public void resetAutoScroll() {
        // Starts only when the pager reports it is not already scrolling, so repeated calls do not
        // restart the timer. It does not set scrollTime again.
        if (infinite_Pager != null && !infinite_Pager.ismAutoScroll()) {
            infinite_Pager.startAutoScroll();
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
                                       //广告监听、点击
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public interface BannerItemResponse{
        void responseData(View view, int order);
    }

    public ImageCountView getIvDian(){
        return image_dian;
    }
}
