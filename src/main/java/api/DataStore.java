package api;

import android.content.Context;

/**
 * Stores the app's cached values as strings in its shared preferences.
 */
public class DataStore {

    private static final String PREFERENCES = "DataStore";
    /**
     * Holds no state of its own, so one shared instance serves every caller.
     */
    private static final DataStore instance = new DataStore();

    public static DataStore getInstance() {
        return instance;
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a getValue right
     * after sees the value.
     */
    public void saveValue(Context context, String value, String key) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Gives "" when nothing is saved under the key.
     */
    public String getValue(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }
}
