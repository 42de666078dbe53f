package com.cyralin.eastfirst.business.search.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ActivityUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

/**
 * 搜索详情页头部控件
 */
public class SearchDetailTitleView extends LinearLayout {

    private Context context;
    private RelativeLayout rootLayout;             // 根布局
    private ImageView backButton;                  // 返回按钮
    private TextView backText;                     // 返回文案
    private TextView closeText;                    // 关闭按钮
    private TextView commentNumText;               // 评论数
    private ImageView configButton;                // 字体配置按钮
    protected LinearLayout functionAreaLayout;     // 功能区域按钮集合
    private View bottomDivider;                    // 底部分割线
    private ProgressBar progressBar;
    private View titleBar;

    public interface SearchDetailTitleListener {
        void onBackClick();

        void onConfigClick();

        void onCloseClick();
    }

    private SearchDetailTitleListener listener;

    public SearchDetailTitleView(Context context) {
        super(context);
        init(context);
    }

    public SearchDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_search_detail_title, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        backButton = (ImageView) findViewById(R.id.back);
        backText = (TextView) findViewById(R.id.tv_titlebar_back);
        closeText = (TextView) findViewById(R.id.tv_titlebar_close);
        closeText.setVisibility(GONE);
        bottomDivider = findViewById(R.id.v_titleBarWidget_bottomDivider);
        commentNumText = (TextView) findViewById(R.id.tv_titlebar_commentNum);
        commentNumText.setVisibility(GONE);
        configButton = (ImageView) findViewById(R.id.iv_titlebar_config);
        functionAreaLayout = (LinearLayout) findViewById(R.id.functionAreaLayout);
        progressBar = (ProgressBar) findViewById(R.id.ss_htmlprogessbar);
        progressBar.setMax(100);
        titleBar = findViewById(R.id.title_bar);

        backButton.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        configButton.setOnClickListener(clickListener);
        commentNumText.setOnClickListener(clickListener);
        closeText.setOnClickListener(clickListener);

        functionAreaLayout.setVisibility(VISIBLE);
        rootLayout.setVisibility(VISIBLE);

    }

    public void setCloseVisible(boolean flag) {
        if (flag) {
            closeText.setVisibility(VISIBLE);
        } else {
            closeText.setVisibility(GONE);
        }
    }

    public void updateCloseVisibility() {
        if (UserManager.getInstance().getLevel() > 2) {
            closeText.setVisibility(VISIBLE);
        } else {
            closeText.setVisibility(GONE);
        }
    }

    public void applyTheme() {
        if (AppConfig.isNightMode) {
            commentNumText.setBackgroundResource(R.drawable.title_comment_num_night);
            configButton.setImageResource(R.drawable.font_title_night);
            backButton.setImageResource(R.drawable.back_title_night);
            backText.setTextColor(ResourceUtils.getColor(R.color.text_color6));
            closeText.setTextColor(ResourceUtils.getColor(R.color.text_color6));
            bottomDivider.setBackgroundResource(R.color.rimline_color_nigeht);
            titleBar.setBackgroundResource(R.color.news_detail_titlebar_night);
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progressbar_drawable_night));
        } else {
            commentNumText.setBackgroundResource(R.drawable.title_comment_num);
            configButton.setImageResource(R.drawable.font_title_day);
            backButton.setImageResource(R.drawable.back_news_deile_title_bay);
            backText.setTextColor(ResourceUtils.getColor(R.color.text_color5));
            closeText.setTextColor(ResourceUtils.getColor(R.color.text_color5));
            bottomDivider.setBackgroundResource(R.color.get_rewards);
            titleBar.setBackgroundColor(ResourceUtils.getColor(R.color.bg_news_day));
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.progressbar_drawable));
        }
    }

    /**
     * 隐藏功能区域
     */
    public void hideFunctionArea() {
        functionAreaLayout.setVisibility(View.GONE);
    }

    public void setProgress(int progress) {
        if (progress < 100) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                case R.id.tv_titlebar_back:
                    if (listener != null) {
                        listener.onBackClick();
                    }
                    break;
                case R.id.tv_titlebar_close:
                    ActivityUtils2.finishAll(context);
                    break;
                case R.id.iv_titlebar_config:
                    if (listener != null) {
                        listener.onConfigClick();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setNewsDetailTitleViewListener(SearchDetailTitleListener listener) {
        this.listener = listener;
    }
}
