/*
 * Wraps the default MMKV key-value store behind a lazily created singleton. Encode methods write a
 * key, decode methods read it back with a default, and the rest remove, list, test or clear keys.
 * The one MMKV handle lives in a static field set by the private constructor, so MMKV must be
 * initialized before the first getInstance call.
 */
package com.evdazo.comlib.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public class MMKVUtil {

    private static MMKV mkv;

    /**
     * The holder class is loaded on the first getInstance call, and class initialization runs the
     * constructor exactly once even with several threads.
     */
    private static class SingletonHolder {
        private static final MMKVUtil sInstance = new MMKVUtil();
    }

    private MMKVUtil() {
        mkv = MMKV.defaultMMKV();
    }

    public static MMKVUtil getInstance() {
        return MMKVUtil.SingletonHolder.sInstance;
    }

    /**
     * 存储
     */
    public void encode(String key, Object object) {
        // Picks the typed MMKV overload from the runtime type. Anything else, such as a Short 5,
        // is stored as its toString text "5" and must be read back with decodeString. A null
        // object reaches toString and throws NullPointerException.
        if (object instanceof String) {
            mkv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            mkv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mkv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            mkv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            mkv.encode(key, (Long) object);
        } else if (object instanceof Double) {
            mkv.encode(key, (Double) object);
        } else if (object instanceof byte[]) {
            mkv.encode(key, (byte[]) object);
        } else {
            mkv.encode(key, object.toString());
        }
    }

    /**
     * 存储
     */
    public void encode(String key, Parcelable object) {
        // A null value is ignored, so any value already under the key stays.
        if (object == null) {
            return;
        }
        mkv.encode(key, object);
    }

    /**
     * 存储
     */
    public void encode(String key, Set<String> object) {
        if (object == null) {
            return;
        }
        mkv.encode(key, object);
    }

    /**
     * 取值
     */
    public Integer decodeInt(String key) {
        // A missing key yields 0; the decode methods below that take no default use 0, false or an
        // empty string the same way.
        return mkv != null ? mkv.decodeInt(key, 0) : 0;
    }

    public Integer decodeInt(String key, Integer integer) {
        if (mkv != null) {
            return mkv.decodeInt(key, integer);
        }
        return integer;
    }

    public Double decodeDouble(String key) {
        return mkv != null ? mkv.decodeDouble(key, 0) : 0;
    }

    public Double decodeDouble(String key, Double d) {
        if (mkv != null) {
            return mkv.decodeDouble(key, d);
        }
        return d;
    }

    public Long decodeLong(String key) {
        return mkv != null ? mkv.decodeLong(key, 0) : 0;
    }

    public Long decodeLong(String key, Long defLong) {
        if (mkv != null) {
            return mkv.decodeLong(key, defLong);
        }
        return defLong;
    }

    public Boolean decodeBoolean(String key) {
        return mkv != null ? mkv.decodeBool(key, false) : false;
    }

    public Boolean decodeBoolean(String key, Boolean defVal) {
        if (mkv != null) {
            return mkv.decodeBool(key, defVal);
        }
        return defVal;
    }

    public Float decodeFloat(String key) {
        return mkv != null ? mkv.decodeFloat(key, 0) : 0;
    }

    public Float decodeFloat(String key, Float defVal) {
        if (mkv != null) {
            return mkv.decodeFloat(key, defVal);
        }
        return defVal;
    }

    public String decodeString(String key) {
        return mkv != null ? mkv.decodeString(key, "") : "";
    }

    public String decodeString(String key, String defVal) {
        return mkv != null ? mkv.decodeString(key, defVal) : defVal;
    }

    public byte[] decodeBytes(String key) {
        return mkv.decodeBytes(key);
    }

    public Set<String> decodeStringSet(String key) {
        // A missing key gives an empty immutable set rather than null.
        return mkv.decodeStringSet(key, Collections.<String>emptySet());
    }

    /**
     * tClass must be the Parcelable class that was written under the key, so MMKV can recreate the
     * object.
     */
    public Parcelable decodeParcelable(String key, Class tClass) {
        return mkv.decodeParcelable(key, tClass);
    }

    /*
     * 功能：移除某个key值已经对应的值
     * */
    public void removeKey(String key) {
        mkv.removeValueForKey(key);
    }

    public void removeKeys(String[] array) {
        mkv.removeValuesForKeys(array);
    }

    public String[] getAllKeys() {
        return mkv.allKeys();
    }

    /*
     * 功能：判断是否有这个key值，这个key值是否存在
     * */
    public boolean hasKey(String key) {
        // containsKey here and contains below both ask MMKV whether the key is present.
        return mkv.containsKey(key);
    }

    /*
     * 功能：判断是否这个key值已经存在，存在返回true
     * */
    public boolean have(String key) {
        return mkv.contains(key);
    }

    /**
     * 清空所有的key值
     */
    public void clearAll() {
        // Removes every key in the default store, including keys written by other code that uses
        // it.
        mkv.clearAll();
    }

    /**
     * 获取mkv对象
     */
    public MMKV getMkv() {
        // Exposes the handle for MMKV operations this class does not wrap.
        return mkv;
    }

}
