/*
 * Turns framework callbacks into app actions through one class whose constructor value `kind`
 * picks the branch taken inside every overridden method. serialize rebuilds request batches, media
 * track groups, media tracks, cue specs or opaque blocks from Bundles keyed by base-36 index
 * strings. switchHandler answers channel messages by calling the ad, splash and settings holders,
 * then sends a wrapped result or a wrapped error. create supplies component instances, and
 * onComplete forwards a finished task's string result to a referrer setter. The instance keeps no
 * state besides `kind`; shared state lives in the static holders these methods read and write.
 */
package app.bridge2

import ads.MediaTrack
import ads.MediaTrackGroup
import app.analytics2.ParamSetter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import app.ads4.ChannelSender
import app.ads4.FlutterAdBridge
import app.ads4.FlutterBridge
import app.ads4.LanguageHolder
import app.ads4.SplashHolder
import bundle.BundleUtil
import channels.CompletionSink
import channels.ResultListener
import app.text.AppHelper as StringCodec
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import app.holder.AppHolder
import errors.ErrorReplies
import handlers.ResultHandler
import lists.InfoList
import app.ads3.AdLog
import messaging.MessageReply
import app.placeholder.AltPlaceholderFragment
import app.placeholder.PlaceholderFragment
import platform.ComponentMarker
import platform.ComponentSet
import app.delegate.TaggedDelegate
import player.BundleReader
import app.ui.RequestData
import player.RequestResult
import app.prefs.SettingsStore
import sdk.AdSdk
import storage.StorageRecord
import text.CueSpec
import util.AppUtils
import video.OpaqueBlock

/**
 * A given `kind` value means something different in each method: kind 13, for example, picks a
 * channel handler in switchHandler but falls to the OpaqueBlock branch in serialize.
 */
class CallbackRouter(

    // Dispatch key for the dependent interface implementation.
    @JvmField val kind: Int,

    ) : BundleReader, ResultHandler, OnCompleteListener<Any>, SuccessContinuation<Any?, Any?>,
    ComponentFactory<Any>, ResultListener, CompletionSink {

    // Each kind rebuilds a different value type from its bundle keys.
    override fun serialize(bundle: Bundle): RequestResult {
        // Keys are Integer.toString(n, 36), so indexes 0 to 9 become "0" to "9" and indexes 10 to
        // 16 become "a" to "g"; a writer must use the same strings. Any kind other than 0 to 4
        // reaches the final OpaqueBlock branch.
        when (kind) {
            0 -> {
                // A missing list falls back to the shared InfoList.EMPTY and a missing id falls
                // back to an empty string, so a bundle with neither key still yields a batch with
                // zero items.
                val bundles = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                val items: List<RequestData> =
                    if (bundles == null) InfoList.EMPTY as List<RequestData>
                    else BundleUtil.readList(RequestData.CREATOR, bundles)
                val id = bundle.getString(Integer.toString(1, 36), "")
                return RequestBatch(id, items.toTypedArray())
            }
            1 -> {
                val bundles = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
                if (bundles == null) {
                    // Without key "0", the result is a RequestBatchList built with no arguments
                    // rather than one wrapping an empty array.
                    return RequestBatchList()
                }
                return RequestBatchList(
                    BundleUtil.readList(
                        RequestBatch.CREATOR,
                        bundles
                    ).toTypedArray()
                )
            }
            2 -> {
                // Tracks are read from key "1", not "0". Each element is cast to Bundle and
                // rebuilt through MediaTrack.CREATOR, so a non-Bundle element throws
                // ClassCastException.
                val bundles = bundle.getParcelableArrayList<Bundle>(Integer.toString(1, 36))
                val tracks: Array<MediaTrack> =
                    if (bundles == null) emptyArray() else Array(bundles.size) { index ->
                        MediaTrack.CREATOR.serialize(bundles[index] as Bundle) as MediaTrack
                    }
                val firstValue = bundle.getLong(Integer.toString(2, 36), 0L)
                // Defaults when keys are absent: key "2" gives 0, key "3" gives
                // -9223372036854775807 (one above Long.MIN_VALUE), and key "4" gives 0 because
                // getInt defaults to zero.
                val secondValue = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L)
                val intValue = bundle.getInt(Integer.toString(4, 36))
                return MediaTrackGroup(tracks, firstValue, secondValue, intValue)
            }
            3 -> {
                // position and offset default to 0 and inserted defaults to false through the
                // Bundle getters; count defaults to -1.
                val position = bundle.getLong(Integer.toString(0, 36))
                val count = bundle.getInt(Integer.toString(1, 36), -1)
                val uriList = bundle.getParcelableArrayList<Uri>(Integer.toString(2, 36))
                val states = bundle.getIntArray(Integer.toString(3, 36))
                val durations = bundle.getLongArray(Integer.toString(4, 36))
                val offset = bundle.getLong(Integer.toString(5, 36))
                val inserted = bundle.getBoolean(Integer.toString(6, 36))
                // Absent arrays become empty arrays here, so the MediaTrack never receives null
                // for states, URIs or durations. The constructor takes states before URIs, while
                // the keys store URIs under "2" and states under "3".
                return MediaTrack(
                    position,
                    count,
                    states ?: IntArray(0),
                    uriList?.toTypedArray() ?: emptyArray<Uri>(),
                    durations ?: LongArray(0),
                    offset,
                    inserted
                )
            }
            4 -> {
                val text: CharSequence? = bundle.getCharSequence(Integer.toString(0, 36))
                val alignment = bundle.getSerializable(Integer.toString(1, 36)) as Layout.Alignment?
                val secondAlignment = bundle.getSerializable(Integer.toString(2, 36)) as Layout.Alignment?
                val bitmap: Bitmap? = bundle.getParcelable<Bitmap>(Integer.toString(3, 36))
                // Cue fields missing from the bundle take fallback values: floats become
                // -3.4028235E38f, the negative of Float.MAX_VALUE, and ints become Int.MIN_VALUE.
                val lineValue: Float
                val lineType: Int
                // Line value and line type are taken only as a pair. If either key "4" or key "5"
                // is missing, both stay at their fallbacks, so a bundle holding just "4" keeps no
                // line value.
                if (bundle.containsKey(Integer.toString(4, 36)) && bundle.containsKey(Integer.toString(5, 36))) {
                    lineValue = bundle.getFloat(Integer.toString(4, 36))
                    lineType = bundle.getInt(Integer.toString(5, 36))
                } else {
                    lineValue = -3.4028235E38f
                    lineType = Int.MIN_VALUE
                }
                val lineAnchor: Int = if (bundle.containsKey(Integer.toString(6, 36))) {
                    bundle.getInt(Integer.toString(6, 36))
                } else {
                    Int.MIN_VALUE
                }
                val positionValue: Float = if (bundle.containsKey(Integer.toString(7, 36))) {
                    bundle.getFloat(Integer.toString(7, 36))
                } else {
                    -3.4028235E38f
                }
                val positionAnchor: Int = if (bundle.containsKey(Integer.toString(8, 36))) {
                    bundle.getInt(Integer.toString(8, 36))
                } else {
                    Int.MIN_VALUE
                }
                val sizeValue: Float
                val sizeType: Int
                // Size is also read as a pair, with the float under key "a" (10) and the type
                // under key "9"; CueSpec receives sizeType before sizeValue.
                if (bundle.containsKey(Integer.toString(10, 36)) && bundle.containsKey(Integer.toString(9, 36))) {
                    sizeValue = bundle.getFloat(Integer.toString(10, 36))
                    sizeType = bundle.getInt(Integer.toString(9, 36))
                } else {
                    sizeValue = -3.4028235E38f
                    sizeType = Int.MIN_VALUE
                }
                val widthValue: Float = if (bundle.containsKey(Integer.toString(11, 36))) {
                    bundle.getFloat(Integer.toString(11, 36))
                } else {
                    -3.4028235E38f
                }
                val heightValue: Float = if (bundle.containsKey(Integer.toString(12, 36))) {
                    bundle.getFloat(Integer.toString(12, 36))
                } else {
                    -3.4028235E38f
                }
                // colorSet ends true only when key "d" (13) holds a color and key "e" (14) is
                // true. For example, a color present with "e" absent gives colorSet false while
                // color still keeps the stored int. Without "d", color falls back to -16777216.
                var colorSet: Boolean
                val color: Int
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    colorSet = true
                    color = bundle.getInt(Integer.toString(13, 36))
                } else {
                    colorSet = false
                    color = -16777216
                }
                if (!bundle.getBoolean(Integer.toString(14, 36), false)) {
                    colorSet = false
                }
                var verticalType: Int = Int.MIN_VALUE
                if (bundle.containsKey(Integer.toString(15, 36))) {
                    verticalType = bundle.getInt(Integer.toString(15, 36))
                }
                // Unlike the other floats, shear defaults to 0 rather than the negative
                // Float.MAX_VALUE fallback.
                var shear: Float = 0.0f
                if (bundle.containsKey(Integer.toString(16, 36))) {
                    shear = bundle.getFloat(Integer.toString(16, 36))
                }
                return CueSpec(
                    text, alignment, secondAlignment, bitmap, lineValue, lineType, lineAnchor,
                    positionValue, positionAnchor, sizeType, sizeValue, widthValue, heightValue, colorSet, color,
                    verticalType, shear
                )
            }
            else -> {
                // Each int defaults to -1 when missing, and data stays null if key "3" is absent.
                // The constructor order is first, data, second, third, which differs from the key
                // order.
                val first: Int = bundle.getInt(Integer.toString(0, 36), -1)
                val second: Int = bundle.getInt(Integer.toString(1, 36), -1)
                val third: Int = bundle.getInt(Integer.toString(2, 36), -1)
                val data: ByteArray? = bundle.getByteArray(Integer.toString(3, 36))
                return OpaqueBlock(first, data, second, third)
            }
        }
    }

    override fun bindEvents(value: Any?) {
        val channel = ChannelSender.channel
    }

    // Handles one channel message and sends back either the wrapped result or the wrapped error.
    override fun switchHandler(reply: MessageReply, message: Any?) {
        // Every branch builds its reply inside try, so any Throwable from a bridge call becomes
        // ErrorReplies.replyErrorInfo and reply.send still runs once. In the branches that read
        // the message, the casts of message to List and of its elements to String sit outside try,
        // so a malformed message throws out of this method without sending any reply.
        when (kind) {
            13 -> {
                // Expects a list whose first element is the ad key; the readiness value from
                // FlutterAdBridge is passed to AppUtils.replySingle as the reply.
                val key = (message as List<*>)[0] as String
                val wrapped: List<Any?> = try {
                    AppUtils.replySingle(
                        FlutterAdBridge.isAdReady(
                            key
                        )
                    )
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            14 -> {
                val key = (message as List<*>)[0] as String
                val wrapped: List<Any?> = try {
                    // The load call's own result is not passed back; success replies with a
                    // wrapped null.
                    FlutterAdBridge.loadAd(key)
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            15 -> {
                val list = message as List<*>
                val key = list[0] as String
                // Elements 0 and 1 are both cast to String before the put, so a null or non-string
                // value fails outside try and no reply is sent.
                val value = list[1] as String
                val wrapped: List<Any?> = try {
                    FlutterBridge.sentProperties.put(key, value)
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            16 -> {
                val key = (message as List<*>)[0] as String
                val wrapped: List<Any?> = try {
                    AppUtils.replySingle(
                        FlutterAdBridge.getAdData(
                            key
                        )
                    )
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            17 -> {
                val list = message as List<*>
                val key = list[0] as String
                val value = list[1] as String
                val wrapped: List<Any?> = try {
                    // The reply is an error exactly when pendingEvents holds a non-null entry for
                    // key, because the thrown ClassCastException is caught and sent back as error
                    // info; otherwise the reply is a wrapped null.
                    val pending = FlutterBridge.pendingEvents
                    if (pending.containsKey(key) && pending.get(key) != null) {
                        throw ClassCastException()
                    }
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            18 -> {
                val key = (message as List<*>)[0] as String
                val wrapped: List<Any?> = try {
                    FlutterAdBridge.logEvent(key)
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            19 -> {
                val wrapped: List<Any?> = try {
                    // With no language activity registered, the call still succeeds with a wrapped
                    // null, so the caller cannot tell whether the layout was adjusted.
                    val activity = LanguageHolder.languageActivity
                    if (activity != null) {
                        activity.adjustAdLayout()
                    }
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            20 -> {
                val wrapped: List<Any?> = try {
                    // Replies with a wrapped null and performs no other work.
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            21 -> {
                val wrapped: List<Any?> = try {
                    // With a splash activity present, adReady is set before proceedWhenReady is
                    // called. Without one, nothing happens and the reply is still a success.
                    val splash = SplashHolder.splashActivity
                    if (splash != null) {
                        AdLog.log(
                            StringCodec.decode("", ""),
                            StringCodec.decode("", "")
                        )
                        splash.adReady = true
                        splash.proceedWhenReady()
                    }
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            22 -> {
                val key = (message as List<*>)[0] as String
                val wrapped: List<Any?> = try {
                    // The key is compared against two decoded strings in order, and the second is
                    // checked only if the first did not match. A match constructs the
                    // corresponding fragment only when a splash activity exists; in every case the
                    // reply is a wrapped null.
                    if (key == StringCodec.decode("", "")) {
                        if (SplashHolder.splashActivity != null) {
                            PlaceholderFragment()
                        }
                    } else if (key == StringCodec.decode("", "") && SplashHolder.splashActivity != null) {
                        AltPlaceholderFragment()
                    }
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            23 -> {
                val wrapped: List<Any?> = try {
                    // Same steps as kind 21: log, set adReady, call proceedWhenReady, then reply
                    // with a wrapped null.
                    val splash = SplashHolder.splashActivity
                    if (splash != null) {
                        AdLog.log(
                            StringCodec.decode("", ""),
                            StringCodec.decode("", "")
                        )
                        splash.adReady = true
                        splash.proceedWhenReady()
                    }
                    AppUtils.replySingle(null)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
            else -> {
                // Any kind not listed above lands here. The reply is null when no splash activity
                // exists; otherwise the ad SDK is initialized with the view model's application
                // and a Boolean is returned.
                val wrapped: List<Any?> = try {
                    val splash = SplashHolder.splashActivity
                    val answer: Boolean?
                    if (splash != null) {
                        val viewModel = splash.getViewModel()
                        AdSdk.instance.initialize(viewModel.application)
                        // The result is true only for a launch count of zero or less combined with
                        // a stored flag that is not true. Example: count 0 with no stored value
                        // reads false from prefs, caches false and replies true; count 1 replies
                        // false without reading prefs.
                        val count = splash.getViewModel().launchTracker.count()
                        var result = false
                        if (count <= 0) {
                            val settings = splash.getViewModel().settings
                            // The stored flag is read once and then cached on the settings object.
                            if (settings.cachedFlag == null) {
                                val key = SettingsStore.FLAG_KEY
                                settings.cachedFlag = settings.prefs.getBoolean(key, false)
                            }
                            // cachedFlag is non-null after the block above, so this simply tests
                            // the cached Boolean against true.
                            result = settings.cachedFlag != true
                        }
                        answer = result
                    } else {
                        answer = null
                    }
                    AppUtils.replySingle(answer)
                } catch (e: Throwable) {
                    ErrorReplies.replyErrorInfo(e)
                }
                reply.send(wrapped)
            }
        }
    }

    override fun create(container: ComponentContainer): Any {
        when (kind) {
            // Kind 5 hands the container to createInstallations. Every other kind builds a
            // ComponentSet from the container's set of ComponentMarker entries plus the shared
            // TaggedDelegate.
            5 -> return createInstallations(container)
            else -> {
                val markers = container.setOf(ComponentMarker::class.java)
                // The unsynchronized read skips the lock once the shared TaggedDelegate exists.
                // The re-read inside the class lock lets a thread that entered second reuse the
                // stored instance instead of constructing another.
                var delegate = TaggedDelegate.instance
                if (delegate == null) {
                    synchronized(TaggedDelegate::class.java) {
                        delegate = TaggedDelegate.instance
                        if (delegate == null) {
                            delegate = TaggedDelegate(0)
                            TaggedDelegate.instance = delegate
                        }
                    }
                }
                return ComponentSet(markers, delegate)
            }
        }
    }

    override fun then(result: Any?): Task<Any?> {
        // Casts the incoming result to StorageRecord, so a non-null value of another type throws
        // ClassCastException. The returned task is already complete with a null result whatever
        // the input.
        val record = result as StorageRecord?
        return Tasks.forResult<Any?>(null)
    }

    override fun onComplete(task: Task<Any>) {
        when (kind) {
            6 -> {
                val application = AppHolder.application
            }
            else -> {
                // Only a successful task reaches the setter, and task.result is read after the
                // isSuccessful check because reading it on a failed task throws. A null result
                // sends "" to the setter. Any exception, including a non-String result failing the
                // cast, is printed and swallowed.
                val setter = ParamSetter.REFERRER_SETTER
                try {
                    if (task.isSuccessful) {
                        val result = task.result as String?
                        val value = result?.toString() ?: ""
                        setter.invoke(value)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
