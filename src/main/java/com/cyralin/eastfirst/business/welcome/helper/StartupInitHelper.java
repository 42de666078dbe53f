package com.cyralin.eastfirst.business.welcome.helper;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.newsstream.data.model.CityInfo;
import com.cyralin.eastfirst.business.newsstream.presenter.contract.CitySelectContract;
import com.cyralin.eastfirst.business.newsstream.presenter.contract.impl.CityLocationPresenter;

import java.util.List;

/**
 * The start's work once the main screen's permissions are answered: the city nearest the device's
 * last known location (with the location permission) is kept as "last_location_city", which the
 * polled config sends.
 */
public class StartupInitHelper implements CitySelectContract.CitySelectView {
    private static StartupInitHelper instance;
    private final Context context;

    private StartupInitHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StartupInitHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new StartupInitHelper(context);
        }
        return instance;
    }

    public void init() {
        new CityLocationPresenter(this).requestLocation();
    }

    @Override
    public void onCityListLoaded(List<CityInfo> cityList, List<String> indexList) {
    }

    @Override
    public void onLocationResult(String city, int position) {
        if (!city.isEmpty()) {
            SpUtils.putString(context, "last_location_city", city);
        }
    }
}
