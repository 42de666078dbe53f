package com.cyralin.eastfirst.common.net.base.http;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form posted at once on the calling thread (not the main one): the answer's text, or null when
 * it did not arrive.
 */
public class HttpHelper {

    public static HttpResult request(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair p : params) {
            form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new HttpResult(response.body().string());
        } catch (IOException e) {
            return null;
        }
    }

    public static class HttpResult {
        private final String content;

        HttpResult(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
