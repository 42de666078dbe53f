package com.cyralin.eastfirst.business.newsstream.presenter.contract.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.business.newsstream.data.model.CityInfo;
import com.cyralin.eastfirst.business.newsstream.presenter.contract.CitySelectContract;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The city picker's data: the server's cities in the order of their names' pinyin, under their
 * first letters, after a row for the device's location; and the city nearest to where the device
 * last knew it was (its location permission granted).
 */
public class CityLocationPresenter {
    private final CitySelectContract.CitySelectView view;
    private final List<CityInfo> cities = new ArrayList<>();

    public CityLocationPresenter(CitySelectContract.CitySelectView view) {
        this.view = view;
    }

    /** Loads the cities, then locates the device. */
    public void requestLocation() {
        ServiceFactory.create(ApiService.class)
                .getCities(ApiUrls.cityListUrl, Collections.singletonMap("softtype", AppConstants.softType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCities, error -> ResourceUtils.showToast(ResourceUtils.getString(R.string.net_connect_failed_news)));
    }

    private void onCities(List<CityInfo> list) {
        for (CityInfo city : list) {
            city.setLetter(StringUtils2.toPinyin(city.getCity()).substring(0, 1).toUpperCase());
        }
        Collections.sort(list, Comparator.comparing(city -> StringUtils2.toPinyin(city.getCity())));
        CityInfo here = new CityInfo();
        here.setCity(ResourceUtils.getString(R.string.city_locating));
        here.setLetter(ResourceUtils.getString(R.string.city_location));
        here.setState(2);
        cities.clear();
        cities.add(here);
        cities.addAll(list);
        List<String> index = new ArrayList<>();
        for (CityInfo city : cities) {
            if (!index.contains(city.getLetter())) {
                index.add(city.getLetter());
            }
        }
        view.onCityListLoaded(cities, index);
        locate(0);
    }

    /** Locates again for the row at position, asking for the permission when it is missing. */
    public void retryLocation(Activity activity, int position) {
        if (!granted(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        locate(position);
    }

    private void locate(int position) {
        Context context = ResourceUtils.getContext();
        Location last = null;
        if (granted(context)) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        view.onLocationResult(last == null ? "" : nearest(last), position);
    }

    private static boolean granted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private String nearest(Location location) {
        String best = "";
        float bestDistance = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (CityInfo city : cities.subList(1, cities.size())) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), city.getLat(), city.getLon(), distance);
            if (distance[0] < bestDistance) {
                bestDistance = distance[0];
                best = city.getCity();
            }
        }
        return best;
    }
}
