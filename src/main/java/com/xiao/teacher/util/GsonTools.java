package com.xiao.teacher.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析工具: fills beans from the API's JSON (field names = JSON keys).
 */
public class GsonTools {

    private static final Gson gson = new Gson();

    /**
     * 对象解析: null when the text is not valid JSON for the class.
     */
    public static <T> T gson2Bean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 数组文本解析成列表
     */
    public static <T> List<T> gson2List(String json, Class<T> cls) {
        List<T> list = null;
        try {
            list = gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * JSONArray 解析成列表; a missing array gives an empty list.
     */
    public static <T> List<T> jsonArray2List(JSONArray jsonArray, Class<T> cls) {
        if (jsonArray == null) {
            return new ArrayList<T>();
        }
        return gson2List(jsonArray.toString(), cls);
    }

    /**
     * 字符串数组解析
     */
    public static List<String> jsonArray2ListString(JSONArray jsonArray, Class<String> cls) {
        return jsonArray2List(jsonArray, cls);
    }
}
