/*
 * Second step of the group-invite flow. It shows a list of copy texts read from the cached
 * GroupInviteInfo and a next button that works only after a copy has happened. The list adapter
 * receives copyHandler, and any message sent to it restyles the next button as active and sets
 * hasCopied. A click on next while hasCopied is true replaces the contents of GroupActivity's
 * fragment container with WatchTutorialFragment and adds that change to the back stack. The root
 * view is inflated once and themed for day or night at that time.
 */
package com.cyralin.eastfirst.business.invite.view.fragment;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.invite.bean.GroupInviteInfo;
import com.cyralin.eastfirst.business.invite.view.adapter.CopyTextAdapter;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class CopyTextFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView copyList;
    private TextView promptView;
    private TextView nextButton;
    private RelativeLayout bottomLayout;

    /**
     * Set only by copyHandler and read only by onClick; it starts false for each new fragment
     * instance.
     */
    private boolean hasCopied = false;

    /**
     * The message contents are ignored, so any message counts as a successful copy. The handler is
     * bound to the thread that constructs the fragment, so handleMessage can touch views when that
     * thread is the main thread.
     */
    private Handler copyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GradientDrawable nextDrawable;
            if (AppConfig.isNightMode) {
                // Overwrites the background applyTheme gave the next button with the active style:
                // blue at night, red by day.
                nextDrawable = DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.main_blue_night), 25);
            } else {
                nextDrawable = DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.main_red_day), 25);
            }
            nextButton.setBackgroundDrawable(nextDrawable);
            nextButton.setText(ResourceUtils.getString(R.string.copy_success_to_next));
            hasCopied = true;
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once per instance; when the fragment returns from the back stack, the existing
        // view is reused without rereading the list or reapplying the theme.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_copy_text, null);
            initViews();
            applyTheme();
        }
        return rootView;
    }


    private void initViews() {
        //下一步
        nextButton = (TextView) rootView.findViewById(R.id.fragment_copy_text_tv_next);
        promptView = (TextView) rootView.findViewById(R.id.fragment_copy_text_tv_prompt);
        copyList = (RecyclerView) rootView.findViewById(R.id.fragment_copy_text_rcylv);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_copy_text_rl_bottom);
        //调整文字提示栏的大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) promptView.getLayoutParams();
        // The prompt is the screen width minus 30dp, and its height keeps a 160:35 ratio. For
        // example, a 1080px screen at 3x density gives a width of 1080-90=990 and a height of
        // (int)(990*35/160.0)=216.
        params.width = ScreenUtils.getScreenWidth(ResourceUtils.getContext()) - ResourceUtils.dip2px(30);
        params.height = (int) (params.width * 35 / 160.0);
        promptView.setLayoutParams(params);

        initList();

        nextButton.setOnClickListener(this);
    }

    private void initList() {
        //复制文案列表，纵向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        copyList.setLayoutManager(linearLayoutManager);

        //设置适配器
        GroupInviteInfo inviteInfo = (GroupInviteInfo) CacheUtils.readObject(ResourceUtils.getContext(), "group_invite_info");
        // When no invite info is cached, no adapter is set and the list stays empty, so
        // copyHandler is never messaged and next stays inactive.
        if (inviteInfo != null) {
            String[] copywords_list = inviteInfo.getCopywords_list();
            // The adapter gets copyHandler so it can report copies back to this fragment.
            copyList.setAdapter(new CopyTextAdapter(getActivity(), copywords_list, copyHandler));
        }
    }

    /**
     * 设置主题相关
     */
    private void applyTheme() {
        Resources resources = getResources();
        GradientDrawable nextDrawable;
        if (AppConfig.isNightMode) {
            rootView.setBackgroundColor(resources.getColor(R.color.color_151515));
            promptView.setBackgroundResource(R.drawable.copy_text_prompt_night);
            copyList.setBackgroundColor(resources.getColor(R.color.color_151515));
            bottomLayout.setBackgroundColor(resources.getColor(R.color.color_151515));
            nextDrawable = DrawableUtils.getRoundRectDrawable(resources.getColor(R.color.color_2), 25);
        } else {
            rootView.setBackgroundColor(resources.getColor(R.color.white));
            nextDrawable = DrawableUtils.getRoundRectDrawable(resources.getColor(R.color.color_10), 25);
            promptView.setBackgroundResource(R.drawable.copy_text_prompt);
            copyList.setBackgroundColor(resources.getColor(R.color.white));
            bottomLayout.setBackgroundColor(resources.getColor(R.color.white));
        }
        nextButton.setBackgroundDrawable(nextDrawable);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.canClick()) {
            switch (v.getId()) {
                case R.id.fragment_copy_text_tv_next:
                    // Before any copy, tapping next does nothing.
                    if (hasCopied) {
                        //跳转到下一个fragment
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        WatchTutorialFragment fragment = new WatchTutorialFragment();
                        // Replaces content in the container owned by GroupActivity; addToBackStack
                        // lets the title bar's back button return to this step.
                        transaction.replace(R.id.activity_group_fragment, fragment);
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
