/*
 * Runs one edit through the holder's editor and uses its alreadyInEdit flag to reject an edit
 * started inside another edit's callback.
 */
package unnamed

suspend fun editPreferences(holder: PreferencesHolder, block: EditBlock): MutablePreferences {

    val alreadyInside = holder.alreadyInEdit.get()

    if (alreadyInside == true) {
        error(
            "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
                    "This causes deadlocks, and is generally indicative of a code smell.\n" +
                    "Instead, either pass around the initial `MutablePreferences` instance," +
                    " or don't do everything in a single callback. "
        )
    }
    holder.alreadyInEdit.set(true) // Flag the running edit so nested edit() calls are rejected
    try {
        return holder.editor.edit { prefs -> block.invoke(prefs) }
    } finally {
        // Reset in finally so a block that throws does not leave the flag set and make every later
        // edit fail.
        holder.alreadyInEdit.set(false)
    }
}
