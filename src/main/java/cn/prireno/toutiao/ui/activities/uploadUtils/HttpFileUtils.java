package cn.prireno.toutiao.ui.activities.uploadUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class HttpFileUtils {

    private static final int TIMEOUT = 30 * 1000;
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * multipart/form-data POST：params 作为普通表单项，streamParams 的每一项作为一个文件域
     * （域名和文件名都是它的 key，内容是字节数组）。返回响应正文；失败或状态码不是 200 时返回 null。
     */
    public static String PostFile(String url, Map<String, String> params, Map<String, byte[]> streamParams) {
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue() == null ? "" : entry.getValue()).append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                }
            }
            if (streamParams != null) {
                for (Map.Entry<String, byte[]> entry : streamParams.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                            .append("\"; filename=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: application/octet-stream").append(LINE_END);
                    sb.append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                    if (entry.getValue() != null) {
                        out.write(entry.getValue());
                    }
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                NewsConstants.showLog("PostFile " + url + " code=" + conn.getResponseCode());
                return null;
            }
            return HttpUtils.readString(conn.getInputStream());
        } catch (IOException e) {
            NewsConstants.showLog("PostFile " + url + " error=" + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
