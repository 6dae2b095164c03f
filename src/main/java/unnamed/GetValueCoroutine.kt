package unnamed

import kotlinx.coroutines.flow.firstOrNull

/**
 * Load a value at a specific key from a PrefsHolder
 * Returns -1L if the value is not found
 */
suspend fun getValue(holder: PreferencesHolder, key: PreferenceKey): Any {
    val prefs = holder.editor.store.data.firstOrNull()
    if (prefs != null) {
        var value: Any? = prefs.preferencesMap[key]
        if (value is ByteArray) {
            value = value.copyOf() // Copy for arrays
        }
        if (value != null) {
            return value
        }
    }
    // A missing key, a null value and an empty flow all return -1L.
    return -1L
}
