package unnamed

import android.content.Context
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
import androidx.media2.exoplayer.external.Format
import androidx.media2.exoplayer.external.source.TrackGroup
import androidx.media2.exoplayer.external.trackselection.DefaultTrackSelector.Parameters
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaen
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.velromex.velromex.R

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class TrackSelectionHelper : InstanceFactory, ImageLoadListener, Continuation<Any?, Any?>,
    OnCompleteListener<IntegrityTokenResponse> {


    fun buildTrackSelectorParameters(): SelectorParamsBuilder {
        return SelectorParamsBuilder((fourthSlot as AtomicReference<Parameters>).get())
    }

    override fun showProgressSpinner() {
        val newMediaViewModel = thirdSlot!! as RelativeLayout
        var progressbarWrapper = newMediaViewModel?.findViewById<View>(R.id.progressbarWrapper)
        if (progressbarWrapper != null) {
            (progressbarWrapper!!).visibility = View.VISIBLE
            var giftPriceTextView = newMediaViewModel?.findViewById<View>(R.id.giftPriceTextView)
            if (giftPriceTextView != null) {
                (giftPriceTextView!!).visibility = View.INVISIBLE
            }

        }
    }

    var firstSlot: Any? = null
    var secondSlot: Any? = null
    var thirdSlot: Any? = null
    var fourthSlot: Any? = null

    constructor(trackSelectionDialog: Parameters, tailInternal: SelectionFactory) {
        this.firstSlot = null
        this.secondSlot = null
        this.thirdSlot = null
        this.fourthSlot = AtomicReference<Parameters>(trackSelectionDialog)
    }

    fun visitDependency(key: Any?, resolved: ArrayList<Any?>, seen: HashSet<Any?>) {
        if (resolved.contains(key)) {
            return
        }
        if (seen.contains(key)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        seen.add(key)
        var edges: ArrayList<Any?>? =
            (this.secondSlot as DependencyMap<Any?, Any?>).getOrDefault(key, null) as ArrayList<Any?>?
        if (edges != null) {
            for (i in edges!!)
                visitDependency(i, resolved, seen)
        }
        seen.remove(key)
        resolved.add(key)
        // add a node only after visiting any dependencies
    }

    suspend fun fetchAndDeliver() {
        val tails = thirdSlot as List<*>?
        val provider = fourthSlot as PreferencesManager
        val result =
            if (tails == null || tails.isEmpty()) {
                provider.fetchResult(false)
            } else {
                provider.store().runExclusive(
                    FetchAction(
                        mmApi = provider,
                        tailsHelper = this
                    )
                )
            }
        provider.results.publish(result)
    }

    fun getOrCreateActionModeWrapper(mode: SupportActionMode): ActionModeWrapper {
        val actionModeWrappers = thirdSlot as ArrayList<ActionModeWrapper?>
        val size = actionModeWrappers.size
        for (i in 0 until size) {
            val wrapper = actionModeWrappers[i]
            if (wrapper != null && wrapper.mode === mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(secondSlot as Context, mode)
        actionModeWrappers.add(wrapper)
        return wrapper
    }

    override fun get(): Any {
        return Worker(
            (firstSlot as ValueProvider).get() as Executor,
            (secondSlot as ValueProvider).get() as EventStorage,
            (thirdSlot as SingletonProvider).get() as Clock,
            (fourthSlot as ValueProvider).get() as Config
        )
    }

    fun isNetworkStatePermissionGranted(context: Context): Boolean {
        if (thirdSlot == null) {
            thirdSlot = (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0)
        }
        if (!(thirdSlot as Boolean) && Log.isLoggable(
                "FirebaseMessaging",
                3
            )
        ) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return thirdSlot as Boolean
    }

    fun isWakeLockPermissionGranted(context: Context): Boolean {
        if (secondSlot == null) {
            secondSlot = (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0)
        }
        if (!(secondSlot as Boolean) && Log.isLoggable(
                "FirebaseMessaging",
                3
            )
        ) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return (secondSlot as Boolean)
    }

    override fun onComplete(task: Task<IntegrityTokenResponse>) {
        if (!task.isSuccessful() || task.getResult() == null || TextUtils.isEmpty(
                task.getResult().token()
            )
        ) {
            // Fallback to recaptcha
            LogHelper.logWithTag(
                "Play Integrity Token fetch failed, falling back to Recaptcha",
                if (task.getException() == null) {
                    ""
                } else {
                    task.getException()!!.message
                },
                "Qi0"
            )
            (firstSlot as IntegrityFlow).handle(
                thirdSlot as FirebaseAuth,
                fourthSlot as FragmentActivity,
                secondSlot as TaskCompletionSource<IntegrityResult>
            )
            return
        }
        // Play Integrity Token fetched successfully
        (secondSlot as TaskCompletionSource<IntegrityResult>).setResult(
            IntegrityResult(
                null,
                task.getResult().token(),
                null
            )
        )
    }

    fun dispatchActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean {
        return (firstSlot as ActionMode.Callback).onActionItemClicked(
            getOrCreateActionModeWrapper(mode),
            MenuItemWrapper(secondSlot as Context, item as CompatMenuItem)
        )
    }

    fun dispatchCreateActionMode(mode: SupportActionMode, menu: MenuKey): Boolean {
        val wrapper: ActionModeWrapper = getOrCreateActionModeWrapper(mode)
        val actionModePresentation = fourthSlot as DependencyMap<Any?, Any?>
        var menuWrapper: Menu? = actionModePresentation.getOrDefault(menu, null) as Menu?
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(secondSlot as Context, menu)
            actionModePresentation.put(menu, menuWrapper)
        }
        return (firstSlot as ActionMode.Callback).onCreateActionMode(wrapper, menuWrapper)
    }

    override fun showDrawable(drawable: Any?) {
        val result = drawable as Drawable?
        val imageRequest = (fourthSlot as ImageCache).cache
        val targetImageView = secondSlot as ImageView
        if (imageRequest.get(targetImageView) === firstSlot) {
            targetImageView.setImageDrawable(result)
            targetImageView.invalidate()
            targetImageView.refreshDrawableState()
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

    override fun then(task: Task<Any?>): Any? {
        val taskCompletableFuture = secondSlot as RecaptchaAction
        val firebaseAuth = thirdSlot as FirebaseAuth
        val str = firstSlot as String
        val expectedOpenGLESVersion = fourthSlot as RecaptchaContinuation
        val continueWithTask: Task<*>
        if (task.isSuccessful()) {

            continueWithTask = Tasks.forResult<Any?>(task.getResult())
        } else {
            val exception: Exception = Preconditions.checkNotNull(task.getException())

            if (zzaen.zzd(exception)) {

                if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                    Log.i(
                        "RecaptchaCallWrapper",
                        "Falling back to recaptcha enterprise flow for action " + taskCompletableFuture
                    )
                }
                if (firebaseAuth.l() == null) {

                    val recaptchaClient =
                        RecaptchaClient(firebaseAuth.a, firebaseAuth)
                    synchronized(firebaseAuth) {
                        firebaseAuth.l = recaptchaClient
                    }
                }
                val enterpriseClient = firebaseAuth.l()
                val continueWithTask2 =
                    enterpriseClient.execute(str, false, taskCompletableFuture)
                        .continueWithTask(expectedOpenGLESVersion)
                continueWithTask = continueWithTask2.continueWithTask(LocationQuery(
                    str,
                    enterpriseClient,
                    taskCompletableFuture,
                    expectedOpenGLESVersion,
                    13
                ))
            } else {


                Log.e(
                    "RecaptchaCallWrapper",
                    "Initial task failed for action ".plus(taskCompletableFuture)
                        .plus("with exception - ").plus(exception.message)
                )
                continueWithTask = Tasks.forException<Any?>(exception)
            }
        }
        return continueWithTask
    }

    suspend fun awaitRecaptchaResult() {
        if ((secondSlot as CompletableSignal).isCompleted()) return

        (firstSlot as SuspendLock).lock()
        try {
            if (!(secondSlot as CompletableSignal).isCompleted()) {
                fetchAndDeliver()
                (secondSlot as CompletableSignal).complete(Unit)
            }
        } finally {
            (firstSlot as SuspendLock).unlock(null)
        }
    }

    fun updateParameters(parameters: Parameters) {
        val previousParameters = (fourthSlot as AtomicReference<Parameters>).getAndSet(parameters)
        if (!previousParameters.equals(parameters)) {
            val listener = firstSlot as PlaybackController?
            if (listener != null) {
                // Notify the listener that the parameters changed.
                listener.handler.sendEmptyMessage(11)
            }
        }
    }

    fun setupPageAccessibilityActions() {
        val viewPager = fourthSlot as ViewPager2
        // Unregister all actions first
        AccessibilityHelper.removeActionWithId(android.R.id.accessibilityActionPageLeft, viewPager)
        AccessibilityHelper.notifyStateChanged(0, viewPager)
        AccessibilityHelper.removeActionWithId(android.R.id.accessibilityActionPageRight, viewPager)
        AccessibilityHelper.notifyStateChanged(0, viewPager)
        AccessibilityHelper.removeActionWithId(android.R.id.accessibilityActionPageUp, viewPager)
        AccessibilityHelper.notifyStateChanged(0, viewPager)
        AccessibilityHelper.removeActionWithId(android.R.id.accessibilityActionPageDown, viewPager)
        AccessibilityHelper.notifyStateChanged(0, viewPager)
        if (viewPager.getAdapter() == null) {
            return
        }
        val itemCount: Int = viewPager.getAdapter()!!.getItemCount()
        if (itemCount == 0) {
            return
        }
        if (!viewPager.r) {
            return
        }
        if (viewPager.getOrientation()
            == 0
        ) {
            val isRtl: Boolean = viewPager.g.z() == 1
            val nextPageAction: Int =
                if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            val previousPageAction: Int =
                if (isRtl) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft
            if (viewPager.d < itemCount - 1) {
                AccessibilityHelper.replaceAction(
                    viewPager,
                    AccessibilityAction(nextPageAction),
                    firstSlot as PageActionListener
                )
            }
            if (viewPager.d > 0) {
                AccessibilityHelper.replaceAction(
                    viewPager,
                    AccessibilityAction(previousPageAction),
                    secondSlot as EventListener
                )
            }
        } else {
            if (viewPager.d < itemCount - 1) {
                AccessibilityHelper.replaceAction(
                    viewPager,
                    AccessibilityAction(android.R.id.accessibilityActionPageDown),
                    firstSlot as PageActionListener
                )
            }
            if (viewPager.d > 0) {
                AccessibilityHelper.replaceAction(
                    viewPager,
                    AccessibilityAction(android.R.id.accessibilityActionPageUp),
                    secondSlot as EventListener
                )
            }
        }
    }

    companion object {
        @JvmField
        var instance: TrackSelectionHelper? = null

        @JvmField
        val EMPTY_INT_ARRAY: IntArray = intArrayOf()

        fun compareInts(int: Int, int2: Int): Int {
            return if (int > int2) 1 else if (int2 > int) -1 else 0
        }

        fun compareBitrates(b1: Int, b2: Int): Int {
            if (b1 == Format.NO_VALUE) {
                return if (b2 == Format.NO_VALUE) 0 else -1
            } else if (b2 == Format.NO_VALUE) {
                return 1
            }
            return b1 - b2
        }

        fun scoreLanguageMatch(
            format: Format,
            requestedLanguage: String?,
            selectUndeterminedTextLanguage: Boolean
        ): Int {
            if (!TextUtils.isEmpty(requestedLanguage) && requestedLanguage == format.A) {
                // Full literal match of non-empty languages, including matches of an explicit "und".
                return 4
            }
            val normalizedRequested: String? = normalizeLanguage(requestedLanguage)
            val formatLanguage: String? = normalizeLanguage(format.A)
            if (formatLanguage == null || normalizedRequested == null) {
                return if (selectUndeterminedTextLanguage && formatLanguage == null) 1 else 0
            }
            if (formatLanguage.startsWith(normalizedRequested) || normalizedRequested.startsWith(formatLanguage)) {
                // Partial match where one language is a subset of the other (e.g. "zh-hans" and
                // "zh-hans-hk"), or an exact match modulo normalization (e.g. "en-US" and "en-us").
                return 3
            }
            val sdkInt = SeekSearch.sdkInt
            if (formatLanguage.split("-", limit = 2)[0] == normalizedRequested.split("-", limit = 2)[0]) {
                // Match e.g. en-US and en-GB only by language subtag.
                return 2
            }
            return 0
        }

        @Synchronized
        fun getInstance(): TrackSelectionHelper {
            if (instance == null) {
                instance = TrackSelectionHelper(0)
            }
            return instance!!
        }

        fun normalizeLanguage(language: String?): String? {
            return if (TextUtils.isEmpty(language) || TextUtils.equals(language, "und")) null else language
        }

        fun isSupportedAdaptiveSupport(
            maxSupport: Int,
            allowExceedsCapabilities: Boolean
        ): Boolean {
            // The low three bits hold the format support: 4 is handled, 3 exceeds capabilities.
            val maskedSupport = maxSupport and 7
            return maskedSupport == 4 || allowExceedsCapabilities && maskedSupport == 3
        }

        fun getViewportFilteredTracks(
            group: TrackGroup, viewportWidth: Int, viewportHeight: Int,
            orientationMayChange: Boolean
        ): ArrayList<Int> {
            val allIndices: ArrayList<Int> = ArrayList(group.a)
            for (i in 0 until group.a) {
                allIndices.add(i)
            }
            if (viewportWidth == Int.MAX_VALUE || viewportHeight == Int.MAX_VALUE) {
                return allIndices
            }
            var minPixelsToKeep = Int.MAX_VALUE
            val formats: Array<Format> = group.b
            for (i in 0 until group.a) {
                val format: Format = formats[i]
                // Keep track of the number of pixels of the selected format whose resolution is the
                // smallest to exceed the maximum size at which it can be displayed within the viewport.
                // We'll discard formats of higher resolution.
                if (format.n > 0 && format.o > 0) {
                    var effectiveWidth = viewportWidth
                    var effectiveHeight = viewportHeight
                    if (orientationMayChange && format.n > format.o != viewportWidth > viewportHeight) {
                        // Video and viewport differ in orientation, so swap the viewport's sides.
                        effectiveWidth = viewportHeight
                        effectiveHeight = viewportWidth
                    }
                    val size: Point
                    if (format.n * effectiveHeight >= format.o * effectiveWidth) {
                        // Horizontal letter-boxing along top and bottom.
                        size = Point(
                            effectiveWidth,
                            SeekSearch.ceilDivide(format.o * effectiveWidth, format.n)
                        )
                    } else {
                        // Vertical letter-boxing along edges.
                        size = Point(
                            SeekSearch.ceilDivide(format.n * effectiveHeight, format.o),
                            effectiveHeight
                        )
                    }
                    val maxVideoPixelsToRetain: Int = format.n * format.o
                    if (format.n >= (size.x * 0.98f).toInt()
                        && format.o >= (size.y * 0.98f).toInt()
                        && maxVideoPixelsToRetain < minPixelsToKeep
                    ) {
                        minPixelsToKeep = maxVideoPixelsToRetain
                    }
                }
            }
            if (minPixelsToKeep != Int.MAX_VALUE) {
                for (i in allIndices.size - 1 downTo 0) {
                    val format: Format = formats[allIndices[i]]
                    val pixelCount: Int =
                        if (format.n != Format.NO_VALUE && format.o != Format.NO_VALUE) format.n * format.o else Format.NO_VALUE
                    if (pixelCount == Format.NO_VALUE || pixelCount > minPixelsToKeep) {
                        allIndices.removeAt(i)
                    }
                }
            }
            return allIndices
        }

        fun isFormatWithinLimits(
            format: Format,
            language: String?,
            trackFormatSupport: Int,
            requiredAdaptiveSupport: Int,
            maxVideoWidth: Int,
            maxVideoHeight: Int,
            maxVideoFrameRate: Int,
            maxVideoBitrate: Int
        ): Boolean {
            if (!isSupportedAdaptiveSupport(trackFormatSupport, false)
                || (trackFormatSupport and requiredAdaptiveSupport) == 0
            ) {
                return false
            } else if (language != null && !SeekSearch.languageMatches(format.i, language)) {
                return false
            } else if (format.n != Format.NO_VALUE && format.n > maxVideoWidth) {
                return false
            } else if (format.o != Format.NO_VALUE && format.o > maxVideoHeight) {
                return false
            } else if (format.p != -1.0f && format.p > maxVideoFrameRate) {
                return false
            } else if (format.e != Format.NO_VALUE && format.e > maxVideoBitrate) {
                return false
            }
            return true
        }

        fun isFormatSupportedByRenderer(
            format: Format, formatSupport: Int, rn: RendererFormatSupport,
            maxVideoBitrate: Int, rendererSupportsTunneling: Boolean,
            trackSelectionDialogAllowsAlternativeAudioTracks: Boolean,
            trackSelectionDialogAllowsAlternativeTextTracks: Boolean
        ): Boolean {
            if (!isSupportedAdaptiveSupport(formatSupport, false)) {
                return false
            } else if (format.e != Format.NO_VALUE && format.e > maxVideoBitrate) {
                return false
            } else if ((trackSelectionDialogAllowsAlternativeTextTracks || format.v != Format.NO_VALUE && format.v == rn.tunnelingMode) && (rendererSupportsTunneling || format.i != null && TextUtils.equals(
                    format.i,
                    rn.language
                )) && (trackSelectionDialogAllowsAlternativeAudioTracks || format.w != Format.NO_VALUE && format.w == rn.roleFlags)
            ) {
                return true
            }
            return false
        }
    }

    constructor() {
        this.firstSlot = null
        this.secondSlot = null
        this.thirdSlot = null
        this.fourthSlot = null
    }

    constructor(channel: Any?, flutterAssets: Any?, eventChannel: Any?, dartExecutor: Any?) {
        this.firstSlot = channel
        this.secondSlot = flutterAssets
        this.thirdSlot = eventChannel
        this.fourthSlot = dartExecutor
    }

    constructor(maxSize: Int) {
        when (maxSize) {
            4 -> {
                this.firstSlot = ObjectPool(10)
                this.secondSlot = DependencyMap<Any?, Any?>()
                this.thirdSlot = ArrayList<Any>()
                this.fourthSlot = HashSet<Any>()
            }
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
