package com.xiao.teacher.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class ValidateUtils {

    /**
     * 手机号: 11 digits starting with 1 and 3-9
     */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 固定电话: area code and number, with or without "-"
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^0\\d{2,3}-?\\d{7,8}$");
    }

    /**
     * 身份证号: 15 digits, or 17 digits and a digit or X
     */
    public static boolean isIdCard(String idCard) {
        return !TextUtils.isEmpty(idCard) && idCard.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }

    /**
     * 是否含有表情符号
     */
    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x20E3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 扫码内容中的设备序列号: the first run of digits, "" when there is none
     */
    public static String getMonitorSN(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Matcher m = Pattern.compile("\\d+").matcher(content);
        return m.find() ? m.group() : "";
    }
}
