package com.cyralin.eastfirst.utils;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.security.HashUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The start of this run of the app (no class in the build reads when it started, so init keeps
 * nothing), and what the requests of the run share: their signature and their log.
 */
public class StartupUtils {

    public static void init() {
    }

    /** Adds a request's signature: the MD5 of its address and its parameters in name order. */
    public static void addSignature(String url, List<NameValuePair> params) {
        Map<String, String> sorted = new TreeMap<>();
        for (NameValuePair pair : params) {
            sorted.put(pair.getName(), pair.getValue());
        }
        StringBuilder text = new StringBuilder(url);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        params.add(new BasicNameValuePair("sign",
                new String(HashUtils.hash(text.toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)));
    }

    public static void logResponse(String response) {
        Logger.d("response: " + response);
    }

    public static void logError(String message, Throwable error) {
        Logger.e("request", message, error);
    }
}
