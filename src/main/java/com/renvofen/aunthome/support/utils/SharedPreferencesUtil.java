/*
 * Stores and reads preferences in a named private file. The value type comes from a marker inside
 * the key: String_, Int_, Boolean_, Float_ or Long_. setValue writes a whole map in one commit,
 * and getValue reads one key using the same marker test. A key must therefore be written and read
 * under an identical name for the types to agree.
 */
package com.renvofen.aunthome.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;

    public SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    public void setValue(String configName, Map<String, Object> hashMap, Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            Iterator<Map.Entry<String, Object>> i = hashMap.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> entry = i.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // Markers are tested in this order with contains, so "String_Int_x" is stored as a
                // String. A key with no marker is skipped silently.
                if (key.contains("String_"))
                    et.putString(key, (String) value);
                else if (key.contains("Int_"))
                    et.putInt(key, (Integer) value);
                else if (key.contains("Boolean_"))
                    et.putBoolean(key, (Boolean) value);
                else if (key.contains("Float_"))
                    et.putFloat(key, (Float) value);
                else if (key.contains("Long_"))
                    et.putLong(key, (Long) value);
            }
            // This is reached only if every cast succeeded. A value whose type does not match its
            // marker, such as an Integer under "String_a", throws before this point, and nothing
            // from the map is saved.
            et.commit();
        } catch (Exception e) {
            MyLog.e("TAG_NEW_ORDER_REMIND", "setPreferences Exception: "
                    + e.getMessage());
        }
    }

    /**
     * Returns null for unmarked keys. Missing entries give "", -1 or false. The marker is found as
     * setValue finds it, anywhere in the key.
     */
    public Object getValue(String configName, String key, Context context) {
        Object reValue = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
            if (key.contains("String_"))
                reValue = sp.getString(key, "");
            else if (key.contains("Int_"))
                reValue = sp.getInt(key, -1);
            else if (key.contains("Boolean_"))
                reValue = sp.getBoolean(key, false);
            else if (key.contains("Float_"))
                reValue = sp.getFloat(key, -1);
            else if (key.contains("Long_"))
                reValue = sp.getLong(key, -1);
        } catch (Exception e) {
            // Any failure, including a stored value of a different type, leaves the result null.
            MyLog.w("TAG_EXCEPTION",e.getMessage());
        }
        return reValue;
    }
}
