/*
 * Shows a city picker that replaces a local news channel. The presenter supplies the city list
 * with its index letters, and separately a located city for one row. The list, its side index bar
 * and its sticky section headers all read the same cityList and indexList. Those lists are filled
 * in place before setupList builds the widgets over them. Picking a city swaps the channel passed
 * in through TITLE_INFO for a channel named after that city in the shared channel list, saves and
 * syncs that list, then closes the screen.
 */
package com.cyralin.eastfirst.business.newsstream.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.newsstream.presenter.contract.CitySelectContract;
import com.cyralin.eastfirst.business.newsstream.data.model.CityInfo;
import com.cyralin.eastfirst.business.newsstream.presenter.contract.impl.CityLocationPresenter;
import com.cyralin.eastfirst.business.newsstream.utils.CitySearchReporter;
import com.cyralin.eastfirst.business.newsstream.view.adapter.CityAdapter;
import com.cyralin.eastfirst.common.domain.interactor.helper.ReportHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.stickrecyclerView.widget.IndexBar;
import com.cyralin.eastfirst.common.view.widget.stickrecyclerView.widget.SortSuspensionItemDecoration;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 */
public class CitySelectActivity extends BaseActivity implements CitySelectContract.CitySelectView {

    /**
     * Intent extra key. Its value is read in initData only when it is a TitleInfo.
     */
    public static final String TITLE_INFO = "title_info";

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CityAdapter adapter;
    private LinearLayout indexContainer;

    /**
     * Passed by reference to the adapter, index bar and header decoration, so it is filled with
     * addAll rather than reassigned.
     */
    private List<CityInfo> cityList = new ArrayList<>();
    private List<String> indexList = new ArrayList<>();

    /**
     * The channel being replaced. It stays null when the extra is absent or of another type.
     */
    private TitleInfo titleInfo;
    private CityLocationPresenter presenter;
    private int textColor;
    private int backgroundColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ResourceUtils.setStatusBar(this);
        initViews();
        // initViews must run first, because initData starts the presenter and its callbacks reach
        // setupList, which uses recyclerView and indexContainer.
        initData();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        indexContainer = (LinearLayout) findViewById(R.id.layout_index);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.citySelect));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initData() {
        if (getIntent().getSerializableExtra(TITLE_INFO) instanceof TitleInfo) {
            titleInfo = (TitleInfo) getIntent().getSerializableExtra(TITLE_INFO);
        }
        presenter = new CityLocationPresenter(this);
        // Results come back through onCityListLoaded and onLocationResult.
        presenter.requestLocation();
    }

    /**
     * Called from onCityListLoaded once the shared lists hold data.
     */
    private void setupList() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new CityAdapter(this, cityList);
        adapter.setCityClickListener(new CityAdapter.CityClickListener() {
            @Override
            public void onCityClick(String city) {
                new CitySearchReporter().reportCitySelected(city);
                List<TitleInfo> channelList = ChannelDataManager2.getInstance().getChannelList();
                if (channelList != null) {
                    // The channel is replaced only when it is found after index 0. A missing
                    // channel (-1) or one at the head leaves the list untouched, though the screen
                    // still closes.
                    int position = channelList.indexOf(titleInfo);
                    if (position > 0) {
                        channelList.remove(titleInfo);
                        // This local shadows the field, so from here on titleInfo in this block
                        // means the new city channel.
                        TitleInfo titleInfo = new TitleInfo();
                        titleInfo.setName(city);
                        titleInfo.setType(StringUtils2.toTypeName(city));
                        titleInfo.setLocalColumn("1");
                        // When a channel of that name already exists, its stored type is reused
                        // and columntype is 0; otherwise columntype is 1.
                        if (ChannelDataManager2.getInstance().hasChannel(titleInfo)) {
                            titleInfo.setType(ChannelDataManager2.getInstance().getChannelType(titleInfo));
                            titleInfo.setColumntype(0);
                        } else {
                            titleInfo.setColumntype(1);
                        }
                        // Removes at most one other entry with the same name and then breaks, so
                        // the for-each never continues after a removal. Example: [A, X, C] with X
                        // at 1 and city C. Removing X gives [A, C], this loop removes C giving
                        // [A], and the insert below lands at min(1, 1) = 1, giving [A, C].
                        for (TitleInfo info : channelList) {
                            String name = titleInfo.getName();
                            if (!TextUtils.isEmpty(name) && name.equals(info.getName())) {
                                channelList.remove(info);
                                ChannelDataManager2.getInstance().notifyChannelChanged(177, info.getName());
                                break;
                            }
                        }
                        // Inserts at the saved position; if the removals shrank the list below that
                        // position, the city channel is appended at the end instead.
                        channelList.add(Math.min(position, channelList.size()), titleInfo);
                        ReportHelper.report(20, titleInfo.getName(), "1", "");
                        // The edited list is saved, then synced, and listeners are notified only
                        // after both.
                        ChannelDataManager2.getInstance().saveChannelList(channelList);
                        ChannelDataManager2.getInstance().syncChannelList(channelList);
                        ChannelDataManager2.getInstance().notifyChannelChanged(25, true);
                    }
                }
                finish();
            }

            @Override
            public void onRetryLocation(int position) {
                // Asks the presenter to locate again; the answer comes back through
                // onLocationResult for the same row.
                presenter.retryLocation(CitySelectActivity.this, position);
            }
        });

        // textColor is reused: this value goes to the index bar, and the one set below goes to the
        // section headers.
        if (AppConfig.isNightMode) {
            textColor = ResourceUtils.getColor(R.color.color_6);
        } else {
            textColor = ResourceUtils.getColor(R.color.color_1);
        }
        IndexBar indexBar = new IndexBar(this);
        // 设置右侧索引条文字颜色、大小和顶部间距。
        indexBar.setPaintColor(textColor)
                .setPaintSize(DensityUtils.dp2px(this, 10))
                .setPaintTop(DensityUtils.dp2px(this, 6))
                .setLayoutManager(layoutManager)
                .setIndexDataList(indexList)
                .setSourceDataList(cityList);
        // Clearing first keeps a single index bar in the container.
        indexContainer.removeAllViews();
        indexContainer.addView(indexBar);

        if (AppConfig.isNightMode) {
            textColor = ResourceUtils.getColor(R.color.color_3);
            backgroundColor = ResourceUtils.getColor(R.color.color_242424);
        } else {
            textColor = ResourceUtils.getColor(R.color.color_7);
            backgroundColor = ResourceUtils.getColor(R.color.color_f4f4f4);
        }
        SortSuspensionItemDecoration decoration = new SortSuspensionItemDecoration(this, cityList);
        decoration.setTitleFontColor(textColor)
                .setTitleBgColor(backgroundColor)
                .setTitleFontSize(DensityUtils.dp2px(this, 12))
                .setTitleHeight(DensityUtils.dp2px(this, 25))
                .setTitlePaddingLeft(DensityUtils.dp2px(this, 16));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onCityListLoaded(List<CityInfo> cityList, List<String> indexList) {
        // A null list from the presenter leaves the screen empty, since setupList is not called.
        if (cityList == null || indexList == null) {
            return;
        }
        // Appends to the shared lists before the adapter and index bar are built over them.
        this.cityList.addAll(cityList);
        this.indexList.addAll(indexList);
        setupList();
    }

    @Override
    public void onLocationResult(String city, int position) {
        // Location results arriving before the list is built are dropped. Otherwise position must
        // be a valid index into cityList.
        if (adapter == null) {
            return;
        }
        CityInfo cityInfo = cityList.get(position);
        // An empty or null city marks the row with retry text and state 1; otherwise the row shows
        // the city with state 3.
        if (TextUtils.isEmpty(city)) {
            cityInfo.setCity("没找到你的位置，点击重试");
            cityInfo.setState(1);
        } else {
            cityInfo.setCity(city);
            cityInfo.setState(3);
        }
        adapter.notifyItemChanged(position);
    }
}
