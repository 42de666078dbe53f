/*
 * Builds a dialog that shows the content of a pushed news item under a fixed title, with cancel
 * and OK buttons. The caller sets the NewsPushInfo and an optional click listener on the Builder,
 * then calls create. Both buttons share that one listener, so the caller tells them apart by view
 * id (btn_cancel or btn_ok). Nothing in the dialog dismisses it when a button is tapped; that is
 * left to the listener.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.model.NewsPushInfo;

/**
 * 推送消息覆盖通知
 */
public class PushDialog extends Dialog{

	public PushDialog(Context context, int theme) {
		super(context, theme);
	}
	public PushDialog(Context context){
		super(context);
	}

	public static class Builder{

		private Context context;
		View.OnClickListener listener;
		NewsPushInfo pushInfo;

		public Builder(Context context){
			this.context=context;
		}

		/**
		 * 设置点击监听事件
		 *
		 * @param listener
		 */
		public void setOnClickListener(View.OnClickListener listener){
			this.listener=listener;
		}

		/**
		 * 设置推送展示的对象
		 *
		 * @param pushInfo
		 */
		public void setPushInfo(NewsPushInfo pushInfo){
			// Must be set before create, because create reads the push content from it.
			this.pushInfo=pushInfo;
		}

		/**
		 * 创建dialog
		 */
		public PushDialog create(){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			PushDialog dialog=new PushDialog(context, R.style.WeslyDialog);
			View layout=inflater.inflate(R.layout.dialog_push, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			Button cancle=(Button)layout.findViewById(R.id.btn_cancel);
			Button ok=(Button)layout.findViewById(R.id.btn_ok);

			TextView title=(TextView)layout.findViewById(R.id.txt_title);
			TextView content=(TextView)layout.findViewById(R.id.txt_content);
			title.setText(context.getString(R.string.push_dialog_title));
			content.setText(pushInfo.getContent());

			// Without a listener, neither button reacts to taps.
			if (listener!=null){
				cancle.setOnClickListener(listener);
				ok.setOnClickListener(listener);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
