/*
 * Implements the default load-more footer of the refresh layout: a hint text and a progress view,
 * inflated into a horizontal, centered row 90dp high. The footer starts invisible and becomes
 * visible with the pull-up hint once the refresh kernel initializes it. After that, onStateChanged
 * maps pull, release and loading states to hint text and progress visibility, and onLoadComplete
 * shows the outcome of a load. setNoMoreData sets the inherited noMoreData flag, which makes
 * onStateChanged leave the views alone. The context and noMoreData fields come from BaseFooter.
 */
package com.cyralin.core.common.refresh_load;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.core.R;
import com.cyralin.core.common.refresh_load.footer.BaseFooter;
import com.cyralin.core.common.refresh_load.status.LoadStatus;
import com.cyralin.core.common.widget.smartrefresh.layout.api.RefreshKernel;
import com.cyralin.core.common.widget.smartrefresh.layout.api.RefreshLayout;
import com.cyralin.core.common.widget.smartrefresh.layout.constant.RefreshState;

/**
 * 默认上拉加载尾部
 */
public class NormalFooter extends BaseFooter<NormalFooter> {

    private static final String TAG = NormalFooter.class.getSimpleName();

    /**
     * Stays null until initView runs, as does hintText.
     */
    private View progressBar;

    private TextView hintText;

    /**
     * Half-turn rotations about the view centre, 180ms each, that keep their end angle; rotateDown
     * runs the reverse of rotateUp.
     */
    private Animation rotateUp;

    private Animation rotateDown;

    public NormalFooter(Context context) {
        this(context,null);
    }

    public NormalFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NormalFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        initView();
    }

    protected void initView(){

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp padding on every side, converted to pixels for the current density.
        int padding = DensityUtils.dp2px(context, 12.0F);
        setPadding(padding,padding,padding,padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed 90dp height overrides the WRAP_CONTENT given to the params above.
        params.height = DensityUtils.dp2px(context, 90.0F);
        setLayoutParams(params);

        // Inflated with this as the parent, so the layout's views become children of the footer
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.shdsnw_vw_footer, this);

        progressBar = findViewById(R.id.footer_progressbar);
        hintText = (TextView) findViewById(R.id.footer_hint_text);

        rotateUp = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);

        // Stays hidden until onInitialized calls showLoadMoreHint.
        setVisibility(INVISIBLE);
    }

    private void resetState(){
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        super.onInitialized(kernel, height, extendHeight);
        // Makes the footer visible once the refresh kernel has initialized it.
        showLoadMoreHint();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        // resetState is empty, so this only returns the footer itself as its view.
        resetState();
        return this;
    }

    /**
     * 显示加载更多的提示文案
     */
    public void showLoadMoreHint(){
        // Uses a literal string here, while onStateChanged sets the shdsn_pull_up_load_more
        // resource.
        hintText.setText("上拉加载更多");
        setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

        // setNoMoreData has already set the no-data text and made the hint invisible, and state
        // changes must not bring it back.
        if(noMoreData){//没有更多数据了,提示不可见 不做任何处理
            return;
        }

        // Shown on every handled change, so a hint hidden earlier reappears once noMoreData is
        // false again.
        hintText.setVisibility(View.VISIBLE);

        // States not listed below only make the hint visible and leave its text and the progress
        // view unchanged.
        switch (newState) {
            case None:
                // The progress view is made visible and then hidden in the same case, so None ends
                // with it gone.
                progressBar.setVisibility(View.VISIBLE);
                //默认为上拉加载更多的提示
                hintText.setText(R.string.shdsn_pull_up_load_more);
                progressBar.setVisibility(View.GONE);
                break;
            case PullUpToLoad:
                //上拉加载更多提示
                hintText.setText(R.string.shdsn_pull_up_load_more);
                progressBar.setVisibility(View.GONE);
                break;
            // A released pull and an active load both show the loading text together with the
            // progress view.
            case LoadReleased:
            case Loading:
                //加载中
                hintText.setText(R.string.shdsn_header_hint_loading);
                progressBar.setVisibility(View.VISIBLE);
                break;
            // Only the text changes here; the progress view keeps whatever visibility the previous
            // state gave it.
            case ReleaseToLoad:
                //释放加载
                hintText.setText(R.string.shdsn_footer_hint_load_ready);
                break;
            case Refreshing:
                //刷新中
                hintText.setText(R.string.shdsn_header_hint_refresh_loading);
                progressBar.setVisibility(View.GONE);
                break;
            // The text keeps whatever the last state or onLoadComplete set.
            case LoadFinish:
                //加载完成,隐藏进度
                progressBar.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The flag is stored even before the views exist, so onStateChanged honours it later.
        this.noMoreData = noMoreData;
        if (hintText == null) {
            // false reports that the views are not inflated yet.
            return false;
        }
        if (noMoreData) {
            hintText.setText(R.string.shdsn_load_more_no_data);
            progressBar.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the footer's height; passing false resets nothing
            // here, and the next onStateChanged makes the hint visible again.
            hintText.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void onLoadComplete(int loadCount, LoadStatus loadStatus) {
        super.onLoadComplete(loadCount, loadStatus);
        // Each listed status hides the progress view and sets a message; any other status leaves
        // the views as they were.
        switch (loadStatus){

            case SUCCESS:
                progressBar.setVisibility(View.GONE);
                // A successful load with a zero or negative count is reported as no more data.
                if(loadCount <= 0) {
                    hintText.setText(R.string.shdsn_load_more_no_data);
                } else {
                    // The count is passed as a string, e.g. loadCount 5 fills the format with "5".
                    hintText.setText(String.format(context.getString(R.string.shdsn_refresh_prom),loadCount + ""));
                }
                break;
            case ERROR:
                //加载失败
                progressBar.setVisibility(View.GONE);
                hintText.setText(context.getString(R.string.shdsn_footer_hint_load_error));
                break;
            case NO_NET:
                progressBar.setVisibility(View.GONE);
                hintText.setText(context.getString(R.string.shdsn_no_net_hint));
                break;
            case TIME_OUT:
                progressBar.setVisibility(View.GONE);
                hintText.setText(context.getString(R.string.shdsn_net_timeout_hint));
                break;
        }
    }
}
