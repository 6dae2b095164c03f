package unnamed

import kotlinx.coroutines.flow.firstOrNull

/**
 * Returns the stored preferences as a map, or an empty map when there is no data
 */
suspend fun readData(holder: PreferencesHolder): Any {
    val prefs = holder.editor.store.data.firstOrNull()
    // A flow that ends without emitting yields an empty map, never null.
    return prefs?.asMap() ?: emptyMap<Any, Any>()
}
