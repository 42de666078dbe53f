package com.cyralin.eastfirst.business.share.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;

public class ShareCodeViewOne extends RelativeLayout {

    private TextView codeText;
    private RelativeLayout codeLayout;

    public ShareCodeViewOne(Context context) {
        this(context, null);
    }

    public ShareCodeViewOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCodeViewOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        inflate(ctx, R.layout.share_code_one, this);
        codeText = (TextView) findViewById(R.id.tv_code);
        codeLayout = (RelativeLayout) findViewById(R.id.rl_code);

        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.
                LayoutParams) codeLayout.getLayoutParams();
        params.setMargins(0, ScreenUtils.getScreenHeight(ctx) * 7 / 20, 0,0);
        codeLayout.setLayoutParams(params);
    }

    public void setTvCode(String value) {
        String code = "邀请码: " + value;
        codeText.setText(code);
    }
}
