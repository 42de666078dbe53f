/*
 * Fragment that embeds a SubScribtView and keeps it in step with app-wide notifications. The first
 * onCreateView registers it with NotifyCenter, inflates the layout and fills the view with the
 * channel title list, using source code 11. Later calls return the cached rootView. update
 * refreshes night styling on codes 17 and 11 and reloads data on 18 and 19, and onDestroy
 * unregisters the observer.
 */
package com.cyralin.eastfirst.business.subscribe.view.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.widget.SubScribtView;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class SubscribtFragment extends Fragment implements Observer {

	private View rootView;

	private SubScribtView subscribeView;

	private FrameLayout container;


	public static SubscribtFragment newInstance() {
		SubscribtFragment fragment = new SubscribtFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Registering only while rootView is null keeps the fragment added as an observer just
		// once, matching the single deleteObserver in onDestroy.
		if (null == rootView) {
			NotifyCenter.getInstance().addObserver(this);
			rootView = inflater.inflate(R.layout.fragment_found_subscribt,
					container, false);
			initViews(rootView);
		} else {
			// A view can have only one parent, so the cached view is detached from its old
			// container before being returned for reuse.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	private void initViews(View root)
	{
		container = (FrameLayout) root.findViewById(R.id.layout_contain);
		subscribeView = new SubScribtView(getActivity());
		container.removeAllViews();
		container.addView(subscribeView);

		ArrayList<TitleInfo> titleInfos = (ArrayList<TitleInfo>)ChannelDataManager2.getInstance().getTitleInfoList();
		subscribeView.init(titleInfos,11);

		subscribeView.updateNightView();

	}


	@Override
	public void update(Observable o, Object data) {
		int code = ((NotifyMsgEntity) data).getCode();
		if (code == 17 || code == 11)
		{
			subscribeView.updateNightView();
		}
		if (code == 18){
			subscribeView.update();
		}else if(code == 19){
			subscribeView.update();
		}

	}

	@Override
	public void onDestroy() {
		NotifyCenter.getInstance().deleteObserver(this);
		super.onDestroy();
	}

}
