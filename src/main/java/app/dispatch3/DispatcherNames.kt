package app.dispatch3

import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.devicegrid.DeviceGridView
import app.dialog2.PanelDialog
import app.overlay3.GridOverlayView
import com.airbnb.lottie.animation.content.TrimPathContent
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.behavior.SwipeDismissBehavior
import f1.A_2
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleViewModel
import touch.assistivetouch.easytouch.services.KeepAliveService

// Members that Dispatcher's kinds read under other names than the classes they serve.

/** The Google API client's connection callbacks under Dispatcher's names: connected, suspended, failed. */
interface ApiClientCallbacks : com.google.android.gms.common.api.internal.zabz {
    fun h(bundle: Bundle?)

    fun k(i: Int, z: Boolean)

    fun q(connectionresult: ConnectionResult?)

    override fun zaa(p0: ConnectionResult) = q(p0)

    override fun zab(p0: Bundle?) = h(p0)

    override fun zac(p0: Int, p1: Boolean) = k(p0, p1)
}

/** Reads the outcome of a Play Billing screen from its result data. */
object BillingResults {
    fun zze(intent: Intent?, tag: String): BillingResult {
        val extras = intent?.extras
        if (extras == null) {
            zzk(tag, "Got null intent!")
            return BillingResult.newBuilder().setResponseCode(6).setDebugMessage("An internal error occurred.").build()
        }
        return BillingResult.newBuilder()
            .setResponseCode(extras.getInt("RESPONSE_CODE", 6))
            .setDebugMessage(extras.getString("DEBUG_MESSAGE") ?: "")
            .build()
    }

    fun zzk(tag: String, message: String) {
        Log.w(tag, message)
    }
}

val BillingResult.a: Int
    get() = responseCode

/** The receiver that the billing screen reports its alternative billing dialog's outcome to. */
val ProxyBillingActivityV2.c: ResultReceiver?
    get() = ProxyBillingActivityV2::class.java.getDeclaredField("zzc").let {
        it.isAccessible = true
        it.get(this) as ResultReceiver?
    }

// The icon style screen under the names of its reset kind.
var FloatingIconStyleActivity.selectedStyleView
    get() = selectedSwatch
    set(value) {
        selectedSwatch = value
    }

val FloatingIconStyleActivity.defaultStyleView
    get() = defaultBtn

val FloatingIconStyleActivity.previewBackground
    get() = previewShape

val FloatingIconStyleActivity.alphaSeekBar
    get() = alphaSeek

val FloatingIconStyleActivity.sizeSeekBar
    get() = sizeSeek

val FloatingIconStyleViewModel.settingsStore
    get() = settings

/** Redraws the floating ball with the saved size, colour and opacity. */
fun KeepAliveService.updateFloatingIcon() = updateLayout()

fun PanelDialog.getMainPanel() = mainPanel

fun PanelDialog.getSettingsPanel() = settingsPanel

/** A panel page's cells: inactive while the flashlight is switched, active again after. */
class PageController(private val page: View) {
    fun setActive(active: Boolean) {
        page.isEnabled = active
    }
}

val DeviceGridView.controller
    get() = PageController(this)

val GridOverlayView.controller
    get() = PageController(this)

// The pager and the swipe-to-dismiss behavior of the accessibility actions.
val ViewPager2.r: Boolean
    get() = isUserInputEnabled

fun ViewPager2.d(item: Int, smoothScroll: Boolean) = setCurrentItem(item, smoothScroll)

fun SwipeDismissBehavior<View>.r(view: View) = canSwipeDismissView(view)

// Lottie's trim path: hidden, start, end and offset, and an animation's current value.
val TrimPathContent.a: Boolean
    get() = isHidden

val TrimPathContent.d: BaseKeyframeAnimation<*, Float>
    get() = start

val TrimPathContent.e: BaseKeyframeAnimation<*, Float>
    get() = end

val TrimPathContent.f: BaseKeyframeAnimation<*, Float>
    get() = offset

fun BaseKeyframeAnimation<*, Float>.l(): Float = value

/** The composition a Lottie load gave, if any. */
val A_2.a
    get() = value
