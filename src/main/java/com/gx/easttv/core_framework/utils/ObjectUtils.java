package com.gx.easttv.core_framework.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for any object.
 */
public class ObjectUtils {

    public static boolean isNull(Object o) {
        return o == null;
    }

    /** Null, an empty char sequence, collection, map or array count as empty. */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        return o.getClass().isArray() && Array.getLength(o) == 0;
    }
}
