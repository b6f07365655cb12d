/*
 * Shows a permission setup screen. initViews binds the status icons and tappable rows, gives each
 * tap a PermissionClickListener tagged with an index from 0 to 6, and picks the card styling and
 * texts from a feature flag and the OS level. onResume re-reads every permission into the icons'
 * selected state and reloads the ad into adContainer. When a permissionChecker is set and reports
 * all permissions granted, onResume schedules TaskRunnable 9 on the main thread after one second.
 * initData and initViews also run integrity checks that call haltProcess when they fail.
 */
package touch.assistivetouch.easytouch.setting.permission

import app.ads3.BannerAd as NativeAdLoader
import app.analytics.EventTracker as EventLogger
import app.brivanix.BaseActivity
import app.brivanix.PermissionClickHandler as PermissionClickListener
import kotlin.text.Charsets
import app.permission.ui.PermissionGuideDialog as PermissionChecker
import app.device.toggles.AccessibilityRateHelper
import helper.FeatureFlags
import app.integrity.AppIntegrityCheck as SecureStringLoader
import app.integrity.AppIntegrityCheck as LaunchGate
import app.text.AppHelper as StringCodec
import app.inject.TaskRunnable
import ui.ClickUtils
import app.dialog.CommonUtils as UiUtils
import androidx.core.content.ContextCompat
import app.dispatch.AppUtils
import app.integrity.AppIntegrityCheck as SecureStringLoaderThree
import app.integrity.AppIntegrityCheck as SecureStringLoaderTwo
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import java.util.Arrays
import touch.assistivetouch.easytouch.R

class PermissionControlActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * View references are filled in initViews and stay null until then, or for good if the layout
     * lacks the id, so every use goes through ?.
     */
    var writeSettingsIcon: ImageView? = null
    var overlayIcon: ImageView? = null
    var notificationIcon: ImageView? = null
    var nearbyIcon: ImageView? = null
    var locationIcon: ImageView? = null
    var nearbySection: ViewGroup? = null
    var cardContainer: ViewGroup? = null
    var titleText: TextView? = null
    var optionsContainer: ViewGroup? = null
    var descriptionText: TextView? = null
    var adContainer: LinearLayout? = null
    /**
     * This is public and never assigned in this class; while it is null, onResume skips both the
     * state refresh and the all-granted follow-up.
     */
    var permissionChecker: PermissionChecker? = null

    /**
     * Besides naming the layout, this colors the status bar; below API 27 (O_MR1) it also asks for
     * dark status bar icons through isAppearanceLightStatusBars.
     */
    override fun getLayoutId(): Int {
        window.statusBarColor = getColor(R.color.colorPrimaryDark)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        }
        return R.layout.activity_permission_control
    }

    /**
     * Any exception while reading or comparing the slice also ends in haltProcess, so a too-short
     * string counts as a failure rather than a crash.
     */
    override fun initData() {
        // Abort when a slice of the loaded string does not match the expected bytes
        try {
            val slice = SecureStringLoader.getSignature(this).substring(2741, 2772)
            val charset = Charsets.UTF_8
            val actual = slice.toByteArray(charset)
            val expected = "".toByteArray(charset)
            // The clock's parity picks the comparison: on an even millisecond count only bytes
            // 0..last are checked, otherwise the whole arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a prefix of random length
                val last = SecureStringLoader.seed.nextInt(0, actual.size / 2)
                var mismatch = false
                for (index in 0..last) {
                    if (actual[index] != expected[index]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) {
                    SecureStringLoader.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SecureStringLoader.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecureStringLoader.haltProcess()
        }
        // This runs whether or not the slice check passed, provided haltProcess returned.
        LaunchGate.verifySignature(this)
    }

    override fun initViews() {
        writeSettingsIcon = findViewById(R.id.write_settings_status)
        overlayIcon = findViewById(R.id.service_status)
        notificationIcon = findViewById(R.id.notification_status)
        nearbyIcon = findViewById(R.id.nearby_icon)
        locationIcon = findViewById(R.id.nearby_status)
        nearbySection = findViewById(R.id.nearby)
        cardContainer = findViewById(R.id.card)
        titleText = findViewById(R.id.tv_allow)
        descriptionText = findViewById(R.id.tv_desc)
        optionsContainer = findViewById(R.id.container)
        adContainer = findViewById(R.id.ad_container)

        // Indices map as 0 service, 1 nearby icon, 2 write settings, 3 notification, 4 card, 5
        // nearby section, 6 options container; a view missing from the layout gets no listener
        // because of ?.also.
        findViewById<View>(R.id.button_services)?.also { ClickUtils.setSafeClickListener(it, PermissionClickListener(this, 0)) }
        findViewById<View>(R.id.container_nearby_icon)?.also { ClickUtils.setSafeClickListener(it, PermissionClickListener(this, 1)) }
        findViewById<View>(R.id.button_write_settings)?.also { ClickUtils.setSafeClickListener(it, PermissionClickListener(this, 2)) }
        findViewById<View>(R.id.button_notification)?.also { ClickUtils.setSafeClickListener(it, PermissionClickListener(this, 3)) }
        findViewById<View>(R.id.card)?.also { ClickUtils.setSafeClickListener(it, PermissionClickListener(this, 4)) }
        nearbySection?.also { ClickUtils.setSafeClickListener(it, PermissionClickListener(this, 5)) }
        optionsContainer?.also { ClickUtils.setSafeClickListener(it, PermissionClickListener(this, 6)) }

        // This is logged on every initViews call; the nearby branch below adds its own event.
        EventLogger.logSettings("per_show")
        // When the flag is on, the card gets the overlay background and dp_9 bottom padding
        // instead of dp_20, and the nearby section is shown. When it is off, the section is GONE,
        // which also makes onResume skip the location check.
        if (FeatureFlags.isNearbyEnabled()) {
            cardContainer?.apply {
                background = ContextCompat.getDrawable(this.context, R.drawable.bg_allow_setting_overlay)
                setPadding(
                    resources.getDimensionPixelOffset(R.dimen.dp_16),
                    resources.getDimensionPixelOffset(R.dimen.dp_20),
                    resources.getDimensionPixelOffset(R.dimen.dp_16),
                    resources.getDimensionPixelOffset(R.dimen.dp_9)
                )
            }
            nearbySection?.visibility = View.VISIBLE
            EventLogger.logSettings("per_nearby_show")
        } else {
            cardContainer?.apply {
                background = ContextCompat.getDrawable(this.context, R.drawable.bg_allow_setting)
                setPadding(
                    resources.getDimensionPixelOffset(R.dimen.dp_16),
                    resources.getDimensionPixelOffset(R.dimen.dp_20),
                    resources.getDimensionPixelOffset(R.dimen.dp_16),
                    resources.getDimensionPixelOffset(R.dimen.dp_20)
                )
            }
            nearbySection?.visibility = View.GONE
        }

        // The texts depend only on the OS level: the description switches at API 33 (TIRAMISU) and
        // the title at API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            descriptionText?.text = getString(R.string.allow_4)
        } else {
            descriptionText?.text = getString(R.string.per_write_setting_new)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            titleText?.text = getString(R.string.allow_less_q)
        } else {
            titleText?.text = getString(R.string.allow_3)
        }

        // This is the first ad display; onResume shows into the same container again every time
        // the screen comes back.
        NativeAdLoader.loader.getInstance(this).showNow(this, adContainer, StringCodec.decode("", ""))

        // Abort when a slice of the loaded string does not match the expected bytes
        try {
            // This repeats the initData check on another slice. SecureStringLoader,
            // SecureStringLoaderTwo, SecureStringLoaderThree and LaunchGate are all aliases of
            // AppIntegrityCheck.
            val slice = SecureStringLoaderTwo.getSignature(this).substring(1226, 1257)
            val charset = Charsets.UTF_8
            val actual = slice.toByteArray(charset)
            val expected = "".toByteArray(charset)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a prefix of random length
                val last = SecureStringLoaderTwo.seed.nextInt(0, actual.size / 2)
                var mismatch = false
                for (index in 0..last) {
                    if (actual[index] != expected[index]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) {
                    SecureStringLoaderTwo.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SecureStringLoaderTwo.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecureStringLoaderTwo.haltProcess()
        }

        try {
            // The third repeat uses slice 25..56 and runs after the ad request, so a halt here
            // comes once the screen is already built.
            val slice = SecureStringLoaderThree.getSignature(this).substring(25, 56)
            val charset = Charsets.UTF_8
            val actual = slice.toByteArray(charset)
            val expected = "".toByteArray(charset)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a prefix of random length
                val last = SecureStringLoaderThree.seed.nextInt(0, actual.size / 2)
                var mismatch = false
                for (index in 0..last) {
                    if (actual[index] != expected[index]) {
                        mismatch = true
                        break
                    }
                }
                if (mismatch) {
                    SecureStringLoaderThree.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SecureStringLoaderThree.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecureStringLoaderThree.haltProcess()
        }
    }

    /**
     * Returns only the back view, wrapped in a one-element list.
     */
    override fun getHeightTrackedViews(): List<View> {
        return AppUtils.toSingletonList(findViewById<View>(R.id.back))
    }

    /**
     * After the base teardown, the ad container is emptied so no ad views stay attached to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        NativeAdLoader.loader.getInstance(this)
        adContainer?.removeAllViews()
    }

    /**
     * Permissions are re-read on every resume because the user may have changed one in system
     * settings while away from this screen.
     */
    override fun onResume() {
        super.onResume()
        NativeAdLoader.showInto(NativeAdLoader.loader.getInstance(this), this, adContainer, StringCodec.decode("", ""))
        // isSelected drives each status icon's look; canWrite reports the modify-system-settings
        // permission.
        writeSettingsIcon?.isSelected = Settings.System.canWrite(this)
        // Whatever its name, overlayIcon reflects whether the accessibility service is enabled.
        overlayIcon?.isSelected = AccessibilityRateHelper.isAccessibilityServiceEnabled(this)
        notificationIcon?.isSelected = AppUtils.isNotificationPolicyAccessGranted(this)

        // Location state is read only while the nearby section is visible, which holds only when
        // the feature flag was on during initViews.
        nearbySection?.takeIf { it.visibility == View.VISIBLE }?.let {
            locationIcon?.isSelected = AppUtils.hasPermission(this, StringCodec.decode("", ""))
        }

        // No shown code hides cardContainer, so nearbyIcon is refreshed on every resume.
        cardContainer?.takeIf { it.visibility == View.VISIBLE }?.let {
            nearbyIcon?.isSelected = AppUtils.hasRequiredPermissions(this, false)
        }

        // The refresh comes before allGranted so that the check sees current state; if everything
        // is granted, TaskRunnable 9 runs on the main thread after 1000 ms.
        permissionChecker?.refreshPermissionState()
        permissionChecker?.takeIf { it.allGranted() }?.let {
            UiUtils.runDelayedOnMain(TaskRunnable(this, 9), 1000L)
        }
    }
}
