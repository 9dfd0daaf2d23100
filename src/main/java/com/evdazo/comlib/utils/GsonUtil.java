package com.evdazo.comlib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Json 工具，全局共用一个 Gson 实例（Gson 线程安全）
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * 对象转 json 字符串
     */
    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * json 字符串转对象
     *
     * @return 对象；json 为 null、空或无法解析时为 null
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtil.e("json 解析失败：" + json, e);
            return null;
        }
    }
}
