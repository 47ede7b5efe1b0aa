// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's calls.
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's key/value settings, kept in one SharedPreferences file. */
public class SharedPref {

    private static final String FILE_NAME = "xdroidmvp_shared_pref";

    private static SharedPref instance;

    private final SharedPreferences sharedPreferences;

    private SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPref getInstance(Context context) {
        synchronized (SharedPref.class) {
            if (instance == null) {
                instance = new SharedPref(context.getApplicationContext());
            }
            return instance;
        }
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
