/*
 * Builds a ToastBase23 whose view is layout_toast_ex, with its message TextView filled in and
 * given a day or night background. It is placed either vertically centred or near the bottom with
 * a 70 dp offset, and createToast is a one-call shortcut for the centred form.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.UIUtils;

/**
 * 自定义的Toast
 * 
 */
public class MToastEX extends ToastBase23 {

	private TextView textView;

	/**
	 * Uses duration 1000 and the centred placement from the three-argument makeText.
	 */
	public static void createToast(Context context, CharSequence text) {
		MToastEX mToastEX = MToastEX.makeText(context, text, 1000);
		mToastEX.show();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MToastEX(Context context) {
		super(context);
	}

	/**
	 * 生成MToastEX
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本
	 * @param duration
	 *            显示时间
	 * @return 自定义Toast
	 */
	public static MToastEX makeText(Context context, CharSequence text, int duration) {
		return makeText(context, text, duration, true);
	}

	/**
	 * 生成MToastEX
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本
	 * @param duration
	 *            显示时间
	 * @param centered
	 *            是否居中显示
	 * @return 自定义Toast
	 */
	public static MToastEX makeText(Context context, CharSequence text, int duration, boolean centered) {
		MToastEX toast = new MToastEX(context);
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflate = (LayoutInflater) context.getSystemService("layout_inflater");
		View v = inflate.inflate(R.layout.layout_toast_ex, null);
		toast.textView = (TextView) v.findViewById(R.id.msg);
		toast.textView.setText(text);
		// The text is given both to the TextView and to ToastBase23 through setDialogText.
		toast.setDialogText(text);
		toast.setView(v);
		// Centred means CENTER_VERTICAL with no offset; otherwise BOTTOM with a y offset of
		// dip2px(70).
		if (centered) {
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		} else {
			toast.setGravity(Gravity.BOTTOM, 0, UIUtils.dip2px(70));
		}
		toast.setDuration(duration);
		// The background is chosen once from AppConfig.isNightMode when the toast is built, so a
		// later mode change does not affect a toast that already exists.
		if (AppConfig.isNightMode) {
			toast.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sharp_toast_night));
		} else {
			toast.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sharp_toast_day));
		}
		return toast;
	}
}
