/*
 * Writes go to the private "settings" SharedPreferences and into the in-memory map at once.
 * loadValues rebuilds the map from disk and hands back the same map object each time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** The app's key/value settings store; it keeps its values in one map, which loadValues refreshes and returns. */
public final class PreferenceStore {
    private final SharedPreferences preferences;
    private final HashMap<String, String> values = new HashMap<String, String>();

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public HashMap<String, String> loadValues() {
        synchronized (values) {
            values.clear();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet())
                values.put(entry.getKey(), (String) entry.getValue());
        }
        return values;
    }

    public void insert(String key, String value) {
        preferences.edit().putString(key, value).apply();
        synchronized (values) {
            values.put(key, value);
        }
    }

    public void update(String key, String value) {
        // Behaves exactly like insert: a missing key is added and an existing one is overwritten.
        insert(key, value);
    }
}
