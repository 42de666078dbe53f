/*
 * Static helpers that show a toast as either a SystemToast or a CustomToast. The custom one is
 * used only when SystemToastUtils.canShowSystemToast is false and showSystemToaseModelType is also
 * false. A caller on a thread without a Looper has its work posted to the main Looper instead of
 * run in place, and exceptions thrown synchronously are caught and printed. makeText and show form
 * a separate pair that keeps its toasts in static fields, so show always acts on what the latest
 * makeText built.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.SystemToastUtils;
import com.cyralin.eastfirst.utils.toast.CustomToast;
import com.cyralin.eastfirst.utils.toast.SystemToast;

/**
 * 包装了Toast和自定义的Toast，当Toast不可用时使用自定义Toast
 * 
 */
public class MToast {

	/**
	 * These three fields are static and shared by all instances: makeText writes them and show
	 * reads them, so show on an older instance displays the latest makeText's toasts.
	 */
	private static Context mContext;

	private static SystemToast primaryToast;

	private static CustomToast nativeToast;

	/**
	 * Compared with String.equals, which is true only for a String of that value, so a non-String
	 * CharSequence holding the same characters does not match.
	 */
	private static final String VIDEO_FILE_SIZE = "0";// 内容为此值时显示默认提示

	/**
	 * Passed as the duration by showToastLive and by both branches of showToastVideo(context,
	 * text, duration) when the text is empty or matches VIDEO_FILE_SIZE.
	 */
	private static final int VIDEO_TOAST_SHOW_TIME = 2000;


	/**
	 * True for exactly one model string from NetworkUtils.getPhoneModel(); a match forces the
	 * system toast path.
	 */
	private static boolean showSystemToaseModelType() {
		if ("OPPO R11".equals(NetworkUtils.getPhoneModel())) {
			return true;
		}
		return false;
	}

	public static void showToastWithImage(Context context, String text, int icon, int length) {
		try {
			// A thread without a looper hands the toast to the main thread and returns at once.
			if (Looper.myLooper() == null) {
				new Handler(Looper.getMainLooper()).post(() -> {
				// For example, a device where system toasts cannot be shown and whose model does
				// not match gets CustomToast; the same device with the matching model still gets
				// SystemToast.
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showWithImage(text, icon, length);
				} else {
					SystemToast primaryToast = SystemToast.makeImageToast(context, text, icon, length);
					primaryToast.show();
				}
				});
			} else {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showWithImage(text, icon, length);
				} else {
					SystemToast primaryToast = SystemToast.makeImageToast(context, text, icon, length);
					primaryToast.show();
				}
			}
		} catch (Exception e) {
			// Only catches what is thrown before returning; an exception inside a posted lambda
			// happens later on the main thread and is not caught here.
			e.printStackTrace();
		}
	}

	/**
	 * Same thread and toast-type choice as showToastWithImage, with the extra withaImage string
	 * passed to both toast kinds.
	 */
	public static void showToastWithImageHorizontal(Context context, String text, String withaImage, int icon, int length) {
		try {
			if (Looper.myLooper() == null) {
				new Handler(Looper.getMainLooper()).post(() -> {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showWithImageHorizontal(text, withaImage, icon, length);
				} else {
					SystemToast primaryToast = SystemToast.makeImageHorizontalToast(context, text, withaImage, icon, length);
					primaryToast.show();
				}
				});
			} else {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showWithImageHorizontal(text, withaImage, icon, length);
				} else {
					SystemToast primaryToast = SystemToast.makeImageHorizontalToast(context, text, withaImage, icon, length);
					primaryToast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same thread and toast-type choice, with a fixed save-picture toast and no text argument.
	 */
	public static void showToastSavePicture(Context context) {
		try {
			if (Looper.myLooper() == null) {
				new Handler(Looper.getMainLooper()).post(() -> {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showSavePicture();
				} else {
					SystemToast primaryToast = SystemToast.makeSavePictureToast(context);
					primaryToast.show();
				}
				});
			} else {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showSavePicture();
				} else {
					SystemToast primaryToast = SystemToast.makeSavePictureToast(context);
					primaryToast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本内容
	 * @param duration
	 *            显示时间
	 */
	public static void showToast(Context context, String text, int duration) {
		// Plain text toast, using the same thread and toast-type rules as the image variants.
		try {
			if (Looper.myLooper() == null) {
				new Handler(Looper.getMainLooper()).post(() -> {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showText(text, duration);
				} else {
					SystemToast primaryToast = SystemToast.makeText(context, text, duration);
					primaryToast.show();
				}
				});
			} else {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showText(text, duration);
				} else {
					SystemToast primaryToast = SystemToast.makeText(context, text, duration);
					primaryToast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本内容
	 * @param duration
	 *            显示时间
	 * @param hasIcon
	 *            是否显示图标
	 */
	public static void showToast(Context context, String text, int duration, boolean hasIcon) {
		// hasIcon is passed unchanged to whichever toast kind is chosen.
		try {
			if (Looper.myLooper() == null) {
				new Handler(Looper.getMainLooper()).post(() -> {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showTextWithIcon(text, duration, hasIcon);
				} else {
					SystemToast primaryToast = SystemToast.makeTextWithIcon(context, text, duration, hasIcon);
					primaryToast.show();
				}
				});
			} else {
				if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
					CustomToast native_primaryToast = CustomToast.getInstance(context);
					native_primaryToast.showTextWithIcon(text, duration, hasIcon);
				} else {
					SystemToast primaryToast = SystemToast.makeTextWithIcon(context, text, duration, hasIcon);
					primaryToast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            文本内容
	 * @param duration
	 *            显示时间
	 * @param gravity
	 *            显示位置
	 */
	public static void showToast(Context context, String text, int duration, int gravity) {
		// Both thread paths call showToastPrivate, so the gravity logic exists only once.
		try {
			if (Looper.myLooper() == null) {
				new Handler(Looper.getMainLooper()).post(() -> {
				showToastPrivate(context, text, duration, gravity);
				});
			} else {
				showToastPrivate(context, text, duration, gravity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void showToastPrivate(Context context, String text, int duration, int gravity) {
		if (!SystemToastUtils.canShowSystemToast(context) && !showSystemToaseModelType()) {
			CustomToast native_primaryToast = CustomToast.getInstance(context);
			native_primaryToast.setText(text, duration);
			// Gravity is set on the view returned by getToastView before show, for either toast
			// kind.
			native_primaryToast.getToastView().setGravity(gravity);
			native_primaryToast.show();
		} else {
			SystemToast primaryToast = SystemToast.makeText(context, text, duration);
			primaryToast.getToastView().setGravity(gravity);
			primaryToast.show();
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            String的资源id
	 * @param duration
	 *            显示时间
	 */
	public static void showToast(Context context, int resId, int duration) {
		try {
			if (Looper.myLooper() == null) {
				new Handler(Looper.getMainLooper()).post(() -> {
				// On the main thread the inner showToast finds a looper and shows the toast itself.
				showToast(context, context.getResources().getString(resId), duration);
				});
			} else {
				// The string resource is resolved here, then the text overload repeats the Looper
				// check, which now always finds one.
				showToast(context, context.getResources().getString(resId), duration);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            String的资源id
	 * @param duration
	 *            显示时间
	 * @param hasIcon
	 *            是否显示图标
	 */
	public static void showToast(Context context, int resId, int duration, boolean hasIcon) {
		try {
			if (Looper.myLooper() == null) {
				new Handler(Looper.getMainLooper()).post(() -> {
				showToast(context, context.getResources().getString(resId), duration, hasIcon);
				});
			} else {
				showToast(context, context.getResources().getString(resId), duration, hasIcon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示播放器吐司
	 * 
	 * @param context
	 * @param text
	 */
	public static void showToastVideo(Context context, CharSequence text) {
		// Defaults the duration to VIDEO_TOAST_SHOW_TIME.
		showToastVideo(context, text, VIDEO_TOAST_SHOW_TIME);
	}
	
	/**
	 * type 0 selects the live text and any other value the video text; it is shown through the
	 * static makeText/show pair.
	 */
	public static void showToastLive(Context context, int type) {
		String text = "";
		if(type == 0) {
			text = context.getResources().getString(R.string.video_flow_live_dia);
		} else {
			text = context.getResources().getString(R.string.video_flow_video_dia);
		}
		MToast.makeText(context, text, VIDEO_TOAST_SHOW_TIME).show();
	}
	
	/**
	 * 显示播放器吐司，内容为空或为"0"时显示默认提示
	 * 
	 * @param text
	 * @param duration
	 */
	public static void showToastVideo(Context context, CharSequence text, int duration) {
		// Null, empty or "0" shows the default video text for VIDEO_TOAST_SHOW_TIME and ignores
		// the duration argument.
		if (TextUtils.isEmpty(text) || VIDEO_FILE_SIZE.equals(text)) {
			MToast.makeText(context, context.getResources().getString(R.string.video_flow_video_dia), VIDEO_TOAST_SHOW_TIME).show();
		} else {
			// This branch always builds a SystemToast and skips the canShowSystemToast check used
			// everywhere else.
			SystemToast toast = SystemToast.makeVideoToast(context, text, duration);
			toast.show();
		}
	}


	/**
	 * Builds both toast kinds up front and stores them statically, so show can choose at call
	 * time; the returned instance itself holds no state.
	 */
	public static MToast makeText(Context context, CharSequence text, int duration) {
		MToast t = new MToast();
		mContext = context;
		primaryToast = SystemToast.makeText(context, text, duration);
		nativeToast = CustomToast.getInstance(context);
		nativeToast.setText(text, duration);
		return t;
	}

	/**
	 * The choice is made with the context stored by the latest makeText, not the one this instance
	 * was built with.
	 */
	public void show() {
		if (!SystemToastUtils.canShowSystemToast(mContext) && !showSystemToaseModelType()) {
			nativeToast.show();
		} else {
			primaryToast.show();
		}
	}

}
