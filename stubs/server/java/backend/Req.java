package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request to {@link BackendServer}: query string, form body or JSON body
 * (the app sends all three), each value as text; a JSON array becomes a comma list.
 */
final class Req {
    final String path;
    final Map<String, String> params = new HashMap<>();

    Req(String path, String query, String contentType, String body) {
        this.path = path;
        readForm(query);
        if (body.trim().startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet()
                    .forEach(e -> params.put(e.getKey(), text(e.getValue())));
        } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            readForm(body);
        }
    }

    private void readForm(String form) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String text(JsonElement e) {
        if (e.isJsonArray()) {
            List<String> parts = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> parts.add(text(x)));
            return String.join(",", parts);
        }
        return e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value, trimmed; "" when absent. */
    String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A comma list, without blanks and "null". */
    List<String> ids(String key) {
        List<String> out = new ArrayList<>();
        for (String id : get(key).split(",")) {
            if (!id.trim().isEmpty() && !"null".equals(id.trim())) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** Whose state the request touches: the signed-in uid, else the device serial. */
    String user() {
        String uid = get("uid");
        if (!uid.isEmpty() && !"0".equals(uid)) {
            return "uid:" + uid;
        }
        return "device:" + (get("serial").isEmpty() ? get("deviceId") : get("serial"));
    }

    /** Page currentPage (from 1) of pageSize (default 20); past the end it is empty. */
    <T> List<T> page(List<T> all) {
        int size = Math.max(1, num("pageSize", 20));
        long from = (long) (Math.max(1, num("currentPage", 1)) - 1) * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }
}
