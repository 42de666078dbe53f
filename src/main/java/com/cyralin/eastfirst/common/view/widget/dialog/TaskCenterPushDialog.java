/*
 * Builds a push card whose size is derived from the screen width, with a close icon that dismisses
 * it. Only TaskCenterPushBuilder.create configures the dialog; the constructors just forward to
 * Dialog.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.utils.DensityUtils;

public class TaskCenterPushDialog extends Dialog {

	public TaskCenterPushDialog(@NonNull Context context) {
		super(context);
	}

	public TaskCenterPushDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	protected TaskCenterPushDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static class TaskCenterPushBuilder {
		private Context context;

		public TaskCenterPushBuilder(Context context) {
			this.context = context;
		}
		public TaskCenterPushDialog create() {
			final int screenWidth = ScreenUtils.getScreenWidth(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final TaskCenterPushDialog dialog = new TaskCenterPushDialog(context,R.style.WeslyDialog);
			View view = inflater.inflate(R.layout.task_center_push_item, null);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT for the added content view.
			dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
			RelativeLayout rlPush = (RelativeLayout) view.findViewById(R.id.rl_push);
			// The card leaves 76dp of the screen width unused and is 57/60 as tall as it is wide;
			// for a 1080px screen where 76dp is 228px, the width is 852 and the height is
			// (int)(852*57/60f) = 809.
			rlPush.getLayoutParams().width = screenWidth - DensityUtils.dp2px(context,76);
			rlPush.getLayoutParams().height = (int) (rlPush.getLayoutParams().width*57/60f);
			ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
			imageClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click listener captures the dialog created above, which is why that
					// local is declared final.
					dialog.dismiss();
				}
			});
			return dialog;
		}
	}
}
