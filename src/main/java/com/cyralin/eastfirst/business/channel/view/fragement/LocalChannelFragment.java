/*
 * Shows a local channel placeholder page; tapping anywhere on it opens the city picker with the
 * channel info. The channel info travels in the fragment arguments: newInstance stores it as a
 * Serializable and onCreate reads it back. If it is missing or of another type, it stays null. The
 * view is themed when it is created, and again whenever NotifyCenter delivers message 17; the
 * fragment observes from onCreateView until onDestroy.
 */
package com.cyralin.eastfirst.business.channel.view.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.BaseFragment;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsstream.view.activity.CitySelectActivity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

/**
 * 本地频道
 */
public class LocalChannelFragment extends BaseFragment implements Observer{
    /**
     * Argument key used by both newInstance and onCreate; the two must agree on it.
     */
    private static final String INFO_KEY = "info";
    private View rootView;
    private TextView noLocationText;
    private TextView clickChooseText;
    private ImageView noLocationIcon;

    /**
     * 创建本地频道页
     *  @param info 频道信息
     * @return 新的 fragment
     */
    public static LocalChannelFragment newInstance(TitleInfo info) {
        // Arguments are kept when the system recreates the fragment, unlike constructor
        // parameters, so onCreate can restore the channel info.
        LocalChannelFragment fragment = new LocalChannelFragment();
        //保存参数
        Bundle args = new Bundle();
        args.putSerializable(INFO_KEY, info);
        fragment.setArguments(args);
        return fragment;
    }

    private TitleInfo channelInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            Serializable obj = getArguments().getSerializable(INFO_KEY);
            // The instanceof check also rejects null, which leaves channelInfo null; the click
            // handler then passes null as title_info.
            if(obj instanceof TitleInfo){
                channelInfo = (TitleInfo) obj;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per instance; on later calls the cached view is detached
        // from its previous parent before it is returned. The observer, removed at onDestroy, is
        // added on every call.
        NotifyCenter.getInstance().addObserver(this);
        if (rootView == null) {
            // Inflated against container without attaching, so the root's layout params apply
            // while the fragment manager adds the view itself.
            rootView = inflater.inflate(R.layout.fragment_local_channel, container,false);

            noLocationText = (TextView) rootView.findViewById(R.id.fragment_local_channel_tv_nolocation);
            clickChooseText = (TextView) rootView.findViewById(R.id.fragment_local_channel_tv_click_choose);
            noLocationIcon = (ImageView) rootView.findViewById(R.id.fragment_local_channel_iv_nolocation);

            //点击rootView时, 跳转至城市选择页面
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // channelInfo is read when the tap happens, so the click uses the value set in
                    // onCreate.
                    Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                    intent.putExtra("title_info",channelInfo);
                    startActivity(intent);
                }
            });
            // applyTheme uses the three child views looked up above, so it must run after them.
            applyTheme();
        } else {
            //重用已创建的视图
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onDestroy() {
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Picks day or night colours and icon from AppConfig.isNightMode each time it runs, so calling
     * it again after a mode change restyles the page.
     */
    private void applyTheme(){
        if (AppConfig.isNightMode){
            rootView.setBackgroundColor(ResourceUtils.getColor(R.color.layout_bg_night_color));
            noLocationText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            clickChooseText.setTextColor(ResourceUtils.getColor(R.color.color_6));
            noLocationIcon.setImageResource(R.drawable.no_location_service_night);
        }else{
            rootView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            noLocationText.setTextColor(ResourceUtils.getColor(R.color.color_1));
            clickChooseText.setTextColor(ResourceUtils.getColor(R.color.color_7));
            noLocationIcon.setImageResource(R.drawable.no_location_service_day);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The message is cast without a check; only code 17 is handled and all other codes are
        // ignored.
        NotifyMsgEntity entity = (NotifyMsgEntity) arg;
        if(entity.getCode() == 17){
            applyTheme();
        }
    }

}
