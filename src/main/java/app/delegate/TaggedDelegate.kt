/*
 * Implements many unrelated callback and helper interfaces in one class whose untyped target is
 * cast, per method, to the object that role needs: a settings file, a byte buffer, a layout, an
 * activity, a dialog, a string prefix and so on. The constructor used and dispatchTag fix the
 * target, and only executeClick, onCancel and toString branch on the tag. Every other method
 * assumes its caller paired it with a target of the matching type; otherwise the cast throws
 * ClassCastException. The integer constructor builds its own target through createTarget, so the
 * tag chosen there decides which methods can work with it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.delegate

import actions.ActionListener
import ads.AdConsent
import app.analytics.EventTracker
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.app.ToolbarActionBar
import bytes.ParsableByteArray
import captions.CueList
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.zzapl
import com.google.android.gms.internal.ads.zzapq
import com.google.android.gms.internal.ads.zzbzt
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.measurement.internal.zzer
import com.google.android.gms.measurement.internal.zzfu
import app.delegate.MeasurementService as zzge
import androidx.core.os.HandlerCompat
import completion.CompletionCallback
import confirm.ConfirmCallback
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener
import controls.ControlListener
import app.core2.AppFacade
import app.di.LeadActivityGate
import app.dialog2.PanelDialog
import app.dispatch.TypedDispatcher
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import extractor.DataReader
import fragments.FragmentListener
import androidx.fragment.app.Fragment
import app.handler.Assertions
import id3.Id3Decoder
import keepalive.FinishListener
import logging.FirebaseLogger
import androidx.appcompat.view.menu.MenuBuilder
import metadata.ParsedTag
import com.bumptech.glide.load.Options
import org.json.JSONObject
import persistence.CrashFileStore
import com.bumptech.glide.load.engine.Resource
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import streams.StreamUtils
import app.toast.ToastHelper
import app.util2.MultiHolder
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.IllegalFormatException
import java.util.Locale
import java.util.Objects
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.load.Option
import touch.assistivetouch.easytouch.R

// One callback object shared by many call sites; dispatchTag selects the behaviour where it differs.
class TaggedDelegate(
    @JvmField val target: Any,
    @JvmField val dispatchTag: Int,
) : zzapl, CompletionCallback, OnApplyWindowInsetsListener, Option.CacheKeyUpdater<Any>, zzr, CueList, FragmentListener,
    ConfirmCallback, ResourceTranscoder<Bitmap, BitmapDrawable>, ActionListener, MenuBuilder.Callback, ControlListener, OnConsentFormLoadFailureListener,
    ActivityResultCallback<ActivityResult>, FinishListener {

    /**
     * Targets the Crashlytics settings cache file inside the store's files directory, under tag
     * 12; loadCachedSettings reads this file. filesDir is cast to File, so the store must expose
     * one.
     */
    constructor(fileStore: CrashFileStore) : this(
        File(fileStore.filesDir as File, "com.crashlytics.settings.json"),
        12,
    )

    /**
     * Prefixes the message with the current process IDs, so uid 10123 and pid 4567 give "UID:
     * [10123]  PID: [4567] " plus the message. The result is stored as a String target under tag
     * 24, and the PlayCore logging methods put it before " : ".
     */
    constructor(message: String) : this(
        ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").plus(message),
        24,
    )

    /**
     * Lets createTarget supply the target that matches the tag. For example, tag 4 gets the
     * 10-byte ParsableByteArray that readId3Tag needs.
     */
    constructor(dispatchTag: Int) : this(createTarget(dispatchTag), dispatchTag)

    private fun noOp() {}

    // Torch-state refresh entry that TorchStateCoroutine calls; the original body is not recovered.
    fun update() = noOp()

    /**
     * Returns a read-only view of a HashSet target, such as the one createTarget builds for tags
     * other than 4, 7 and 9.
     */
    fun getSnapshot(): Set<*> {
        // The lock only covers creating the view. The view is a live wrapper, so later reads see
        // other threads' changes and need their own locking.
        synchronized(target) {
            return Collections.unmodifiableSet(target as HashSet<*>)
        }
    }

    /**
     * Single-event cue list. Negative times return 0, the one valid index, and any time at or
     * after 0 returns -1.
     */
    override fun positionFor(timeUs: Long): Int = if (timeUs < 0) 0 else -1

    override fun getOffset(i: Int): Long {
        // Only index 0 exists, matching getItemCount of 1. Any other index fails the argument
        // check, and the single event sits at time 0.
        Assertions.checkArgument(i == 0)
        return 0L
    }

    override fun getItems(timeUs: Long): List<*> {
        // The List target is visible from time 0 onward; before that the result is an empty list.
        return if (timeUs >= 0) target as List<*> else Collections.emptyList<Any?>()
    }

    override fun getItemCount(): Int = 1

    /**
     * Returns the parsed cached settings, or null when the file is missing, unreadable or not
     * valid JSON. No exception escapes.
     */
    fun loadCachedSettings(): JSONObject? {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        var fileInputStream: FileInputStream? = null
        try {
            val file = target as File
            if (!file.exists()) {
                Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
                return null
            }
            fileInputStream = FileInputStream(file)
            // Read and parse failures land in the inner catch. The outer one covers the File cast
            // and opening the stream.
            try {
                val json = StreamUtils.streamToString(fileInputStream)
                return JSONObject(json)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
                return null
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs on every path, including the early return for a missing file, where the stream
            // is still null.
            StreamUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    /**
     * Hashes the key bytes, then the value as 4 big-endian bytes; for example, value 300 adds 00
     * 00 01 2C. A null value adds nothing, not even the key bytes.
     */
    override fun update(
        bArr: ByteArray,
        value: Any,
        messageDigest: MessageDigest,
    ) {
        val number = value as Int?
        if (number != null) {
            messageDigest.update(bArr)
            // The 4-byte buffer from tag 7 is shared across calls. Locking it stops two threads
            // from interleaving their writes before array() is read.
            synchronized(target) {
                val buffer = target as ByteBuffer
                // Rewinding is required: after putInt the position is 4, and a second putInt would
                // overflow the buffer.
                buffer.position(0)
                messageDigest.update(buffer.putInt(number).array())
            }
        }
    }

    override fun onCleanFinished() {
        (target as CyleLorActivity).isCleanFinished = true
    }

    /**
     * Works only when the insets differ from layout.n, which this method then sets. Equal insets
     * return unchanged without a relayout.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets
            val hasTopInset = insets.getSystemWindowInsetTop() > 0
            layout.o = hasTopInset
            // The layout skips drawing only when there is no top inset and no background. A top
            // inset of 0 with a null background gives setWillNotDraw(true).
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            var impl = insets.impl
            // Children get the insets in index order. Each child that fits system windows and has
            // a behavior may consume them, and once they are consumed the rest are skipped. The
            // method still returns the original insets, not impl.
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    if (child.fitsSystemWindows && behavior != null) {
                        impl = behavior.onApplyWindowInsets(layout, child, impl)
                        if (impl.isConsumed()) break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Peeks over every consecutive ID3 tag at the start of the input and decodes only the first.
     * It leaves the peek position just past all of them and returns null when there is none.
     */
    fun readId3Tag(dataReader: DataReader, dispatcher: TypedDispatcher): ParsedTag? {
        val parsableByteArray = target as ParsableByteArray
        var bytesRead = 0
        var metadata: ParsedTag? = null
        while (true) {
            try {
                // Reads the 10-byte header into the target's array, so that array must hold at
                // least 10 bytes. End of input ends the scan.
                dataReader.peekFully(parsableByteArray.data, 0, 10, false)
            } catch (exc: EOFException) {
                break
            }
            parsableByteArray.setPosition(0)
            // 4801587 is the "ID3" tag marker
            if (parsableByteArray.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the two version bytes and the flags byte to reach the 4-byte synchsafe size,
            // which counts the body without the header.
            parsableByteArray.skipBytes(3)
            val tagSize = parsableByteArray.readSynchSafeInt()
            // For example, a 1000-byte body gives a totalSize of 1010.
            val totalSize = tagSize + 10
            if (metadata == null) {
                val tagBytes = ByteArray(totalSize)
                System.arraycopy(parsableByteArray.data, 0, tagBytes, 0, 10)
                dataReader.peekFully(tagBytes, 10, tagSize, false)
                metadata = Id3Decoder(dispatcher)
                    .decode(totalSize, tagBytes)
            } else {
                // Tags after the first are skipped without decoding.
                dataReader.advancePeekPosition(tagSize, false)
            }
            bytesRead += totalSize
        }
        // Resets the peek position and advances it past all tags. Two tags of 1010 and 30 bytes
        // leave it at 1040.
        dataReader.peekPosition = 0
        dataReader.advancePeekPosition(bytesRead, false)
        return metadata
    }

    override fun handleOnStateChanged(previousState: MultiHolder, newState: MultiHolder) {
        target as AppFacade
    }

    /**
     * Forwards the billing response code and the result extras to the proxy's receiver when one is
     * set. It then logs an unexpected outcome and always finishes the proxy activity.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result as ActivityResult
        val proxy = target as ProxyBillingActivityV2
        val data = activityResult.data
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").responseCode
        val receiver = proxy.zzd
        receiver?.send(responseCode, data?.extras)
        val resultCode = activityResult.resultCode
        // Logs when the result code is anything but -1 or the response code is nonzero. The
        // receiver has already been notified either way.
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode)
        }
        proxy.finish()
    }

    /**
     * Tag 13 resets the customer-menu page now shown. Any other tag applies the chosen
     * floating-icon style, confirms it with a toast and closes that activity.
     */
    override fun executeClick() {
        val owner = target
        when (dispatchTag) {
            13 -> {
                val activity = owner as CustomerMenuActivity
                val menuType = activity.viewModel.menuType.value
                // A menuType of 1 resets the primary pages and 2 the secondary ones. Any other
                // value, including null, resets nothing but still runs the page, edit-mode and
                // toast steps below.
                if (menuType == null || menuType != 1) {
                    val menuType2 = activity.viewModel.menuType.value
                    if (menuType2 != null && menuType2 == 2) {
                        val viewPager = activity.viewPager
                        // Pager page 0 resets the first page. Any other page, or a null pager,
                        // resets the second.
                        if (viewPager != null && viewPager.currentItem == 0) {
                            val preferences = activity.viewModel.preferences
                            preferences.resetSecondaryFirstPage()
                            preferences.setSecondaryFirstPageChanged(false)
                            val panelDialog = PanelDialog.instance
                            if (panelDialog != null) {
                                // Flags the open panel dialog, if any, so it knows the menu
                                // changed.
                                panelDialog.menuChanged = true
                            }
                        } else {
                            val preferences = activity.viewModel.preferences
                            preferences.resetSecondarySecondPage()
                            preferences.setSecondarySecondPageChanged(false)
                            val panelDialog = PanelDialog.instance
                            if (panelDialog != null) {
                                panelDialog.menuChanged = true
                            }
                        }
                    }
                } else {
                    val viewPager = activity.viewPager
                    if (viewPager != null && viewPager.currentItem == 0) {
                        val preferences = activity.viewModel.preferences
                        preferences.resetPrimaryFirstPage()
                        preferences.setPrimaryFirstPageChanged(false)
                        val panelDialog = PanelDialog.instance
                        if (panelDialog != null) {
                            panelDialog.menuChanged = true
                        }
                    } else {
                        val preferences = activity.viewModel.preferences
                        preferences.resetPrimarySecondPage()
                        preferences.setPrimarySecondPageChanged(false)
                        val panelDialog = PanelDialog.instance
                        if (panelDialog != null) {
                            panelDialog.menuChanged = true
                        }
                    }
                }
                // selectedPage becomes 1 for pager page 0 and 2 otherwise, including when the
                // pager is null.
                val viewPager = activity.viewPager
                if (viewPager != null && viewPager.currentItem == 0) {
                    activity.viewModel.selectedPage.setValue(1)
                } else {
                    activity.viewModel.selectedPage.setValue(2)
                }
                activity.setEditMode(false)
                CustomerMenuActivity.refreshMenu(activity)
                val message = activity.getString(R.string.saved_toast)
                ToastHelper.show(activity, 0, message, 12)
                EventTracker.logEvent("menu_reset_done")
            }
            else -> {
                val activity = owner as FloatingIconStyleActivity
                FloatingIconStyleActivity.applySelectedStyle(activity)
                val message = activity.getString(R.string.style_applied_toast)
                ToastHelper.show(activity, 0, message, 12)
                activity.setStyleChanged(true)
                activity.finish()
            }
        }
    }

    /**
     * Reports the failure, with the error message when there is one, then marks the consent flow
     * done whatever the error was.
     */
    override fun onConsentFormLoadFailure(error: FormError?) {
        val messageToFirebase = if (error != null) {
            "ConsentManager onConsentFormLoadFailure:" + error.message
        } else {
            "ConsentManager onConsentFormLoadFailure"
        }
        FirebaseLogger.getInstance()
        FirebaseLogger.log(messageToFirebase)
        AdConsent.onConsentFlowDone()
    }

    /**
     * Deactivates the fragments of both the main and the settings panel.
     */
    override fun onDismissPreviewClick() {
        val panelDialog = target as PanelDialog
        panelDialog.mainPanel.fragment.setActive(false)
        panelDialog.settingsPanel.fragment.setActive(false)
    }

    /**
     * Pausing dismisses the dialog the same way a user would, as release does.
     */
    override fun pause() {
        (target as PanelDialog).dismissByUser()
    }

    override fun release() {
        (target as PanelDialog).dismissByUser()
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = false

    /**
     * If the overflow menu is showing, the window callback is told the panel closed. Otherwise the
     * panel opens only when onPreparePanel returns true.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val holder = target as ToolbarActionBar
        val isShowing = holder.decorToolbar.toolbar.isOverflowMenuShowing()
        val callback = holder.windowCallback
        if (isShowing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Wraps the bitmap lazily with the Resources target; the options do not affect the result.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        return LazyBitmapDrawableResource.obtain(target as Resources, resource)
    }

    /**
     * False clears the dialog reference, removes the task and posts true to the keep-alive state.
     * True does nothing.
     */
    override fun onFinishRequested(z: Boolean) {
        if (!z) {
            val keepAliveLeadHolderActivity = this.target as KeepAliveLeadHolderActivity
            keepAliveLeadHolderActivity.dialog = null
            keepAliveLeadHolderActivity.finishAndRemoveTask()
            LeadActivityGate.keepAliveState.postValue(true)
        }
    }

    override fun toString(): String {
        return when (dispatchTag) {
            // Tag 11 appends the wrapped fragment to the default description.
            11 -> super.toString() + "{fragment=" + (target as Fragment) + "}"
            else -> super.toString()
        }
    }

    /**
     * Cancelling does nothing for tag 13. Any other tag closes the floating-icon style screen.
     */
    override fun onCancel() {
        when (dispatchTag) {
            13 -> {
            }
            else -> (target as FloatingIconStyleActivity).finish()
        }
    }

    /**
     * Builds the prefixed message only when the PlayCore tag allows DEBUG. The String target, as
     * made by the tag-24 constructor, is the prefix.
     */
    fun debug(message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            formatMessage(target as String, message, *args)
        }
    }

    /**
     * Logs at error level with the exception attached, using the same prefixed formatting.
     */
    fun error(e: RemoteException, message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", formatMessage(target as String, message, *args), e)
        }
    }

    fun info(message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            formatMessage(target as String, message, *args)
        }
    }

    override fun zza(request: zzapq) {
        (target as zzbzt).zzd(request)
    }

    /**
     * Picks one logger from the monitor by level and, for some levels, by the flags. Level 1 uses
     * n, level 2 uses h, i or g, level 4 uses o, level 5 uses k, l or j, and any other level uses
     * m.
     */
    override fun zza(level: Int, message: String, args: List<*>, isService: Boolean, isInternal: Boolean) {
        val index = level - 1
        val service = target as zzfu
        val logger: zzer
        // For levels 2 and 5, isService wins over isInternal. For example, level 2 with isService
        // false and isInternal true selects g.
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        val monitor = (service.b as zzge).i
                        zzge.f(monitor)
                        logger = monitor.m
                    } else if (isService) {
                        val monitor = (service.b as zzge).i
                        zzge.f(monitor)
                        logger = monitor.k
                    } else if (!isInternal) {
                        val monitor = (service.b as zzge).i
                        zzge.f(monitor)
                        logger = monitor.l
                    } else {
                        val monitor = (service.b as zzge).i
                        zzge.f(monitor)
                        logger = monitor.j
                    }
                } else {
                    val monitor = (service.b as zzge).i
                    zzge.f(monitor)
                    logger = monitor.o
                }
            } else if (isService) {
                val monitor = (service.b as zzge).i
                zzge.f(monitor)
                logger = monitor.h
            } else if (!isInternal) {
                val monitor = (service.b as zzge).i
                zzge.f(monitor)
                logger = monitor.i
            } else {
                val monitor = (service.b as zzge).i
                zzge.f(monitor)
                logger = monitor.g
            }
        } else {
            val monitor = (service.b as zzge).i
            zzge.f(monitor)
            logger = monitor.n
        }
        // One to three arguments go to b, c or d, with the message placed as shown. With no
        // arguments or more than three, only the message is logged, through a.
        val size = args.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    logger.a(message)
                    return
                }
                logger.d(message, args[0], args[1], args[2])
                return
            }
            logger.c(args[0], message, args[1])
            return
        }
        logger.b(args[0], message)
    }

    companion object {
        /**
         * Volatile, so a write on one thread is seen by reads on others.
         */
        @Volatile
        @JvmField
        var sharedInstance: TaggedDelegate? = null

        /**
         * Formats with Locale.US only when arguments are given, so a message containing a stray %
         * and no arguments comes back unchanged.
         */
        @JvmStatic
        fun formatMessage(tag: String, message: String, vararg objArr: Any?): String {
            var modifiedMessage = message
            if (objArr.isNotEmpty()) {
                try {
                    modifiedMessage = String.format(Locale.US, message, *objArr)
                } catch (e: IllegalFormatException) {
                    // On a bad pattern, the raw message is kept and the arguments are appended.
                    // For example, "n=%d" with "x" and tag "T" ends as "T : n=%d [x]".
                    Log.e("PlayCore", "Unable to format $message", e)
                    modifiedMessage = message + " [" + TextUtils.join(", ", objArr) + "]"
                }
            }
            return tag + " : " + modifiedMessage
        }

        /**
         * Builds the default target for each tag. Tag 4 gets a 10-byte ParsableByteArray for
         * readId3Tag, 7 a 4-byte ByteBuffer for the digest update, 9 a main-looper Handler, and
         * any other tag a HashSet for getSnapshot.
         */
        private fun createTarget(dispatchTag: Int): Any {
            return when (dispatchTag) {
                4 -> ParsableByteArray(10)
                7 -> ByteBuffer.allocate(4)
                9 -> {
                    val mainLooper = Looper.getMainLooper()
                    // From API 28, HandlerCompat creates the asynchronous handler directly.
                    if (Build.VERSION.SDK_INT >= 28) {
                        HandlerCompat.createAsync(mainLooper)
                    } else {
                        // Async main-thread handler through the hidden constructor on older releases
                        try {
                            Handler::class.java
                                .getDeclaredConstructor(
                                    Looper::class.java,
                                    Handler.Callback::class.java,
                                    java.lang.Boolean.TYPE
                                )
                                .newInstance(mainLooper, null, true)
                        } catch (e: InvocationTargetException) {
                            // An exception thrown inside the constructor is rethrown as is when
                            // unchecked; otherwise it is wrapped in RuntimeException.
                            val cause = e.cause
                            if (cause is RuntimeException) throw cause
                            if (cause is Error) throw cause
                            throw RuntimeException(cause)
                        } catch (e2: ReflectiveOperationException) {
                            // If the constructor is missing or inaccessible, this falls back to an
                            // ordinary synchronous handler on the main looper.
                            Handler(mainLooper)
                        }
                    }
                }
                else -> HashSet<Any>()
            }
        }
    }
}
