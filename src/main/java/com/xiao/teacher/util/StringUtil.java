package com.xiao.teacher.util;

import java.security.MessageDigest;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * MD5 摘要 (lower-case hex): passwords leave the app only in this form
     */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
