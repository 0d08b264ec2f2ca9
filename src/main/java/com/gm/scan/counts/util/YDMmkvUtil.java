/*
 * Static getters and setters over MMKV's default instance, fetched again on every call. Absent
 * keys read as an empty string, as false, or as the caller's default for ints. MMKV must have been
 * initialized before any call here.
 */
package com.gm.scan.counts.util;

import com.tencent.mmkv.MMKV;

/**
 * Key-value settings kept in MMKV; MMKV.initialize must have run first.
 */
public class YDMmkvUtil {

    public static void set(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void setInt(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static String getString(String key) {
        // The empty-string default means an absent key and a stored empty value read the same.
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    public static boolean getBooleanNew(String key) {
        return MMKV.defaultMMKV().decodeBool(key, false);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }
}
