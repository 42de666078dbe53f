/*
 * Custom RelativeLayout that inflates a text view and a small dot image into itself when
 * constructed, and exposes setters that forward to those two children. Every constructor runs
 * initView, so the children exist before any setter can be called. setText shortens long labels,
 * and the dot can be shown, hidden or recoloured by a type code.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * description:定制化 RelativeLayout
 */
public class MyRelativelayout extends RelativeLayout {

    /**
     * The inflated child layout, added by initView as this layout's only child.
     */
    private View view;
    private TextView text;
    private ImageView dot;
    private Context context;

    public MyRelativelayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public MyRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        view = ResourceUtils.inflateLayout(R.layout.layout_text_withdot);
        text = (TextView) view.findViewById(R.id.tv);
        dot = (ImageView) view.findViewById(R.id.iv_dot);
        // The inflated view is added with WRAP_CONTENT in both dimensions, replacing any layout
        // params it came with.
        addView(view, params);
    }

    /**
     * Text longer than 6 characters is cut to its first 6 plus "...". For example, "abcdefgh"
     * becomes "abcdef...". Null text shows as empty; empty text is appended as is.
     */
    public void setText(String str){
        if (!TextUtils.isEmpty(str) && str.length() > 6) {
            str = str.substring(0,6) + "...";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str == null ? "" : str);
        text.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    public void setTextSize(int unit, int size) {
        text.setTextSize(unit, size);
    }

    public void setTextColor(ColorStateList colors) {
        text.setTextColor(colors);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes up no space.
     */
    public void setDotVisible(boolean visible) {
        if(visible){
            dot.setVisibility(View.VISIBLE);
        }else {
            dot.setVisibility(View.GONE);
        }
    }


    public static final int RED = 0;
    public static final int YELLOW = 1;
    public static final int BLUE = 2;
    
    /**
     * Expects RED, YELLOW or BLUE; any other value leaves the dot's current background unchanged.
     */
    public void setDotColor(int type){
    	switch (type) {
		case RED:
			dot.setBackgroundResource(R.drawable.sharp_red_oval);
			break;

		case YELLOW:
			dot.setBackgroundResource(R.drawable.sharp_oval);
			break;
		case BLUE:
			dot.setBackgroundResource(R.drawable.sharp_red_oval_night);
			break;
		}
    }
    
    
    /**
     * Public and only read by getIndex; callers assign it directly, since the class has no setter.
     */
    public int mIndex;
    
    public int getIndex(){
    	return mIndex;
    }
    
    public void setSingleLine() {
        text.setSingleLine();
    }

    public void setTypeface(Typeface tf) {
        text.setTypeface(tf);
    }

}
