package cn.prireno.toutiao.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

/**
 * 标题栏（title_bar）帮助类。各 set 方法立即生效，可链式调用；build() 返回标题栏根布局。
 * 左侧返回图标/返回文字默认隐藏，调用 setLeftImageBack / setLeftBackText 才显示；
 * 没有传 CloseCallback 时点击关闭所在的 Activity。
 */
public class TitleBuilder {

    private Activity mActivity;
    private View mTitleBar;
    private ImageView mIvLeft;
    private TextView mTvLeft;
    private ImageView mIvClose;
    private TextView mTvMiddle;
    private ImageView mIvFont;
    private ImageView mIvCollect;
    private ImageView mIvShare;
    private TextView mTvRight;
    private View mLine;

    public interface CloseCallback {
        void onClick();
    }

    public TitleBuilder(Activity context) {
        mActivity = context;
        mTitleBar = context.findViewById(R.id.title_bar);
        init(mTitleBar);
    }

    public TitleBuilder(View context) {
        mActivity = findActivity(context.getContext());
        mTitleBar = context.findViewById(R.id.title_bar);
        init(mTitleBar);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void init(View titleBar) {
        mIvLeft = (ImageView) titleBar.findViewById(R.id.title_left_imageview);
        mTvLeft = (TextView) titleBar.findViewById(R.id.title_left_textview);
        mIvClose = (ImageView) titleBar.findViewById(R.id.title_iv_close);
        mTvMiddle = (TextView) titleBar.findViewById(R.id.title_middle_textview);
        mIvFont = (ImageView) titleBar.findViewById(R.id.title_font_imageview);
        mIvCollect = (ImageView) titleBar.findViewById(R.id.title_collect_imageview);
        mIvShare = (ImageView) titleBar.findViewById(R.id.title_share_imageview);
        mTvRight = (TextView) titleBar.findViewById(R.id.title_right_textview);
        mLine = titleBar.findViewById(R.id.title_line);
        mIvLeft.setVisibility(View.GONE);
        mTvLeft.setVisibility(View.GONE);
        // 关闭按钮在网页后退后由页面显示，点击直接关闭页面
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    private void finishActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    private View.OnClickListener backListener(final CloseCallback callback) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick();
                } else {
                    finishActivity();
                }
            }
        };
    }

    public TitleBuilder setMiddleTitleText(String text) {
        mTvMiddle.setText(text);
        mTvMiddle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 只设置文字并显示，点击由页面自己处理
     */
    public TitleBuilder setRightText(String text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftBackText() {
        return setLeftBackText(null);
    }

    public TitleBuilder setLeftBackText(CloseCallback callback) {
        mTvLeft.setVisibility(View.VISIBLE);
        mTvLeft.setOnClickListener(backListener(callback));
        return this;
    }

    public TitleBuilder setLeftImageBack() {
        return setLeftImageBack(null);
    }

    public TitleBuilder setLeftImageBack(CloseCallback callback) {
        mIvLeft.setVisibility(View.VISIBLE);
        mIvLeft.setOnClickListener(backListener(callback));
        return this;
    }

    public TitleBuilder setLineGone() {
        mLine.setVisibility(View.GONE);
        return this;
    }

    /**
     * 字体按钮，传 null 隐藏
     */
    public TitleBuilder setFontShow(View.OnClickListener listener) {
        setIconShow(mIvFont, listener);
        return this;
    }

    /**
     * 收藏按钮，传 null 隐藏；isCollected 决定显示已收藏还是未收藏图标
     */
    public TitleBuilder setColllectShow(View.OnClickListener listener, boolean isCollected) {
        setIconShow(mIvCollect, listener);
        mIvCollect.setImageResource(isCollected ? R.mipmap.share_collect_pre : R.mipmap.share_collection);
        return this;
    }

    /**
     * 分享按钮，传 null 隐藏
     */
    public TitleBuilder setShareShow(View.OnClickListener listener) {
        setIconShow(mIvShare, listener);
        return this;
    }

    private void setIconShow(ImageView view, View.OnClickListener listener) {
        if (listener == null) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }

    public ImageView getCollect() {
        return mIvCollect;
    }

    public ImageView getIv_close() {
        return mIvClose;
    }

    /**
     * 页面加载出错时只留返回：隐藏字体、收藏、分享
     */
    public TitleBuilder hideError() {
        mIvFont.setVisibility(View.GONE);
        mIvCollect.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
        return this;
    }

    public View build() {
        return mTitleBar;
    }
}
