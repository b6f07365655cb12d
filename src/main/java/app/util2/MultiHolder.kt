/*
 * Each instance plays one of many roles chosen by the integer kind and keeps that role's state in
 * the untyped slots first and second. The roles include a cross-process file lock, Flutter message
 * and method-channel dispatch with reply wrappers, subtitle event timelines, Firebase installation
 * file storage, transport backend lookup from service metadata, bottom sheet inset handling,
 * action mode forwarding, emoji editing support, animation value updates, control-panel click
 * handling and a Provider that builds a ClientWrapper. Every method casts first and second to the
 * types its own role expects, so calling it on a holder built for another role fails with a
 * ClassCastException. Constructors and the companion factories set kind and fill the slots. Some
 * methods fill a null slot on their first call and then reuse the cached value.
 */
package app.util2

import A.EnumSupport
import A4.CompletionCallback
import D5.AppHelper
import D7.Callback
import F.SimpleCache
import app.dispatch.AppUtils as ActionHelper
import app.activity.DismissHandler
import com.google.firebase.FirebaseApp
import com.google.android.material.internal.ViewUtils.RelativePadding
import androidx.core.graphics.PaintCompat
import N.PaintUtils
import N7.CoroutineBuilders
import O9.ContextHolder
import app.device.toggles.ConnectivityUtils as DeviceControls
import app.device.toggles.wifiEnableRoutine
import app.analytics.EventTracker as Analytics
import R8.ActivityCompanion
import app.text.AppHelper as StringCipher
import androidx.core.view.WindowInsetsCompat
import V.InsetsListener
import androidx.core.view.ViewCompat
import V.ViewHelper
import io.flutter.plugin.common.BinaryMessenger
import Y0.ChannelHolder
import a1.ConsentHolder
import io.flutter.plugin.common.BinaryMessenger.BinaryReply
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.BaseBundle
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import app.dispatch2.LocalizationHandler
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.ump.ConsentInformation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.keepalive.DelegateHolder as ProviderModule
import f1.AnimationValue
import h3.InAppPurchaseHolder
import h3.Subtitle
import com.google.android.material.internal.ViewUtils
import i5.ComponentStore
import j0.EmojiEditableFactory
import j0.EmojiTextWatcher
import io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler
import j7.JsonMethodCodec
import j7.MessageCodec
import j7.MethodCodec
import j7.MethodHandler
import j7.Reply
import j7.ResultListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.HashMap
import k5.InstallationData
import okio.Buffer
import okio.ByteString
import app.overlay2.PopupController
import n.ActionHolder
import n.Animator2Listener
import androidx.appcompat.app.AppCompatCallback
import app.dispatch3.Dispatcher as Holder
import app.util4.CropBoxFrameGestureControl
import app.util4.LoggerHelper
import app.dialog2.BrightnessManager as DialogConfig
import app.dialog2.PanelDialog
import app.dialog2.PanelDismissListener
import app.dialog2.BrightnessDialog as SettingsPanelDialog
import app.dialog2.FloatingSettingsDialog as SoundPanelDialog
import app.dialog2.BrightnessToggleJob as SwitchTask
import app.dialog2.TimeIntervalDialog as SystemPanelDialog
import org.json.JSONException
import org.json.JSONObject
import app.delegate.TaggedDelegate
import q1.EscapeTable
import app.util5.ByteStringOptions
import app.util6.BottomSheetHolder
import androidx.appcompat.view.ActionMode
import s.MenuCallback
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
import screenrecord.ScreenRecorder as RecordManager
import androidx.appcompat.view.menu.MenuBuilder
import app.handler.Assertions
import app.handler.ReferrerClientWrapper as PermissionHolder
import app.handler.Util
import touch.assistivetouch.easytouch.clean.dialog.NotEnoughStorageHolderActivity
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.services.ScreenRecordService
import app.util7.ClientService
import app.util7.ClientWrapper
import v1.EventListener
import javax.inject.Provider
import v4.TaskRegistry
import app.analytics2.StartupTask
import app.receiver.ScreenRecordState as RecordState
import app.coroutine.CoroutineLauncher
import app.report.ErrorReporter
import quicksettings.SettingsListener
import app.receiver.ScreenRecordListener
import androidx.emoji2.text.EmojiSpan

/** Multi-purpose holder; [kind] selects the role an instance plays and how [first] and [second] are read. */
open class MultiHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?,
) : InsetsListener, BinaryMessageHandler, Reply, Subtitle, MenuCallback, CompletionCallback,
    OnConsentInfoUpdateSuccessListener, Provider<Any>, OnCompleteListener<Any>, EventListener, SettingsListener, ScreenRecordListener {

    /** The owner that a toolbar's menu click kind hands clicks to (AppFlags' menu kind reads it). */
    val target: Any?
        get() = first

    /**
     * Leaves first null and stores only the role and second.
     */
    constructor(second: Any?, kind: Int) : this(kind, null, second)

    /**
     * The flag is not stored. Second comes before first in the argument list. onMessage builds its
     * reply wrappers this way: the dispatching holder goes into second and the BinaryReply into
     * first.
     */
    constructor(second: Any?, first: Any?, kind: Int, flag: Boolean) : this(kind, first, second)

    /**
     * Kind 21 starts with an empty HashMap in first, which getMap later snapshots. Every other
     * kind gets a fresh CropBoxFrameGestureControl in first and null in second.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            21 -> this.first = HashMap<Any, Any>()
            else -> {
                this.first = CropBoxFrameGestureControl(0)
                this.second = null
            }
        }
    }

    /**
     * Kind 19: first holds one CropBoxFrameGestureControl that updateValues overwrites on every
     * call. Second is the value the base getResult returns.
     */
    constructor(value: AnimationValue?) : this(19, CropBoxFrameGestureControl(0), value)

    /**
     * Kind 18 pairs the store with a synchronized map, so single reads and writes on that map are
     * serialized across threads.
     */
    constructor(store: ComponentStore?) : this(18, store, Collections.synchronizedMap(HashMap<Any?, Any?>()))

    /**
     * Kind 2 builds a JSON method channel named "flutter/localization". The channel is stored in
     * first before the handler is attached, and the handler is given this holder, so it can reach
     * the channel through first.
     */
    constructor(messenger: BinaryMessenger) : this(2, null, null) {
        val handler = LocalizationHandler(this)
        val channel = ConsentHolder(messenger, "flutter/localization", JsonMethodCodec.INSTANCE, 8)
        this.first = channel
        channel.setHandler(handler)
    }

    /**
     * Kind 20 stores the application context instead of the activity, so this holder keeps no
     * reference to the activity itself. Second holds a SimpleCache created with 6.
     */
    constructor(activity: FragmentActivity) : this(20, null, null) {
        val cache = SimpleCache(6)
        this.first = activity.applicationContext
        this.second = cache
    }

    /**
     * Kind 22 keeps the context in first and leaves second null. That is the starting state
     * findBackendFactory treats as "metadata not loaded yet".
     */
    constructor(context: Context?) : this(22, context, null)

    /**
     * Kind 0: the companion argument is not stored. First holds the channel, and second holds the
     * glyph checker that hasEmojiGlyph reads.
     */
    constructor(channel: ChannelHolder?, companion: ActivityCompanion?, checker: GlyphChecker?) : this(
        0,
        channel,
        checker,
    )

    /**
     * Kind 11: onClosed resets this controller and then invokes onDone.
     */
    constructor(controller: PopupController?, onDone: Callback?) : this(11, controller, onDone)

    /**
     * Kind 3 attaches an emoji text watcher to the EditText and keeps it in second, then installs
     * the shared emoji editable factory.
     */
    constructor(editText: EditText) : this(3, editText, null) {
        val watcher = EmojiTextWatcher(editText)
        this.second = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation. The unlocked check skips the lock once the factory exists. The
        // check inside the lock stops two threads that both saw null from each creating and
        // publishing their own factory.
        if (EmojiEditableFactory.instance == null) {
            val lock = EmojiEditableFactory.lock
            synchronized(lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // The class is looked up without being initialized. Any Throwable from the
                        // lookup is ignored and the factory is still published, with watcherClass
                        // left unset.
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.classLoader,
                        )
                    } catch (e: Throwable) {
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Every EditText set up through this constructor shares the one factory instance.
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Kind 25: the default branch of onClosed reads this activity from first and this callback
     * from second.
     */
    constructor(activity: MainActivity?, onDone: Callback?) : this(25, activity, onDone)

    /**
     * Reads the installation JSON from the file getInstallationFile returns and maps its fields
     * into InstallationData. Absent fields take defaults: null strings, status index 0 and zero
     * times.
     */
    fun readInstallation(): InstallationData {
        val stream = ByteArrayOutputStream()
        val bytes = ByteArray(16384)
        // A missing or unreadable file, or text that is not valid JSON, falls back to an empty
        // JSONObject. Every field below then takes its default value.
        val json: JSONObject = try {
            FileInputStream(getInstallationFile()).use { input ->
                while (true) {
                    // Each pass reads up to 16384 bytes and appends them, until read returns a
                    // negative count at end of file. A 40000-byte file takes reads of 16384, 16384
                    // and 7232 bytes, then one read returning -1.
                    val read = input.read(bytes, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    stream.write(bytes, 0, read)
                }
                JSONObject(stream.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val id = json.optString("", null)
        val statusIndex = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreation = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // The stored integer is used as a position into EnumSupport.values(5). writeInstallation
        // stores EnumSupport.ordinal of the status, so a status written there is read back through
        // this lookup.
        val status = EnumSupport.values(5)[statusIndex]
        // A looked-up status of 0 throws NullPointerException before any InstallationData is
        // built.
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (status == 0) " registrationStatus" else ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return InstallationData(id, status, authToken, refreshToken, expiresIn, tokenCreation, fisError)
    }

    /**
     * Releases the FileLock in second first, then closes the FileChannel in first, the reverse of
     * the order acquireProcessLock took them. An IOException is logged and swallowed; if the
     * release itself throws, the close is not reached in this call.
     */
    fun release() {
        try {
            (this.second as FileLock).release()
            (this.first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Stores the shadow insets in the card's d rect. It then passes, per side, the shadow inset
     * plus the content padding from c. For example, a left shadow of 4 with left content padding
     * 10 gives a left padding of 14.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = this.second as CardView
        cardView.d.set(left, top, right, bottom)
        val contentPadding = cardView.c
        cardViewSuperPadding(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom,
        )
    }

    /**
     * Used by the kind 8 reply wrappers. Second is the dispatching holder, whose own second is the
     * method channel; that channel's codec wraps value in a success envelope, which is sent
     * through the BinaryReply in first.
     */
    @Throws(IOException::class)
    fun success(value: Any?) {
        val channel = (this.second as MultiHolder).second as ConsentHolder
        val buffer = (channel.codec as MethodCodec).encodeSuccessEnvelope(value)
        (this.first as BinaryReply).reply(buffer)
    }

    /**
     * Returns the index of the first event time strictly greater than timeUs, or -1 when there is
     * none. Kind 12 keeps the times in an ArrayList and searches them here; other kinds keep them
     * in a LongArray.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val i = -1
        if (this.kind == 12) {
            val key: Long = timeUs
            val sdkLevel = Util.sdkLevel
            val c1 = this.second as ArrayList<Long>
            // On a miss, inv() turns the negative result into the insertion point. On a hit, the
            // loop steps past every entry equal to the key. With times [0, 5, 5, 9], timeUs 5 ends
            // at 3, and timeUs 6 misses with -4, which becomes 3. timeUs 9 ends at 4, which is
            // past the end, so the method returns -1.
            var index = Collections.binarySearch(c1, key)
            if (index < 0) {
                index = index.inv()
            } else {
                val size = c1.size
                while (++index < size && c1[index].compareTo(key) == 0) {
                }
            }
            return if (index < c1.size) index else i
        } else {
            // The array-backed case hands the search to Util.binarySearchCeil and applies the same
            // past-the-end check.
            val c1 = this.second as LongArray
            val index = Util.binarySearchCeil(c1, timeUs, false)
            return if (index < c1.size) index else i
        }
    }

    /**
     * Receives incoming binary messages. Kind 6 decodes a plain message and passes it, with a kind
     * 5 reply wrapper, to the ResultListener in first. Every other kind decodes a method call and
     * passes it, with a kind 8 wrapper, to the MethodHandler in first.
     */
    override fun onMessage(m: ByteBuffer, ackReply: BinaryReply?) {
        if (this.kind == 6) {
            val c1 = this.second as ChannelHolder
            try {
                val b = this.first as ResultListener
                // Decoding sits inside the try. A RuntimeException from the codec or the listener
                // is logged and answered with a null reply, so the sender still gets a response.
                val j = (c1.codec as MessageCodec).decode(m)
                b.onResult(MultiHolder(this, ackReply, 5, false), j)
            } catch (e: RuntimeException) {
                Log.e("BasicMessageChannel#" + (c1.name as String?), "Failed to handle message", e)
                ackReply!!.reply(null)
            }
            return
        } else {
            val c1 = this.second as ConsentHolder
            // Here decodeMethodCall runs before the try. A RuntimeException from decoding reaches
            // the caller instead of becoming an error reply.
            val call = (c1.codec as MethodCodec).decodeMethodCall(m)
            try {
                val b = this.first as MethodHandler
                b.onMethodCall(
                    call,
                    MultiHolder(this, ackReply, 8, false)
                )
            } catch (e2: RuntimeException) {
                Log.e("MethodChannel#" + (c1.name as String), "Failed to handle method call", e2)
                val cErrorMessage = e2.message
                val cErrorStacktrace = Log.getStackTraceString(e2)
                // The error envelope carries the exception's message and its stack trace as a
                // string. The !! assertion throws if no reply object was given.
                ackReply!!.reply(
                    (c1.codec as MethodCodec).encodeError(
                        cErrorMessage,
                        cErrorStacktrace
                    )
                )
            }
            return
        }
    }

    /**
     * The counterpart of success for kind 5 wrappers. It encodes j with the message codec of the
     * ChannelHolder held by the dispatching holder in second, and sends the bytes through the
     * BinaryReply in first.
     */
    override fun reply(j: Any?) {
        val c1 = (this.second as MultiHolder).second as ChannelHolder
        val byteBuffer = (c1.codec as MessageCodec).encodeSuccessEnvelope(j)
        (this.first as BinaryReply).reply(byteBuffer)
    }

    /**
     * Recomputes a bottom sheet view's padding and margins from window insets. Second holds the
     * padding captured before any insets were applied. Each call adds the current insets to that
     * base, so repeated inset passes do not stack up.
     */
    override fun onApplyInsets(p0: View, p1: WindowInsetsCompat): WindowInsetsCompat {
        val initialPadding = this.second as RelativePadding
        val initialStart = initialPadding.start

        val c1 = this.first as BottomSheetHolder
        val insetsImpl = p1.impl
        val systemBarInsets = insetsImpl.getInsets(7)
        val gestureInsets = insetsImpl.getInsets(32)
        val behavior = c1.behavior as BottomSheetBehavior<*>
        // The top system bar inset is recorded on the behavior on every pass, whatever the padding
        // flags say.
        behavior.w = systemBarInsets.top
        val isRtl: Boolean = ViewUtils.isLayoutRtl(p0)
        var newPaddingBottom = p0.paddingBottom
        var newPaddingLeft = p0.paddingLeft
        var newPaddingRight = p0.paddingRight

        // The behavior flags o, p and q decide whether the bottom, left and right padding follow
        // the insets. The bottom inset is also stored in behavior.v.
        val paddingBottomEnabled = behavior.o
        if (paddingBottomEnabled) {
            val bottomGap = p1.bottomInset()
            behavior.v = bottomGap
            newPaddingBottom = bottomGap + initialPadding.bottom
        }
        val initialEnd = initialPadding.end
        val paddingLeftEnabled = behavior.p
        val leftInset = systemBarInsets.left
        if (paddingLeftEnabled) {
            // Which stored padding goes on which side depends on direction. In left-to-right
            // layout the left side uses start and the right side uses end; in right-to-left they
            // swap. For example, with start 16, end 8 and left inset 24 in RTL, the left padding
            // becomes 8 + 24 = 32.
            newPaddingLeft = (if (isRtl) initialEnd else initialStart) + leftInset
        }
        val paddingRightEnabled = behavior.q
        val rightInset = systemBarInsets.right
        if (paddingRightEnabled) {
            newPaddingRight = (if (!isRtl) initialEnd else initialStart) + rightInset
        }
        val layoutParams =
            p0.layoutParams as ViewGroup.MarginLayoutParams
        var isMarginChanged = false
        // A margin changes only when its flag is set and its value differs. layoutParams is
        // reassigned only if at least one margin changed, so an unchanged pass asks for no new
        // layout.
        if (behavior.s && layoutParams.leftMargin != leftInset) {
            layoutParams.leftMargin = leftInset
            isMarginChanged = true
        }
        if (behavior.t && layoutParams.rightMargin != rightInset) {
            layoutParams.rightMargin = rightInset
            isMarginChanged = true
        }
        if (behavior.u) {
            val initialTopMargin = layoutParams.topMargin
            if (initialTopMargin != systemBarInsets.top) {
                layoutParams.topMargin = systemBarInsets.top
                isMarginChanged = true
            }
        }

        if (isMarginChanged) {
            p0.layoutParams = layoutParams
        }
        // Top padding is kept as it was. The top inset affects only the top margin, and only when
        // behavior.u is set.
        p0.setPadding(newPaddingLeft, p0.paddingTop, newPaddingRight, newPaddingBottom)

        val handleGestureInsets = c1.handleGestureInsets
        if (handleGestureInsets) {
            behavior.m = gestureInsets.bottom
        }
        // behavior.I() runs only on passes where the bottom padding or the gesture insets were
        // handled.
        if (paddingBottomEnabled || handleGestureInsets) {
            behavior.I()
        }
        return p1
    }

    /**
     * Creates a new coroutine scope and launches a StartupTask with the event code, the holder in
     * first and the context in second. The call returns without waiting for the task.
     */
    override fun onEvent(p0: Int) {
        val apply11 = CoroutineBuilders.newScope()
        val context = this.second as Context
        val holder = this.first as PermissionHolder
        CoroutineBuilders.launchDefault(
            apply11, null, 0,
            StartupTask(
                p0, holder, context, null
            ),
            3
        )
    }

    /**
     * The action mode callbacks forward to the MenuCallback in first. The prepare step also
     * requests a fresh inset pass on the sub-decor before delegating.
     */
    override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
        return (first as MenuCallback).onActionItemClicked(actionMode, menuItem)
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: MenuBuilder?): Boolean {
        val rootView = (this.second as ActionHolder).subDecor
        val animatorMap = ViewHelper.animatorMap
        ViewCompat.requestApplyInsets(rootView)
        return (first as MenuCallback).onPrepareActionMode(mode, menu)
    }

    /**
     * Returns the event time at index p0 after checking 0 <= p0 < count. Kind 12 reads it from the
     * list, and other kinds from the array.
     */
    override fun getEventTime(p0: Int): Long {
        return if (this.kind == 12) {
            Assertions.check(p0 >= 0)
            val c1 = this.second as ArrayList<Long>
            Assertions.check(p0 < c1.size)
            c1[p0]
        } else {
            Assertions.check(p0 >= 0)
            val c1 = this.second as LongArray
            Assertions.check(p0 < c1.size)
            c1[p0]
        }
    }

    override fun onCreateActionMode(actionMode: ActionMode?, menu: MenuBuilder?): Boolean {
        return (this.first as MenuCallback).onCreateActionMode(actionMode, menu)
    }

    /**
     * Finds the index for presentationTimeUs with the floor search from Util. An index of -1 gives
     * an empty list. Kind 12 stores one cue list per index in first.
     */
    override fun getCues(presentationTimeUs: Long): List<Any?> {
        if (this.kind == 12) {
            val key: Long = presentationTimeUs
            val indexInChunk = Util.binarySearchFloorList(this.second as ArrayList<Long>, key, false)
            return if (indexInChunk == -1) {
                Collections.emptyList()
            } else {
                (this.first as ArrayList<*>)[indexInChunk] as List<Any?>
            }
        } else {
            val indexInChunk = Util.binarySearchFloor(this.second as LongArray, presentationTimeUs, false)
            if (indexInChunk != -1) {
                // Array-backed kinds store one entry per index. An entry identical to
                // InAppPurchaseHolder.instance is treated as "no cue" and gives an empty list.
                val g = (this.first as Array<InAppPurchaseHolder>)[indexInChunk]
                if (g !== InAppPurchaseHolder.instance) {
                    return Collections.singletonList(g)
                }
            }
            return Collections.emptyList()
        }
    }

    /**
     * Forwards the end of the mode first. It then cancels any pending popup show, fades the mode
     * view to transparent, reports the finish to the AppCompatCallback, clears actionMode,
     * requests insets and updates the back state.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        (this.first as MenuCallback).onDestroyActionMode(mode)
        val mActionModePopup: ActionHolder = this.second as ActionHolder
        if (mActionModePopup.actionModePopup != null) {
            mActionModePopup.window.decorView.removeCallbacks(mActionModePopup.showActionModePopup)
        }
        if (mActionModePopup.actionModeView != null) {
            // Any running fade is cancelled before the new one starts, so two animations never
            // drive the same alpha.
            val previousAnim = mActionModePopup.fadeAnim
            previousAnim?.cancel()
            val fadeAnim = ViewHelper.animate(mActionModePopup.actionModeView)
            fadeAnim.alpha(0.0f)
            mActionModePopup.fadeAnim = fadeAnim
            fadeAnim.setListener(
                Animator2Listener(
                    this,
                    2
                )
            )
        }
        (mActionModePopup.appCompatCallback as AppCompatCallback).onSupportActionModeFinished(
            mActionModePopup.actionMode
        )
        // actionMode is cleared only after onSupportActionModeFinished has received it, so the
        // callback still sees the finishing mode.
        mActionModePopup.actionMode = null
        val rootView = mActionModePopup.subDecor
        val animatorMap = ViewHelper.animatorMap
        ViewCompat.requestApplyInsets(rootView)
        mActionModePopup.updateBackState()
    }

    /**
     * Finds and instantiates the backend factory registered under name. On the first call second
     * is null, so the name-to-class map is built from the TransportBackendDiscovery service's
     * metadata and cached in second for later calls.
     */
    fun findBackendFactory(name: String): CctBackendFactory? {
        if (this.second == null) {
            val context = first as Context
            var metaData: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    )
                    metaData = serviceInfo?.metaData
                } else {
                    metaData = null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // If the service entry cannot be found, or there is no package manager, the
                // metadata is null and the map is cached as empty.
                metaData = null
            }
            val backends: Map<String, String>
            if (metaData == null) {
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in metaData.keySet()) {
                    val value = metaData.get(key)
                    // Only String values under keys that start with "backend:" count. A value may
                    // list several comma-separated names; each is trimmed and mapped to the key
                    // without its 8-character prefix. For example, key "backend:pkg.Factory" with
                    // value "cct, gcm" maps both "cct" and "gcm" to "pkg.Factory".
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backendName = part.trim { it <= ' ' }
                            if (backendName.isNotEmpty()) {
                                found[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            this.second = backends
        }
        // An unregistered name returns null at once. The reflection failures caught below all end
        // at the final return null.
        val str = (this.second as Map<String, String>)[name]
        if (str == null) {
            return null
        }
        try {
            return Class.forName(str).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            StringBuilder("Class ").append(str).append(" is not found.")
        } catch (e2: IllegalAccessException) {
            StringBuilder("Could not instantiate ").append(str).append(".")
        } catch (e3: InstantiationException) {
            StringBuilder("Could not instantiate ").append(str).append(".")
        } catch (e4: NoSuchMethodException) {
            "Could not instantiate ".plus(str)
        } catch (e5: InvocationTargetException) {
            "Could not instantiate ".plus(str)
        }
        return null
    }

    /**
     * Works out the file once, using double-checked locking on this holder, and caches it in
     * first. The name includes the app's persistence key, so different FirebaseApp instances use
     * different files.
     */
    fun getInstallationFile(): File {
        if (this.first == null) {
            synchronized(this) {
                if (this.first == null) {
                    val app = this.second as FirebaseApp
                    // Checks the app is still live before its context is used to build the path.
                    app.ensureNotDeleted()
                    val andWrite: File = File(
                        app.context.filesDir,
                        "PersistedInstallation." + (second as FirebaseApp).persistenceKey() + ".json"
                    )
                    this.first = andWrite
                }
            }
        }
        return this.first as File
    }

    /**
     * When a task completes, removes its TaskCompletionSource from the registry's pending set,
     * holding the registry's lock.
     */
    override fun onComplete(p0: Task<Any>) {
        val c1 = this.first as TaskRegistry

        val source = this.second as TaskCompletionSource<*>
        synchronized(c1.lock) {
            c1.pendingSources.remove(source)
        }
    }

    /**
     * Runs after consent info has been refreshed. It logs the status, finishes consent at once for
     * statuses 1 and 3, and otherwise loads a consent form when one is available. Nothing happens
     * when second holds no ConsentInformation.
     */
    override fun onConsentInfoUpdateSuccess() {
        val status2 = this.second as ConsentHolder
        if (status2.value as ConsentInformation? != null) {
            val logger = LoggerHelper.getInstance()
            val consentStatus = (status2.value as ConsentInformation).consentStatus
            // Turns the numeric status into a label for the log. For example, status 2 logs
            // "ConsentManager ConsentStatus:REQUIRED", and any unlisted value logs UNKNOWN.
            val logConsentStatus2 = "ConsentManager ConsentStatus:" + when (consentStatus) {
                1 -> "NOT_REQUIRED"
                2 -> "REQUIRED"
                3 -> "OBTAINED"
                else -> "UNKNOWN"
            }
            val currentActivity2 = this.first as Context
            LoggerHelper.log(logConsentStatus2)
            if ((status2.value as ConsentInformation).consentStatus != 1 && (status2.value as ConsentInformation).consentStatus != 3) {
                val availabilityLogger = LoggerHelper.getInstance()
                val logAvailable2 = "ConsentManager isFormAvailable:" + (status2.value as ConsentInformation).isConsentFormAvailable
                LoggerHelper.log(logAvailable2)
                if ((status2.value as ConsentInformation).isConsentFormAvailable) {
                    try {
                        val onLoadListener =
                            Holder(status2, 21)

                        val onFailureListener =
                            TaggedDelegate(currentActivity2, 21)

                        // The load listener wraps the consent holder and the failure listener
                        // wraps the current context. Both are handed to the form loader.
                        zza.zza(currentActivity2)
                            .zzc().zzb(onLoadListener, onFailureListener)
                    } catch (ex: Throwable) {
                        LoggerHelper.getInstance()
                        LoggerHelper.logError(ex)
                        ex.message
                        AppHelper.finishConsent()
                    }
                }
            } else {
                AppHelper.finishConsent()
            }
        }
    }

    /**
     * Kind 21: on the first call, builds an unmodifiable copy of the map in first and returns that
     * same copy on every later call. Changes made to first afterwards are not seen. The method is
     * synchronized so concurrent first calls build only one copy.
     */
    @Synchronized
    fun getMap(): Map<Any, Any> {
        if (this.second == null) {
            this.second = Collections.unmodifiableMap(HashMap(first as HashMap<Any, Any>))
        }
        return this.second as Map<Any, Any>
    }

    /**
     * Counts from the list for kind 12 and from the LongArray otherwise, matching the storage used
     * by getEventTime.
     */
    override fun getEventTimeCount(): Int {
        return if (this.kind == 12) (this.second as ArrayList<Long>).size else (this.second as LongArray).size
    }

    /**
     * Open so a subclass can compute its result from the control's fields. The base version
     * returns second and ignores the control.
     */
    open fun getResult(t: CropBoxFrameGestureControl): Any? {
        return this.second as AnimationValue?
    }

    /**
     * Writes the frames, values and three progress figures into the shared control in first, then
     * returns getResult for it. The control object is reused, so its fields hold only the values
     * from the latest call.
     */
    fun updateValues(
        f: Float,
        f10: Float,
        f11: Any?,
        f12: Any?,
        f13: Float,
        f14: Float,
        f15: Float,
    ): Any? {
        val c = this.first as CropBoxFrameGestureControl
        c.startFrame = f
        c.endFrame = f10
        c.startValue = f11
        c.endValue = f12
        c.linearProgress = f13
        c.interpolatedProgress = f14
        c.overallProgress = f15
        return getResult(c)
    }

    /**
     * Caches the answer on gVar. A glyphState of 0 means not checked yet. That first check copies
     * the characters from i up to but not including i10 and asks PaintCompat.hasGlyph with the
     * checker's paint; later calls only read the cached state.
     */
    fun hasEmojiGlyph(
        charSequence: CharSequence,
        i: Int,
        i10: Int,
        gVar: Holder3,
    ): Boolean {
        if (gVar.glyphState == 0) {
            val c1 = this.second as GlyphChecker
            val metadata = gVar.getMetadata()
            val offset = metadata.fieldOffset(8)
            if (offset != 0) {
                (metadata.buffer as ByteBuffer).getShort(offset + metadata.position)
            }
            val builderHolder = GlyphChecker.stringBuilder
            // Each thread gets its own builder from the ThreadLocal, reset to length 0 before use,
            // so concurrent checks never share text.
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val builder = builderHolder.get() as StringBuilder
            builder.setLength(0)
            var index = i
            while (index < i10) {
                builder.append(charSequence[index])
                index++
            }
            val textPaint = c1.textPaint
            val copy = builder.toString()
            val sdkVersion = PaintUtils.sdkVersion
            // 2 marks a glyph the paint can draw, 1 one it cannot.
            gVar.glyphState = if (PaintCompat.hasGlyph(textPaint, copy)) 2 else 1
        }
        return gVar.glyphState == 2
    }

    /**
     * Serializes the installation to JSON, writes it to a temporary file in the files directory,
     * and renames that file over the installation file, so the target is replaced in one step
     * instead of being rewritten in place. JSON and IO failures are swallowed, leaving any
     * existing file as it was.
     */
    fun writeInstallation(c1: InstallationData) {
        try {
            val json = JSONObject()
            json.put("", c1.id)
            json.put("Status", EnumSupport.ordinal(c1.status))
            json.put("AuthToken", c1.authToken)
            json.put("RefreshToken", c1.refreshToken)
            json.put("TokenCreationEpochInSecs", c1.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", c1.expiresInSecs)
            json.put("FisError", c1.fisError)
            val c = this.second as FirebaseApp
            c.ensureNotDeleted()
            val created = File.createTempFile(
                "PersistedInstallation",
                "tmp",
                c.context.filesDir
            )
            val fileOutputStream = FileOutputStream(created)
            fileOutputStream.write(json.toString().toByteArray(Charsets.UTF_8))
            fileOutputStream.close()
            // A failed rename throws an IOException, which the catch below absorbs.
            if (!created.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (th: JSONException) {
        } catch (th2: IOException) {
        }
    }

    /**
     * Handles toggle cells by id after logging the click. It returns whether the toggle was
     * handled; most branches fall through to true.
     */
    override fun onToggleClick(id: Int, enabled: Boolean): Boolean {
        Analytics.logPanel("panel_fun_click_" + Analytics.getPageName(id))
        val panel = this.first as PanelDialog
        var result = 0
        when (id) {
            // For id 10 below API 29, a matching brand gets a settings intent. Otherwise the state
            // is changed through WifiManager when the current state differs from the request. From
            // API 29 on, an intent is always launched instead.
            10 -> {
                panel.handled = true
                val context = panel.context
                val delegate = TaggedDelegate(panel, 20)
                val tag = DeviceControls.TAG
                if (Build.VERSION.SDK_INT < 29) {
                    val brand = Build.BRAND
                    if (brand.equals(StringCipher.decode("", ""), true)) {
                        val intent = Intent(StringCipher.decode("", ""))
                        intent.flags = 268435456
                        DeviceControls.startActivitySafely(context, intent, StringCipher.decode("", ""))
                        delegate.pause()
                        return true
                    }
                    try {
                        val wifiManager = context.applicationContext
                            .getSystemService(StringCipher.decode("", "")) as WifiManager?
                        if (wifiManager != null) {
                            // The xor is true only when the current Wi-Fi state differs from the
                            // requested one. If they already match, the method returns true
                            // without changing anything.
                            if (wifiManager.isWifiEnabled xor enabled) {
                                if (DeviceControls.needsBluetoothWorkaround()) {
                                    delegate.release()
                                }
                                CoroutineLauncher.launch { wifiEnableRoutine(wifiManager, enabled, delegate) }
                                // result is still 0, so this returns false while the change goes
                                // on in the coroutine.
                                return result != 0
                            }
                            return true
                        }
                        return result != 0
                    } catch (e: Exception) {
                        ErrorReporter.report(StringCipher.decode("", ""), e)
                        return result != 0
                    }
                }
                val manufacturer = Build.MANUFACTURER
                val intent: Intent
                if (manufacturer.equals(StringCipher.decode("", ""), true)) {
                    intent = Intent(StringCipher.decode("", ""))
                } else {
                    intent = Intent(StringCipher.decode("", ""))
                }
                intent.flags = 268435456
                DeviceControls.startActivitySafely(context, intent, StringCipher.decode("", ""))
                delegate.pause()
            }
            11 -> {
                // For id 11, panel state 1 maps to 1, state 2 to 2 and anything else to 0. That
                // value is passed to setRadioEnabled, whose answer becomes the return value.
                val state = panel.currentState
                if (state != 1) {
                    if (state == 2) {
                        result = 2
                    }
                } else {
                    result = 1
                }
                panel.handled = true
                val context = panel.context
                return DeviceControls.setRadioEnabled(context, enabled, Holder(panel, 20), result)
            }
            // Ids 13 and 14 close the panel before running the feature intent, and the method then
            // returns true.
            13, 14 -> {
                panel.close()
                val context = panel.context
                ActionHelper.runFeatureIntent(context, enabled, id)
            }
            // Id 15 runs only when writing settings is allowed; otherwise the panel closes and the
            // method returns false.
            15 -> {
                val context = panel.context
                if (ActionHelper.checkWriteSettings(context)) {
                    val context1 = panel.context
                    return ActionHelper.runFeatureIntent(context1, enabled, id)
                }
                panel.close()
                return result != 0
            }
            16 -> {
                // Id 16 starts SwitchTask in a coroutine and returns true straight away.
                CoroutineLauncher.launch { SwitchTask(enabled).run() }
            }
            else -> {
                val context = panel.context
                return ActionHelper.runFeatureIntent(context, enabled, id)
            }
        }
        return true
    }

    /**
     * Id 4 drives screen recording: mode 0 stops it and mode 1 starts it. Id 17 sets the
     * AudioManager ringer mode. Any other id, or a mode other than 0 or 1 for id 4, returns false.
     */
    override fun onModeClick(id: Int, mode: Int): Boolean {
        Analytics.logPanel("panel_fun_click_" + Analytics.getPageName(id))
        val panel = this.first as PanelDialog
        val handled = false
        if (id != 4) {
            if (id != 17) {
                return handled
            }
            val context = panel.context
            if (!ActionHelper.requestNotificationPolicyAccess(context)) {
                panel.close()
                return handled
            }
            val context1 = panel.context
            val tag = DeviceControls.TAG
            if (!ActionHelper.requestNotificationPolicyAccess(context1)) {
                return handled
            }
            val logTag = StringCipher.decode("", "")
            // A failure while setting the ringer mode is caught by runCatching and reported. The
            // method still returns true afterwards.
            val outcome = runCatching {
                val systemService = context1.getSystemService(StringCipher.decode("", ""))
                (systemService as AudioManager).ringerMode = mode
            }
            val error = outcome.exceptionOrNull()
            if (error != null) {
                ErrorReporter.report(logTag, error)
            }
        } else {
            if (mode != 0) {
                if (mode != 1) {
                    return handled
                }
                // Acts only when nothing is recording or starting. If available storage is below
                // 100, the not-enough-storage screen opens; otherwise the keep-alive service is
                // asked to act. This path returns false in every case.
                if (!RecordManager.isRecording && !RecordManager.isStarting) {
                    if (CoroutineLauncher.availableStorage() < 100.0f) {
                        val context = panel.context
                        com.bumptech.glide.MiscUtils.openNotEnoughStorage(context)
                    } else if (Build.VERSION.SDK_INT < 29 &&
                        !ActionHelper.hasPermission(panel.context, StringCipher.decode("", ""))
                    ) {
                        // Below Android 10 recording needs a permission that was not granted.
                        val service = ActionHelper.keepAliveService
                        if (service != null) {
                            service.sendAction(StringCipher.decode("", ""), 4)
                        }
                    } else {
                        val service = ActionHelper.keepAliveService
                        service?.showToast(0)
                    }
                    panel.close()
                }
                return handled
            }
            // Mode 0 stops the active recording service if there is one, closes the panel and
            // returns true.
            val recorder = RecordState.service
            if (recorder != null) {
                ScreenRecordService.stopRecording(recorder, StringCipher.decode("", ""), false)
            }
            panel.close()
        }
        return true
    }

    /**
     * Routes function cells by id. Several branches set a dismiss listener and then close the
     * panel, so their work runs once the panel has been dismissed.
     */
    override fun onFunctionClick(id: Int) {
        val panel = this.first as PanelDialog
        when (id) {
            -2 -> panel.navigateBack()
            1 -> {
                // The listener is attached before close, so it is in place when this dismissal
                // happens.
                panel.setOnDismissListener(DismissHandler(panel, 9))
                panel.close()
            }
            3 -> {
                panel.setOnDismissListener(PanelDismissListener(id, panel, 0))
                panel.close()
            }
            25 -> {
                val context = panel.context
                ActionHelper.startCleaning(context)
                panel.close()
            }
            8 -> {
                panel.showDevicePage()
                if (Analytics.isNewUser) {
                    Analytics.logNewFlow("new_dev_click")
                } else {
                    Analytics.logPanel("device_click")
                }
            }
            9 -> panel.showExtraPage()
            18, 19 -> {
                val context = panel.context
                ActionHelper.handleFeatureAction(id, context)
            }
            // Ids 20 to 22 close the panel and open a follow-up dialog when the permission check
            // passes; otherwise they only close the panel.
            20 -> {
                val context = panel.context
                if (ActionHelper.requestNotificationPolicyAccess(context)) {
                    panel.close()
                    val context1 = panel.context
                    val config = DialogConfig
                    val dialog = SoundPanelDialog(context1, config)
                    dialog.setUpSheetContent()
                    dialog.show()
                } else {
                    panel.close()
                }
            }
            21 -> {
                val context = panel.context
                if (ActionHelper.checkWriteSettings(context)) {
                    panel.close()
                    val context1 = panel.context
                    val config = DialogConfig
                    val dialog = SettingsPanelDialog(context1, config)
                    dialog.setUpSheetContent()
                    dialog.show()
                } else {
                    panel.close()
                }
            }
            22 -> {
                val context = panel.context
                if (ActionHelper.checkWriteSettings(context)) {
                    panel.close()
                    val context1 = panel.context
                    val config = DialogConfig
                    val dialog = SystemPanelDialog(context1, config)
                    dialog.setUpSheetContent()
                    dialog.show()
                } else {
                    panel.close()
                }
            }
            23 -> {
                val context = panel.context
                ActionHelper.handleFeatureAction(id, context)
                panel.close()
            }
            else -> {
                panel.setOnDismissListener(PanelDismissListener(id, panel, 1))
                panel.close()
            }
        }
        // Id 8 logs its own event in its branch, and -2 is only back navigation, so neither gets
        // the generic click event.
        if (id != 8 && id != -2) {
            Analytics.logPanel("panel_fun_click_" + Analytics.getPageName(id))
        }
    }

    // Kind 15: the menu panel hears the recorder start and stop and rebinds its recorder cells.
    override fun onRecordStart() = refreshRecordCells()

    override fun onRecordStop() = refreshRecordCells()

    /**
     * Refreshes the header row only in panels whose lazy values are already initialized, so a
     * record event never creates a panel. A negative headerPosition is skipped.
     */
    private fun refreshRecordCells() {
        val panel = this.first as PanelDialog
        if (panel.mainPanelLazy.isInitialized()) {
            val adapter = panel.mainPanel.adapter
            if (adapter.headerPosition >= 0) adapter.notifyItemChanged(adapter.headerPosition)
        }
        if (panel.settingsPanelLazy.isInitialized()) {
            val adapter = panel.settingsPanel.adapter
            if (adapter.headerPosition >= 0) adapter.notifyItemChanged(adapter.headerPosition)
        }
    }

    /**
     * Kind 11 clears the controller's current popup and resets its container before invoking the
     * callback. Other kinds read a MainActivity from first, reset its container, invoke the
     * callback and then clear isShowing.
     */
    fun onClosed() {
        when (this.kind) {
            11 -> {
                val controller = this.first as PopupController
                controller.current = null
                controller.container.reset()
                controller.container.setState(1)
                (this.second as Callback).invoke()
            }
            else -> {
                val companion = MainActivity.Companion
                val activity = this.first as MainActivity
                activity.getBinding().container.setState(1)
                (this.second as Callback).invoke()
                activity.isShowing = false
            }
        }
    }

    /**
     * Every call asks the Provider in second for a service and wraps it with the context from the
     * module in first, so each call returns a new ClientWrapper.
     */
    override fun get(): Any {
        val context = ((this.first as ProviderModule).contextHolder as ContextHolder).context
        val service = (this.second as Provider<Any>).get()
        return ClientWrapper(context, service as ClientService)
    }

    companion object {
        /** Acquires a cross process file lock; returns null when it cannot be taken. */
        @JvmStatic
        fun acquireProcessLock(context: Context): MultiHolder? {
            // Declared outside the try so the cleanup after the catch blocks can release whatever
            // was acquired before a failure.
            var fileChannel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                val channel = RandomAccessFile(lockFile, "").channel
                fileChannel = channel
                // FileChannel.lock blocks until an exclusive lock on the whole file is granted. It
                // throws OverlappingFileLockException if this process already holds an overlapping
                // lock.
                lock = channel.lock()
                // Kind 4 puts the channel in first and the lock in second, which is the layout
                // release expects.
                return MultiHolder(4, fileChannel, lock)
            } catch (ignored: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ignored)
            } catch (ignored: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ignored)
            } catch (overlappingFileLockException: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", overlappingFileLockException)
            }
            // Reached only after a failure, since the success path returns inside the try.
            // Whatever was acquired is released, and close errors are ignored.
            if (lock != null) {
                try {
                    lock!!.release()
                } catch (ignored: IOException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel!!.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        /**
         * Deletes a whole EmojiSpan at a collapsed cursor for a key press without modifiers. With
         * z true it removes a span that starts at the cursor, and with z false one that ends
         * there. A cursor strictly inside a span removes that span either way. Modifiers, a
         * selection range or no matching span give false.
         */
        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, keyEvent: KeyEvent, z: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) {
                return false
            }
            val selectionStart2 = Selection.getSelectionStart(editable)
            val selectionEnd2 = Selection.getSelectionEnd(editable)
            if (selectionStart2 != -1 && selectionEnd2 != -1 && selectionStart2 == selectionEnd2) {
                val editableSpans = editable.getSpans(selectionStart2, selectionEnd2, EmojiSpan::class.java)
                if (editableSpans != null && editableSpans.isNotEmpty()) {
                    for (editableSpan in editableSpans) {
                        val spanStart = editable.getSpanStart(editableSpan)
                        val spanEnd = editable.getSpanEnd(editableSpan)
                        if (z && spanStart == selectionStart2 || !z && spanEnd == selectionStart2 || selectionStart2 > spanStart && selectionStart2 < spanEnd) {
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Builds a JSON-quoted UTF-8 form of each string, escaping ASCII characters through
         * EscapeTable. It returns a kind 16 holder with a copy of the strings in first and
         * ByteStringOptions of the encodings in second.
         */
        @JvmStatic
        fun jsonEscapeStrings(vararg strings: String): MultiHolder {
            return try {
                val encodedStrings = arrayOfNulls<ByteString>(strings.size)
                val buffer = Buffer()
                strings.indices.forEach { i ->
                    val str = strings[i]
                    val escapes = EscapeTable.replacementChars
                    buffer.writeByte('"'.code)
                    var afterEscape = 0
                    var index = 0
                    val length = str.length
                    while (index < length) {
                        val charToEscape = str[index]
                        val escape: String
                        // ASCII characters with a null table entry pass through untouched, as do
                        // non-ASCII characters other than U+2028 and U+2029. Runs of such
                        // characters are copied later in one writeRange.
                        if (charToEscape.code < 128) {
                            val replacement = escapes[charToEscape.code]
                            if (replacement == null) {
                                index++
                                continue
                            }
                            escape = replacement
                        } else if (charToEscape == '\u2028') {
                            escape = ""
                        } else if (charToEscape == '\u2029') {
                            escape = ""
                        } else {
                            index++
                            continue
                        }
                        // Copies the run waiting since the last escape, then writes the
                        // replacement. For a string whose only escaped character is at index 3,
                        // this copies indices 0 to 2, writes the escape and sets afterEscape to 4.
                        if (afterEscape < index) {
                            buffer.writeRange(afterEscape, index, str)
                        }
                        buffer.writeString(escape)
                        afterEscape = index + 1
                        index++
                    }
                    if (afterEscape < length) {
                        buffer.writeRange(afterEscape, length, str)
                    }
                    buffer.writeByte('"'.code)
                    // Drop the leading quote so only the quoted body and closing quote remain.
                    buffer.readByte()
                    // Reading the buffer's whole size empties it, so the next string starts from
                    // an empty buffer.
                    encodedStrings[i] = buffer.readByteString(buffer.size)
                }
                MultiHolder(
                    16,
                    strings.clone(),
                    ByteStringOptions.of(encodedStrings)
                )
            } catch (e: IOException) {
                // An IOException from the buffer work is rethrown as an AssertionError rather than
                // returned as a failure.
                throw AssertionError(e)
            }
        }
    }
}
