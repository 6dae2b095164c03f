/*
 * Wraps loadValue's result with its hash (0 for null) and either fallbackValue or, if flag is set,
 * the store's current version.
 */
package unnamed

suspend fun resultWrappingCoroutine(owner: PreferencesManager, flag: Boolean, fallbackValue: Int): WrappedResult { 
        val res=owner.loadValue()
        return WrappedResult(res?.hashCode()?:0, if (!flag) { fallbackValue } else { owner.store().currentVersion() }, res) 
        }
