/*
 * Reads and writes values in one private preferences file, using the key constants below for
 * app-wide flags and counters. saveObj turns a Serializable object into Java serialization bytes
 * and stores them as a Base64 string, and getObj reverses both steps, so the two must use the same
 * Base64 flags. Objects and plain strings share the same store, so a key written by saveString
 * cannot be read back by getObj.
 */
package com.xiao.teacher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地存储: one SharedPreferences file; objects are kept as Base64 of their Java serialization.
 */
public class SharedPreferenceUtil {

    public static final String FILE_NAME = "teacher_config";

    /** 课表是否有新消息 */
    public static final String KEBIAO_NEW = "kebiao_new";
    /** 桌面角标数 */
    public static final String BADGER_COUNT = "badger_count";
    /** 意见反馈未读数 (key suffix after the teacher id) */
    public static final String FEEDBACK = "_feedback";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // commit writes synchronously before returning; its success result is ignored.
        sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    /**
     * 保存对象 (must be Serializable)
     */
    public static void saveObj(Context context, String key, Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            saveString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象: null when nothing is saved under the key.
     */
    public static Object getObj(Context context, String key) {
        String text = getString(context, key, null);
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
