package cn.prireno.toutiao.ui.activities.uploadUtils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;

    /**
     * 表单 POST：params 是已编码好的 "key=value" 项，用 & 连起来作为请求体。
     * 返回响应正文；请求失败或状态码不是 200 时返回 null。
     */
    public static String HTTP_POST(String url, List<String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = TextUtils.join("&", params).getBytes("UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.flush();
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                NewsConstants.showLog("HTTP_POST " + url + " code=" + conn.getResponseCode());
                return null;
            }
            return readString(conn.getInputStream());
        } catch (IOException e) {
            NewsConstants.showLog("HTTP_POST " + url + " error=" + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return bos.toString("UTF-8");
    }

}
