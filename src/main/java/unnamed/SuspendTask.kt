/*
 * Suspends the caller while the given manager runs prepare.
 */
package unnamed

suspend fun runSuspendTask(pm: PreferencesManager) {
    pm.prepare()
}
