/*
 * Builds a tabbed screen of four list pages whose tab names and icons come from a server response.
 * initData checks the connection, fills the request parameters and fetches the head list; the
 * response replaces benifitHeadBeanList, is cached as JSON, and then initFragment builds the four
 * BenifitListFragment pages and the tab views before initEvent hooks up tab selection. Selection
 * handlers identify a tab by comparing its shown text with the head names at indexes 0 to 3, so
 * the head list is expected to hold four entries in page order. The static appBarLayout is set in
 * initView and read by each list page for its scroll listener.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.BenifitFragmentViewPagerAdapter;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.BenifitHeadBean;
import cn.prireno.toutiao.net.http.ExceptionHandle;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.NoScrollViewPager;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.prireno.toutiao.utils.ZgToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class BenifitFragment extends BaseFragment {


    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.benifit_tabs)
    TabLayout tabLayout;
    @BindView(R.id.benifit_noscroll_viewpager)
    NoScrollViewPager viewPager;




    private View mView;
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Filled only by a successful head response; index i supplies the title and both icon URLs for
     * tab i and page i.
     */
    private List<BenifitHeadBean> benifitHeadBeanList = new ArrayList<>();
    HashMap<String, String> benifitHeadParamMap = null;
    /**
     * Static so list pages can reach it without a reference to this fragment; it holds the app bar
     * of whichever instance ran initView last.
     */
    public static AppBarLayout appBarLayout;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's context is used, so container must not be null; with no parent given,
        // the root's layout params are not resolved against it.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_benifit, null);
        return mView;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mActivity.setSupportActionBar(toolbar);
        // The app bar is looked up by id from the view instead of through a bound field.
        appBarLayout = view.findViewById(R.id.abl_bar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends an analytics event each time this screen resumes.
        MobclickAgent.onEvent(mActivity, "BenifitList");
    }


    @Override
    protected void initData() {
        // With no connection nothing is requested, so no pages or tabs are built and only a toast
        // is shown.
        if (NetworkUtil.isConn(mContext)) {
            initParams();
            getBenifitListData();
        } else {
            ZgToast.showZgToast("网络未连接");
        }
    }

    /**
     * Runs only from the head response. It creates pages for type ids "0" to "3" and one title per
     * head entry, then attaches them through the adapter; setupTabIcons later reads titles and
     * heads at indexes 0 to 3, so at least four entries are needed.
     */
    private void initFragment() {
        LogUtils.info("initFragment");
        fragments = new ArrayList<>();
        fragments.add(BenifitListFragment.newInstance("0"));
        fragments.add(BenifitListFragment.newInstance("1"));
        fragments.add(BenifitListFragment.newInstance("2"));
        fragments.add(BenifitListFragment.newInstance("3"));
        titles = new ArrayList<>();

        for (int i = 0; i < benifitHeadBeanList.size(); i++) {
            titles.add(benifitHeadBeanList.get(i).getName());
        }

        BenifitFragmentViewPagerAdapter adapter = new BenifitFragmentViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's pages, which is why the custom
        // tab views can only be applied after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Page 0 is shown first, matching getTabView, which draws tab 0 in its selected look.
        viewPager.setCurrentItem(0);
        setupTabIcons();
    }


    /**
     * Called after initFragment so the tabs already exist. setOnTabSelectedListener replaces the
     * listener it set earlier, so a second head response does not add a second listener;
     * reselecting a tab does nothing.
     */
    private void initEvent() {

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Gives the selected tab orange text and the server's selected icon, with a local image as
     * placeholder and on error, then moves the pager to the matching page. The first head name
     * equal to the tab text wins, and any text matching none of indexes 0 to 2 falls to index 3.
     * Example: tab text equal to the name at index 1 loads that head's selected image and shows
     * page 1.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        ImageView imageView = customView.findViewById(R.id.img_title);
        TextView textView = customView.findViewById(R.id.txt_title);
        textView.setTextColor(getResources().getColor(R.color.orange));
        if (textView.getText().toString().equals(benifitHeadBeanList.get(0).getName())) {
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(0).getImageSelect()))
                    .placeholder(R.mipmap.iv_benifit_all_selected).centerCrop().error(R.mipmap.iv_benifit_all_selected)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            viewPager.setCurrentItem(0);
        } else if (textView.getText().toString().equals(benifitHeadBeanList.get(1).getName())) {
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(1).getImageSelect()))
                    .placeholder(R.mipmap.iv_benifit_eat_selected).centerCrop().error(R.mipmap.iv_benifit_eat_selected)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            viewPager.setCurrentItem(1);
        } else if (textView.getText().toString().equals(benifitHeadBeanList.get(2).getName())) {
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(2).getImageSelect()))
                    .placeholder(R.mipmap.iv_benifit_buy_selected).centerCrop().error(R.mipmap.iv_benifit_buy_selected)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            imageView.setImageResource(R.mipmap.iv_benifit_buy_selected);
            viewPager.setCurrentItem(2);
        } else {
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(3).getImageSelect()))
                    .placeholder(R.mipmap.iv_benifit_play_selected).centerCrop().error(R.mipmap.iv_benifit_play_selected)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            viewPager.setCurrentItem(3);
        }
    }

    /**
     * Counterpart of changeTabSelect for the tab losing selection: grey text and the head's normal
     * icon, matched by the same name comparison, without moving the pager.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        ImageView imageView = customView.findViewById(R.id.img_title);
        TextView textView = customView.findViewById(R.id.txt_title);
        textView.setTextColor(getResources().getColor(R.color.service_small_title));
        if (textView.getText().toString().equals(benifitHeadBeanList.get(0).getName())) {
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(0).getImageNormal()))
                    .placeholder(R.mipmap.iv_benifit_all_unselect).centerCrop().error(R.mipmap.iv_benifit_all_unselect)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else if (textView.getText().toString().equals(benifitHeadBeanList.get(1).getName())) {
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(1).getImageNormal()))
                    .placeholder(R.mipmap.iv_benifit_eat_unselect).centerCrop().error(R.mipmap.iv_benifit_eat_unselect)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else if (textView.getText().toString().equals(benifitHeadBeanList.get(2).getName())) {
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(2).getImageNormal()))
                    .placeholder(R.mipmap.iv_benifit_buy_unselect).centerCrop().error(R.mipmap.iv_benifit_buy_unselect)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else {
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(3).getImageNormal()))
                    .placeholder(R.mipmap.iv_benifit_play_unselect).centerCrop().error(R.mipmap.iv_benifit_play_unselect)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }


    /**
     * Replaces the default view of each of the four tabs with an icon-and-title view; getTabAt
     * returns null if the pager has fewer than four pages.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
        tabLayout.getTabAt(3).setCustomView(getTabView(3));
    }

    /**
     * Builds one tab view with the title at this position and the icon of the head at the same
     * position. Glide cancels an earlier request when a new one targets the same ImageView, so the
     * second load in the branch below decides the icon shown: selected for position 0, normal for
     * the others.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_benifit_head, null);
        TextView textView = view.findViewById(R.id.txt_title);
        textView.setText(titles.get(position));
        ImageView imageNormalView = view.findViewById(R.id.img_title);
        Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(position).getImageNormal()))
                .placeholder(R.mipmap.iv_benifit_all_unselect).centerCrop().error(R.mipmap.iv_benifit_all_unselect)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageNormalView);
        if (position == 0) {
            // A zero-height indicator hides the underline, leaving text colour and icon as the
            // only sign of selection.
            tabLayout.setSelectedTabIndicatorHeight(0);
            textView.setTextColor(getResources().getColor(R.color.orange));
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(position).getImageSelect()))
                    .placeholder(R.mipmap.iv_benifit_all_selected).centerCrop().error(R.mipmap.iv_benifit_all_selected)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageNormalView);
        } else {
            textView.setTextColor(getResources().getColor(R.color.service_small_title));
            Glide.with(mContext).load(UrlTranferUtil.getFinalUrl(benifitHeadBeanList.get(position).getImageNormal()))
                    .placeholder(R.mipmap.iv_benifit_all_unselect).centerCrop().error(R.mipmap.iv_benifit_all_unselect)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageNormalView);
        }
        return view;
    }


    /**
     * Rebuilt on each initData; these parameters are read when getBenifitListData sends the head
     * request.
     */
    private void initParams() {
        benifitHeadParamMap = new HashMap<>();
        benifitHeadParamMap.put("appId", Constants.APPID);
        benifitHeadParamMap.put("language", Utils.getLanguageType());
        benifitHeadParamMap.put("localName", Urls.LOCALNAME);
    }


    /**
     * Requests the head list from the preferential page URL. On error the exception goes to
     * ExceptionHandle and no pages or tabs are built.
     */
    private void getBenifitListData() {
        RetrofitClient.getInstance(mContext).createBaseApi()
                .getBenifitHead(UrlTranferUtil.getFinalUrl(Urls.PREFERENTIALPAGE), benifitHeadParamMap, new Subscriber<List<BenifitHeadBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionHandle.handleException(e);
            }

            @Override
            public void onNext(List<BenifitHeadBean> benifitHeadBeans) {
                // Clearing before adding makes each response replace the previous heads instead of
                // adding to them.
                benifitHeadBeanList.clear();
                String gsonString = new Gson().toJson(benifitHeadBeans);
                Log.e("benifithead", "currentPage====" + "typeId=====" + gsonString);
                // The cache key is the same final URL the request was sent to.
                ACache.get(mActivity).put(UrlTranferUtil.getFinalUrl(Urls.PREFERENTIALPAGE), gsonString);
                benifitHeadBeanList.addAll(benifitHeadBeans);
                // initFragment runs before initEvent because the listener is attached to tabs that
                // initFragment creates.
                initFragment();
                initEvent();
            }
        });
    }

}
