/*
 * Initializes the disk cache and, only if that succeeds, writes the byte array under the key, then
 * reports the result to the listener on the main dispatcher.
 */
package unnamed

import android.content.Context

import com.mopub.common.CacheService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initDiskCache(
    context: Context,
    cacheService: CacheService,
    handler: CoroutineScopeHolder,
    listener: CacheService.DiskLruCacheListener,
    key: String,
    data: ByteArray
) {
    if (cacheService.initializeDiskCache(context)) {
        val result = cacheService.putToDiskCache(key, data)
        withContext(handler + Dispatchers.Main) {
            listener.onPutComplete(result)
        }
    } else {
        // Initialization failed, so no write is attempted and the listener receives false.
        withContext(handler + Dispatchers.Main) {
            listener.onPutComplete(false)
        }
    }
}
