/*
 * Process-wide singleton over one SharedPreferences file, named by Constant.APP_SHARD_NAME and
 * opened with private and multi-process flags, with typed getters and one-shot setters. Every
 * write goes through one shared Editor and is committed before the put or delete returns.
 */
package com.soltavan.android.sansexiaoxiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltavan.android.sansexiaoxiao.Constant;

public class SharedPreferencesUtil {
    /**
     * volatile makes the double-checked locking in getInstance work, so a thread never sees a
     * reference to a half-built instance.
     */
    private static volatile SharedPreferencesUtil sInstance;
    private SharedPreferences.Editor sharedWritable;
    private SharedPreferences sharedReadable;

    private SharedPreferencesUtil(Context context) {
        sharedReadable = context.getSharedPreferences(Constant.APP_SHARD_NAME,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // One Editor is created here and reused by every put and delete, instead of one per call.
        sharedWritable = sharedReadable.edit();
    }

    /**
     * Only the context given on the very first call is used; later arguments are ignored. The
     * second null check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil(context);
                }
            }
        }
        return sInstance;
    }

    public String getString(String key) {
        // A missing key yields "" rather than null, so an absent key and a stored empty string
        // look the same to callers.
        return sharedReadable.getString(key, "");
    }

    public void putString(String key, String value) {
        sharedWritable.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is stored when this
        // returns.
        sharedWritable.commit();
    }

    public void putInt(String key, int value) {
        sharedWritable.putInt(key, value);
        sharedWritable.commit();
    }

    public void putLong(String key, long value) {
        sharedWritable.putLong(key, value);
        sharedWritable.commit();
    }

    public void putFloat(String key, float value) {
        sharedWritable.putFloat(key, value);
        sharedWritable.commit();
    }

    public void putBoolean(String key, boolean value) {
        sharedWritable.putBoolean(key, value);
        sharedWritable.commit();
    }


    public int getInt(String key, int i) {
        return sharedReadable.getInt(key, i);
    }

    /**
     * The primitive long from SharedPreferences is boxed into a Long on return.
     */
    public Long getLong(String key, long defaultValue) {
        return sharedReadable.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return sharedReadable.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedReadable.getBoolean(key, defaultValue);
    }

    public void delete(String key) {
        sharedWritable.remove(key);
        sharedWritable.commit();
    }
}
