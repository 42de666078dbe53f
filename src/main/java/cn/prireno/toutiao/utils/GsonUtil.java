package cn.prireno.toutiao.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Json 与对象互转。
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String getJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 按 Type 解析，用于 List 等泛型类型。
     */
    public static <T> T fromToJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String parseMapToJson(Map map) {
        return gson.toJson(map);
    }
}
