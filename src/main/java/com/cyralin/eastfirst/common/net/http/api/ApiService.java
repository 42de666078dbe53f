package com.cyralin.eastfirst.common.net.http.api;

/**
 * The flow's HTTP interface (Retrofit), on ApiUrls.baseUrl; each area adds its requests.
 */
public interface ApiService {
}
