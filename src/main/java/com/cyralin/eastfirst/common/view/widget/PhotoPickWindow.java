/*
 * Builds a dialog pinned to the bottom of the screen at full width, from the layout_photopick
 * layout, with two labelled option buttons and a cancel button that all share one click listener.
 * Callers set up a Builder with setBtnText and setOnClickListener and then call create(), which
 * returns the dialog without showing it.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.prireno.toutiao.R;

/**
 * Dialog subclass with no behaviour of its own; Builder.create() does all of the setup.
 */
public class PhotoPickWindow extends Dialog {

	public PhotoPickWindow(Context context, int theme) {
		super(context, theme);

	}

	public PhotoPickWindow(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog 使用静态内部类，好处就是外部可以直接使用。
	 */
	public static class Builder {
		private Context context;
		/**
		 * One listener serves all three buttons, so it has to tell them apart by the clicked view,
		 * for example by the ids btn1, btn2 and btn_cancel.
		 */
		View.OnClickListener listener;
		private String btn1Text;
		private String btn2Text;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The builder fields are read only inside create(), so setters must run before it, and
		 * later calls do not reach a dialog that was already created.
		 */
		public void setOnClickListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		public void setBtnText(String btn1String, String btn2String) {
			this.btn1Text = btn1String;
			this.btn2Text = btn2String;
		}

		public PhotoPickWindow create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final PhotoPickWindow dialog = new PhotoPickWindow(context,
					R.style.WeslyDialog);
			View layout = inflater.inflate(R.layout.layout_photopick, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Button btn1 = (Button) layout.findViewById(R.id.btn1);
			Button btn2 = (Button) layout.findViewById(R.id.btn2);
			Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
			btn1.setText(btn1Text);
			btn2.setText(btn2Text);
			// With a null listener no button gets a click handler, including cancel.
			if (listener != null) {
				btn1.setOnClickListener(listener);
				btn2.setOnClickListener(listener);
				btn_cancel.setOnClickListener(listener);
			}
			dialog.setContentView(layout);

			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.AnimBottom);
			// Clearing the decor padding together with the MATCH_PARENT width lets the panel span
			// the whole screen width.
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);

			return dialog;
		}
	}
}
