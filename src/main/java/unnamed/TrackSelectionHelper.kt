/*
 * Holds four untyped slots whose meaning depends on the method that reads them. The permission
 * checks cache Booleans in the second and third slots, while the image callbacks expect a request
 * key, an ImageView, a RelativeLayout and an ImageCache in slots one to four. Since one slot is
 * cast to different types, an instance can serve only one of these roles. The companion keeps a
 * lazily built shared instance and small int, language and support-bit helpers.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.velromex.velromex.R

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class TrackSelectionHelper : ImageLoadListener {


    /**
     * Needs thirdSlot to be the item's RelativeLayout. INVISIBLE hides the price but keeps its
     * space, and nothing changes if there is no progress wrapper.
     */
    override fun showProgressSpinner() {
        val giftView = thirdSlot!! as RelativeLayout
        var progressbarWrapper = giftView?.findViewById<View>(R.id.progressbarWrapper)
        if (progressbarWrapper != null) {
            (progressbarWrapper!!).visibility = View.VISIBLE
            var giftPriceTextView = giftView?.findViewById<View>(R.id.giftPriceTextView)
            if (giftPriceTextView != null) {
                (giftPriceTextView!!).visibility = View.INVISIBLE
            }

        }
    }

    @JvmField
    var firstSlot: Any? = null
    @JvmField
    var secondSlot: Any? = null
    @JvmField
    var thirdSlot: Any? = null
    @JvmField
    var fourthSlot: Any? = null

    /**
     * The permission is checked once and cached in thirdSlot, with null meaning not yet checked,
     * so a later grant goes unseen. Logging happens only at debug level for the tag.
     */
    fun isNetworkStatePermissionGranted(context: Context): Boolean {
        if (thirdSlot == null) {
            thirdSlot = (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED)
        }
        if (!(thirdSlot as Boolean) && Log.isLoggable(
                "FirebaseMessaging",
                Log.DEBUG
            )
        ) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return thirdSlot as Boolean
    }

    /**
     * Same caching as the network check, but in secondSlot.
     */
    fun isWakeLockPermissionGranted(context: Context): Boolean {
        if (secondSlot == null) {
            secondSlot = (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED)
        }
        if (!(secondSlot as Boolean) && Log.isLoggable(
                "FirebaseMessaging",
                Log.DEBUG
            )
        ) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return (secondSlot as Boolean)
    }

    override fun showDrawable(drawable: Any?) {
        val result = drawable as Drawable?
        val imageRequest = (fourthSlot as ImageCache).cache
        val targetImageView = secondSlot as ImageView
        // Applies the drawable only if the cache still maps this view to firstSlot by identity. A
        // late result for a view that has since been rebound to another request is therefore
        // dropped.
        if (imageRequest.get(targetImageView) === firstSlot) {
            targetImageView.setImageDrawable(result)
            targetImageView.invalidate()
            targetImageView.refreshDrawableState()
            // The spinner and price views live in the image's grandparent, and any that are
            // missing are skipped.
            val imageParent = targetImageView.parent.parent as View?
            if (imageParent != null) {
                var progressbarWrapper = imageParent?.findViewById<View>(R.id.progressbarWrapper)
                if (progressbarWrapper != null) {
                    (progressbarWrapper!!).visibility = View.INVISIBLE
                }
                var giftPriceTextView = imageParent?.findViewById<View>(R.id.giftPriceTextView)
                if (giftPriceTextView != null) {
                    (giftPriceTextView!!).visibility = View.VISIBLE

                }
            }

        }
    }

    companion object {
        @JvmField
        var instance: TrackSelectionHelper? = null

        @JvmField
        val EMPTY_INT_ARRAY: IntArray = intArrayOf()

        /**
         * compareInts(3, 7) is -1 and compareInts(7, 7) is 0. Comparing instead of subtracting
         * avoids overflow.
         */
        fun compareInts(first: Int, second: Int): Int {
            return if (first > second) 1 else if (second > first) -1 else 0
        }

        /**
         * Lazily builds the shared instance with kind 0, so its fourthSlot starts as an empty
         * ArrayDeque.
         */
        @Synchronized
        fun getInstance(): TrackSelectionHelper {
            if (instance == null) {
                instance = TrackSelectionHelper(0)
            }
            return instance!!
        }

        /**
         * Null, empty or "und" become null, and any other tag is returned unchanged.
         */
        fun normalizeLanguage(language: String?): String? {
            return if (TextUtils.isEmpty(language) || TextUtils.equals(language, "und")) null else language
        }

        /**
         * Example: 27 masks to 3, which passes only when allowExceedsCapabilities is true, and 12
         * masks to 4, which always passes.
         */
        fun isSupportedAdaptiveSupport(
            maxSupport: Int,
            allowExceedsCapabilities: Boolean
        ): Boolean {
            // The low three bits hold the format support: 4 is handled, 3 exceeds capabilities.
            val maskedSupport = maxSupport and 7
            return maskedSupport == 4 || allowExceedsCapabilities && maskedSupport == 3
        }
    }

    constructor() {
        this.firstSlot = null
        this.secondSlot = null
        this.thirdSlot = null
        this.fourthSlot = null
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.firstSlot = first
        this.secondSlot = second
        this.thirdSlot = third
        this.fourthSlot = fourth
    }

    /**
     * Kind 6 leaves all slots null, and any other kind puts an empty ArrayDeque in fourthSlot.
     */
    constructor(kind: Int) {
        when (kind) {
            6 -> {
                this.firstSlot = null
                this.secondSlot = null
                this.thirdSlot = null
                this.fourthSlot = null
            }
            else -> {
                this.firstSlot = null
                this.secondSlot = null
                this.thirdSlot = null
                this.fourthSlot = ArrayDeque<Any>()
            }
        }
    }
}
