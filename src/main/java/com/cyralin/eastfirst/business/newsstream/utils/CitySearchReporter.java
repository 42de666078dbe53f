package com.cyralin.eastfirst.business.newsstream.utils;

import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * Reports the city picked for the local channel.
 */
public class CitySearchReporter {

    public void reportCitySelected(String city) {
        ActionReporter.report("city", city);
    }
}
