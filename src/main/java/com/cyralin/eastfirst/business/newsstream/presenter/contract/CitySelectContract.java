package com.cyralin.eastfirst.business.newsstream.presenter.contract;

import com.cyralin.eastfirst.business.newsstream.data.model.CityInfo;

import java.util.List;

/**
 * The city picker: the cities (after the location row) with their index letters, and the city
 * the device is in.
 */
public interface CitySelectContract {

    interface CitySelectView {
        void onCityListLoaded(List<CityInfo> cityList, List<String> indexList);

        /** The city found for the row at position (empty: none found). */
        void onLocationResult(String city, int position);
    }
}
