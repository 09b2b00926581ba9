/*
 * Decides whether a value counts as empty, treating text, collections and maps each in their own
 * way.
 */
package com.xiao.teacher.util;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class CheckEmptyUtil {

    /**
     * null, an empty or "null" text, an empty collection or map
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // The text is trimmed first, so "  " and " NULL " are both empty.
            String s = obj.toString().trim();
            return s.length() == 0 || "null".equalsIgnoreCase(s);
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other type, such as a number or an array, is never empty.
        return false;
    }
}
