package cn.prireno.toutiao.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 CookieJar：按 host 保存服务器下发的 cookie，持久 cookie 写进 SharedPreferences，
 * 重启后仍随请求带上。每个 RetrofitClient 都会 new 一个，cookie 放在共享的静态表里。
 */
public class NovateCookieManger implements CookieJar {

    private static final String TAG = "NovateCookieManger";
    private static final String COOKIE_PREFS = "Cookies_Prefs";
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    // host -> (name@domain@path -> cookie)
    private static Map<String, Map<String, Cookie>> cookies;
    private final SharedPreferences cookiePrefs;

    public NovateCookieManger(Context context) {
        cookiePrefs = context.getApplicationContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        synchronized (NovateCookieManger.class) {
            if (cookies == null) {
                cookies = new HashMap<>();
                loadFromPrefs();
            }
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookieList) {
        synchronized (NovateCookieManger.class) {
            for (Cookie cookie : cookieList) {
                add(url.host(), cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        synchronized (NovateCookieManger.class) {
            Map<String, Cookie> hostCookies = cookies.get(url.host());
            if (hostCookies == null) {
                return result;
            }
            List<Cookie> expired = new ArrayList<>();
            for (Cookie cookie : hostCookies.values()) {
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    expired.add(cookie);
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            for (Cookie cookie : expired) {
                remove(url.host(), cookie);
            }
        }
        return result;
    }

    private void add(String host, Cookie cookie) {
        String key = cookieKey(cookie);
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        // 服务器用过期时间删除 cookie
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            remove(host, cookie);
            return;
        }
        hostCookies.put(key, cookie);
        SharedPreferences.Editor editor = cookiePrefs.edit();
        editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        if (cookie.persistent()) {
            editor.putString(COOKIE_NAME_PREFIX + key, encodeCookie(new SerializableOkHttpCookies(cookie)));
        } else {
            // 会话 cookie 只留在内存里
            editor.remove(COOKIE_NAME_PREFIX + key);
        }
        editor.apply();
    }

    private void remove(String host, Cookie cookie) {
        String key = cookieKey(cookie);
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            return;
        }
        hostCookies.remove(key);
        cookiePrefs.edit()
                .putString(host, TextUtils.join(",", hostCookies.keySet()))
                .remove(COOKIE_NAME_PREFIX + key)
                .apply();
    }

    /**
     * 启动时从 SharedPreferences 还原持久 cookie：host 项保存 cookie 键的列表，
     * "cookie_" + 键 保存序列化后的 cookie（十六进制）。
     */
    private void loadFromPrefs() {
        Map<String, ?> prefsMap = cookiePrefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            if (entry.getKey().startsWith(COOKIE_NAME_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String[] keys = TextUtils.split((String) entry.getValue(), ",");
            Map<String, Cookie> hostCookies = new HashMap<>();
            for (String key : keys) {
                String encoded = cookiePrefs.getString(COOKIE_NAME_PREFIX + key, null);
                if (encoded == null) {
                    continue;
                }
                Cookie cookie = decodeCookie(encoded);
                if (cookie != null) {
                    hostCookies.put(key, cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
    }

    private static String encodeCookie(SerializableOkHttpCookies cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
            outputStream.close();
        } catch (IOException e) {
            Log.d(TAG, "IOException in encodeCookie", e);
            return null;
        }
        byte[] bytes = os.toByteArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    private static Cookie decodeCookie(String cookieString) {
        int len = cookieString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(cookieString.charAt(i), 16) << 4)
                    + Character.digit(cookieString.charAt(i + 1), 16));
        }
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            Log.d(TAG, "Cookie could not be decoded", e);
            return null;
        }
    }

}
