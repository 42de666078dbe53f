/*
 * Comment-entry panel that inflates its layout into itself, applies day or night colours once
 * during construction, shows a live character count and reports cancel and post taps to an
 * OnClickListenerInterface. The night-mode flag is read only in the constructor, so changing it
 * later does not recolour an existing view. Post hands the trimmed text to doConfirm, while the
 * count shown is of the untrimmed text.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;

public class NewsCommentView extends RelativeLayout {

    private EditText mEtComment;
    private TextView mTvCancel;
    private TextView mTvPost;
    private TextView mTvNumber;
    private RelativeLayout mLayoutRoot;
    private OnClickListenerInterface mOnClickListener;

    public NewsCommentView(Context context) {
        this(context, null);
    }

    public NewsCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this layout, which is why the
        // lookups below use this view's findViewById.
        inflater.inflate(R.layout.dialog_comment, this, true);

        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvPost = (TextView) findViewById(R.id.tv_post);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mEtComment = (EditText) findViewById(R.id.et_comment);
        mTvCancel.setOnClickListener(new clickListener());
        mTvPost.setOnClickListener(new clickListener());

        updateNightView();
        listenerEidtTextChange();
    }

    private void updateNightView() {
        if (AppConfig.isNightMode) {
            mLayoutRoot.setBackgroundColor(Color.parseColor("#222222"));
            mTvCancel.setTextColor(Color.parseColor("#888888"));
            mTvPost.setTextColor(Color.parseColor("#55aaec"));
            mTvNumber.setTextColor(Color.parseColor("#555555"));
            mEtComment.setTextColor(Color.parseColor("#888888"));
        } else {
            mLayoutRoot.setBackgroundColor(Color.parseColor("#f8f8f8"));
            mTvCancel.setTextColor(Color.parseColor("#888888"));
            mTvPost.setTextColor(Color.parseColor("#888888"));
            mTvNumber.setTextColor(Color.parseColor("#BABABA"));
            mEtComment.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void listenerEidtTextChange() {
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and shows the untrimmed length over 400; for example,
                // "hello" gives "5/400". The counter changes only on edits, and this class sets no
                // length limit.
                mTvNumber.setText(mEtComment.getText().toString().length() + "/400");
            }
        });
    }


    /**
     * 设置监听.
     */
    private class clickListener implements OnClickListener {

        /**
         * Each button gets its own instance of this listener; mOnClickListener is called without a
         * null check, so setOnClickListener must run before either button is tapped.
         */
        @Override
        public void onClick(View v) {
            // 获取监听的id.
            switch (v.getId()) {
                case R.id.tv_cancel:

                    // 回调取消的方法.
                    mOnClickListener.doCancel();
                    break;

                case R.id.tv_post:

                    // 回调确认的方法,返回输入的内容.
                    String content = mEtComment.getText().toString().trim();
                    // Input made only of whitespace arrives as an empty string; the listener
                    // decides what to do with it.
                    mOnClickListener.doConfirm(content);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置监听回调.
     */
    public interface OnClickListenerInterface {
        void doCancel();

        void doConfirm(String content);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type instead of replacing it;
     * the interface stored here receives only the cancel and post callbacks.
     */
    public void setOnClickListener(OnClickListenerInterface listener) {
        mOnClickListener = listener;
    }
}
