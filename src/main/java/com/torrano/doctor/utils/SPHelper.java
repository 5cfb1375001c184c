/*
 * Wraps one app-wide SharedPreferences file. The file is opened by init and kept in a static
 * field. Until init runs, reads return the default and writes, such as put and remove, do nothing.
 */
package com.torrano.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装：应用启动时 init 一次，之后全局读写同一个文件
 */
public class SPHelper {

    /**
     * Null until init is called; every method checks for this.
     */
    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean contain(String key) {
        return sp != null && sp.contains(key);
    }

    /**
     * 读取保存的值，没有保存过(或尚未 init)时返回默认值
     */
    public static Object get(String key, Object defaultObject) {
        if (sp == null) {
            return defaultObject;
        }
        // Reading through getAll returns the value in whatever type it was stored, so get works
        // for any type without the caller naming it.
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultObject;
    }

    public static String getString(String key, String defaultValue) {
        Object value = get(key, null);
        // Any stored type is turned into text; for example, a stored Integer 5 comes back as "5".
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /**
     * 按值的类型保存；值为 null 时删除该键
     */
    public static void put(String key, Object object) {
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString() text and is read back later as a String.
            editor.putString(key, object.toString());
        }
        // apply() writes to disk in the background, and a following get already sees the new
        // value.
        editor.apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void remove(String key) {
        if (sp == null) {
            return;
        }
        sp.edit().remove(key).apply();
    }
}
