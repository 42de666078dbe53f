/*
 * Wraps a pager's content in a LoadingPage whose success view and load step come from subclasses
 * through onSuccessedView and onLoad. The constructor builds the LoadingPage after BasePager has
 * inflated its root, and the other methods forward show, notice and hide requests to it.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

public abstract class BaseIntroducePager extends BasePager {

	/**
	 * Replaced by a new instance on every getView call, and the forwarding methods act on the
	 * latest one.
	 */
	private LoadingPage loadingPage;

	public abstract View onSuccessedView();

	public abstract LoadingPage.ResultState onLoad(String url);

	public abstract void onRefresh();


	public BaseIntroducePager(Activity activity) {
		super(activity);
		//展示baseview
		getView();
	}

	public View getView() {
		loadingPage = new LoadingPage(ResourceUtils.getContext()) {

			@Override
			public View onCreateSuccessedView() {
				return BaseIntroducePager.this.onSuccessedView();
			}

			@Override
			public LoadingPage.ResultState onLoad(String url) {
				return BaseIntroducePager.this.onLoad(url);
			}

			@Override
			public void refreshListView() {
			}

		};

		return loadingPage;
	}

	public void onDestroyView(){
		ViewGroup ll=(ViewGroup)loadingPage.getParent();
		// Clears every child of the LoadingPage's parent, the LoadingPage included; it must
		// already be attached to a parent.
		ll.removeAllViews();
	}

	/**
	 * 基类的加载方法
	 */
			public void baseShow(String url){

				if(loadingPage != null)
				{
					System.out.println("fragments");
					loadingPage.show(url, false);
				}
	}


	/**
	 * baseshow头部展示提示信息
	 */

	public void showNotifyInfo(String message){

		if(loadingPage != null)
		{
			//调用自定义的loadingpage方法
			loadingPage.showNotifyInfo(message);
		}

	}




	/**
	 * 隐藏通知提示信息
	 */

	public void hiddenNotifyInfo(){

		if(loadingPage != null)
		{
			loadingPage.hiddenNotifyInfo(false);
		}
	}



	/**
	 * 根据数据判断加载状态
	 */
	public LoadingPage.ResultState check(Object obj) {

		// A non-empty List means success, an empty List means empty, and null or any non-List
		// value means error.
		if (obj != null && obj instanceof List) {
			if (((List) obj).size() > 0) {
				return LoadingPage.ResultState.STATE_SUCCESSED;
			} else if (((List) obj).size() == 0) {
				return LoadingPage.ResultState.STATE_EMPTY;

			}
		}
		return LoadingPage.ResultState.STATE_ERROR;
	}

}
