package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The parameters of one request to {@link BackendServer}: query string, form body, JSON body or
 * multipart body (the app sends all four), each value as text; a JSON array becomes a comma list.
 */
final class Req {
    final String path;
    final Map<String, String> params = new HashMap<>();
    /** The file fields of a multipart body, by field name. */
    final Map<String, byte[]> files = new HashMap<>();

    Req(String path, String query, String contentType, byte[] bytes) {
        this.path = path;
        readForm(query);
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            readMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), bytes);
        } else if (body.trim().startsWith("{")) {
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

    /** Each part: a text field goes to params, a part with a filename to files. */
    private void readMultipart(String boundary, byte[] bytes) {
        // ISO-8859-1 keeps one char per byte, so file parts come back unchanged
        for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                files.put(key, value);
            } else {
                params.put(key, new String(value, StandardCharsets.UTF_8));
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
