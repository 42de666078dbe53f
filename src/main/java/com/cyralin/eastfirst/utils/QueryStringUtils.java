package com.cyralin.eastfirst.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The token a page's address carries: the parameters as a query string (k=v joined by &, in key
 * order; a null value as "null", as the address writes it), in URL-safe base64 without padding or line breaks.
 */
public class QueryStringUtils {

    public static String buildQuery(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(e.getKey()).append('=').append(e.getValue());
        }
        return Base64.encodeToString(query.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
