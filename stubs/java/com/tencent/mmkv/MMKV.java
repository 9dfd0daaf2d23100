/*
 * Stand-in for Tencent's MMKV (native library, not loadable on the JVM): a key-value store kept
 * as one serialized map in <files dir>/mmkv/mmkv.default. Every write rewrites the file, and
 * initialize reads it back, so values survive a restart. Only the members comlib's MMKVUtil and
 * NpsApp call.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Values are kept in one in-memory HashMap that is read from the file once, when initialize builds
 * the store, and written back whole after each change under the instance lock. Each value keeps
 * its Java type, so decoding it as any other type gives the default, or null for bytes and
 * Parcelables, unlike MMKV, which stores no type and reads the stored bytes as asked. A Parcelable
 * is held as its Parcel bytes in a private wrapper, so decodeBytes gives null for it.
 */
public class MMKV {

    private static MMKV sDefault;

    private final File mFile;
    private final HashMap<String, Serializable> mValues;

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        mFile = file;
        HashMap<String, Serializable> values = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values = (HashMap<String, Serializable>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // an unreadable file starts an empty store, as a fresh install would
                e.printStackTrace();
            }
        }
        mValues = values;
    }

    /**
     * Opens the default store in the app's files dir and returns the store's root dir.
     */
    public static synchronized String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        sDefault = new MMKV(new File(root, "mmkv.default"));
        return root.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (sDefault == null) {
            throw new IllegalStateException("MMKV.initialize(Context) has not run");
        }
        return sDefault;
    }

    /**
     * A null value removes the key.
     */
    private synchronized boolean put(String key, Serializable value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
        return save();
    }

    private synchronized Object get(String key) {
        return mValues.get(key);
    }

    private boolean save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile))) {
            out.writeObject(mValues);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : value.clone());
    }

    public boolean encode(String key, Set<String> value) {
        return put(key, value == null ? null : new HashSet<>(value));
    }

    /**
     * The object is kept as its marshalled Parcel bytes.
     */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return put(key, new ParcelableBytes(bytes));
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object v = get(key);
        return v instanceof Double ? (Double) v : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        Object v = get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = get(key);
        return v instanceof HashSet ? new HashSet<>((HashSet<String>) v) : defaultValue;
    }

    /**
     * Rebuilds the object with the class's CREATOR; null when the key holds no such object.
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object v = get(key);
        if (!(v instanceof ParcelableBytes)) {
            return null;
        }
        byte[] bytes = ((ParcelableBytes) v).bytes;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no CREATOR in " + tClass, e);
        } finally {
            parcel.recycle();
        }
    }

    public synchronized boolean containsKey(String key) {
        return mValues.containsKey(key);
    }

    public boolean contains(String key) {
        return containsKey(key);
    }

    public synchronized void removeValueForKey(String key) {
        mValues.remove(key);
        save();
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        mValues.keySet().removeAll(Arrays.asList(keys));
        save();
    }

    public synchronized String[] allKeys() {
        return mValues.keySet().toArray(new String[0]);
    }

    public synchronized void clearAll() {
        mValues.clear();
        save();
    }

    /**
     * Marks stored Parcel bytes apart from bytes stored with encode(String, byte[]).
     */
    private static final class ParcelableBytes implements Serializable {
        private static final long serialVersionUID = 1L;
        final byte[] bytes;

        ParcelableBytes(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
