package app.aeps.sdk.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/** Answers of AEPS list requests kept by number (41: the agent's top banks, 42: all banks); null when absent. */
public class AepsCache {
    final SharedPreferences preferences;

    public AepsCache(Context context) {
        preferences = context.getSharedPreferences("aeps_cache", Context.MODE_PRIVATE);
    }

    public String getCache(int key) {
        return preferences.getString(String.valueOf(key), null);
    }

    public String get(int key) {
        return getCache(key);
    }

    public void put(int key, String value) {
        preferences.edit().putString(String.valueOf(key), value).commit();
    }
}
