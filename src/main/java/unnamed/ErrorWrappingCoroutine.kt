/*
 * Pairs fetchResult's value with the flag, turning any failure except cancellation into an
 * ErrorResult.
 */
package unnamed

suspend fun errorWrappingCoroutine(owner: PreferencesManager, flag: Boolean, fallbackValue: Int): PairResult { 
            try { val res = owner.fetchResult(flag)
                    return PairResult(res, flag) 
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                     // Rethrown so cancellation of the coroutine is not swallowed as an error.
                     throw e
            } catch (e:Throwable) {
                     return PairResult(ErrorResult(e, if (!flag) { fallbackValue } else { owner.store().currentVersion() }), flag) 
                } 
            }
