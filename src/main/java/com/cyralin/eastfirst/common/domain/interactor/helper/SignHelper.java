package com.cyralin.eastfirst.common.domain.interactor.helper;

import com.gx.easttv.core_framework.utils.security.HashUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signature of a request: the hash of its parameters in key order (key=value joined with &)
 * and its timestamp, so the server can tell they came together.
 */
public class SignHelper {

    public String sign(TreeMap<String, String> params, String timestamp) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("timestamp=").append(timestamp);
        return new String(HashUtils.hash(text.toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII);
    }
}
