/*
 * Wraps the default MMKV instance as a static key-value store with typed getters and putters, plus
 * object storage through Java serialization kept as Base64 strings. Every accessor goes through
 * getStore, which creates the instance lazily and, on the first run, moves the default
 * SharedPreferences into it. putObject and getObject catch their failures, so callers see nothing
 * stored or a null result instead of an exception.
 */
package com.tg.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KeyValueStore {

    /**
     * Set lazily by getStore and null until the first access.
     */
    private static MMKV store;
    /**
     * Flag key that reads as true until the migration in getStore has run once.
     */
    private static String firstOpenKey = "FIRST_OPEN";

    private static MMKV getStore(){
        if (store == null){
            store = MMKV.defaultMMKV();
            // Migration runs only while the flag is missing or true: preferences are imported,
            // then cleared, then the flag is set false so later launches skip it.
            if (store.getBoolean(firstOpenKey,true)){
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppHolder.getInstance());
                store.importFromSharedPreferences(preferences);
                preferences.edit().clear().apply();
                store.putBoolean(firstOpenKey,false).apply();
            }
        }
        return store;
    }

    public static String getString(String key,String defaultValue){
        return getStore().getString(key,defaultValue);
    }

    public static void putString(String key,String value){
        getStore().putString(key,value).apply();
    }
    public static int getInt(String key,int defaultValue){
        return getStore().getInt(key,defaultValue);
    }

    public static void putInt(String key,int value){
        getStore().putInt(key,value).apply();
    }
    public static boolean getBoolean(String key,boolean defaultValue){
        return  getStore().getBoolean(key,defaultValue);
    }
    public static void putBoolean(String key,boolean value){
        getStore().putBoolean(key,value).apply();
    }
    public static void putLong(String key, long value) {
        getStore().putLong(key,value).apply();
    }

    /**
     * A null value stores nothing and leaves any earlier value under the key; an object that
     * cannot be serialized throws inside serializeAndPut and is only logged.
     */
    public static void putObject(String key, Object value){
        try {
            serializeAndPut(key,value);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MDY","e="+e.getMessage());
        }
    }

    /**
     * The context argument is passed down but not read; a missing key, an empty string or a failed
     * read all yield null.
     */
    public static Object getObject(Context context, String key){
        Object item = null;
        try {
            item = readAndDeserialize(context,key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    private static void serializeAndPut(String key,Object object) throws IOException{
        if (object == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // Base64 text lets the serialized bytes live in a string slot; readAndDeserialize reverses
        // it with the same DEFAULT flags.
        String base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        putString(key, base64);
    }

    private static Object readAndDeserialize(Context context,String key) throws IOException, ClassNotFoundException {
        String base64 = getString(key, "");
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] base64Bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        // The caller must cast the result back to the type that was stored.
        Object object = ois.readObject();
        bais.close();
        ois.close();
        return object;
    }
}
