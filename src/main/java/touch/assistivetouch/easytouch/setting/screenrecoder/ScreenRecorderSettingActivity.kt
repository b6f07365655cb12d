/*
 * Runs the screen recorder settings page. getLayoutId styles the status bar and picks the layout.
 * initData runs two signature-slice checks that end the process on a mismatch or on any exception.
 * initViews binds the labels, wires six buttons to RecorderSettingHandler with codes 0 to 5, and
 * fills the labels from viewModel.recorderSettings. Each onResume rechecks a permission and turns
 * the D0 setting off when it is missing, and onEnterAnimationComplete hands a waiting
 * pendingVideoUri to another activity once.
 */
package touch.assistivetouch.easytouch.setting.screenrecoder

import app.analytics.EventTracker
import app.ads3.BannerAd
import app.dialog.SystemUiUtils
import app.dispatch.AppUtils
import app.di.LeadActivityGate
import app.inject.CallbackLambda
import app.inject.ObserverWrapper
import app.language.adapter.LanguageAdapter
import app.accessibility.util.AppHelper
import app.integrity.AppIntegrityCheck as ScreenEnterHook
import app.integrity.AppIntegrityCheck as ScreenWatcher
import app.utils.ScreenUtils
import app.prefs.SettingsStore
import screenrecord.ScreenRecorder
import results.ResultHandler
import app.recorder.InjectingScreenRecorderSettingActivity
import screenrecorder.ui.RecorderOptionsDialog
import screenrecorder.ui.RecorderSettingHandler
import screenrecorder.ui.ViewModelFactoryProvider
import app.integrity.AppIntegrityCheck as SignatureVerifier
import app.text.AppHelper as StringDecoder
import app.integrity.AppIntegrityCheck as TamperVerifier
import touch.assistivetouch.easytouch.R

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy

import java.util.Arrays

/**
 * The base class supplies the lifecycle hooks getLayoutId, initData, initViews and
 * getHeightTrackedViews that are overridden here.
 */
class ScreenRecorderSettingActivity : InjectingScreenRecorderSettingActivity() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * The views stay null until initViews, and every later use goes through ?., so a view missing
     * from the layout is skipped rather than crashing.
     */
    var resolutionText: TextView? = null
    var bitrateText: TextView? = null
    var frameRateText: TextView? = null
    var storagePathText: TextView? = null
    var elapsedTimeText: TextView? = null
    var adContainer: LinearLayout? = null

    /**
     * Read and cleared in onResume: when true, the next resume may log the sound-switch event, and
     * it is reset first so this happens at most once per flag.
     */
    var awaitingResult = false

    /**
     * Consumed in onEnterAnimationComplete, and set to null there whether or not it was opened.
     */
    var pendingVideoUri: Uri? = null

    var pendingHelper: RecorderOptionsDialog? = null

    var pendingAdHelper: LanguageAdapter? = null;

    var recordingState = 0;

    var lastSavedValue: Int? = null

    // select the values reported in onResume
    var shouldSaveCount = false
    /**
     * Each flag turns its value into a non-null argument of logRecoSoundSwitch; with both false
     * nothing is logged.
     */
    var shouldSaveEnabled = false

    /**
     * Created on first access from this activity's viewModelStore, with ViewModelFactoryProvider
     * supplying the SettingsStore, so the same instance survives configuration changes.
     */
    val viewModel: ScreenRecorderViewModel by ViewModelLazy(
        ScreenRecorderViewModel::class,
        { viewModelStore },
        ViewModelFactoryProvider(this),
        { defaultViewModelCreationExtras })

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; results go to ResultHandler with code 8.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultHandler(this, 8))

    override fun getLayoutId(): Int {
            window.setStatusBarColor(getColor(R.color.transparent2))
            // O_MR1 is API 27, so dark status-bar icons are forced only on API 26 and older.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
            }
            return R.layout.activity_screen_recoder_setting
        }

    // tamper check: each digest slice must match its expected bytes
    override fun initData() {
            // The slice is substring(1956, 1987), 31 characters. On an even millisecond only
            // indices 0..limit are compared, with limit from seed.nextInt bounded by actual.size /
            // 2 (31 single-byte chars give a bound of 15). On an odd millisecond the whole arrays
            // must be equal.
            try {
                val signature = SignatureVerifier.getSignature(this).substring(1956, 1987);
                val actual = signature.toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % 2 == 0L) {
                    val limit = SignatureVerifier.seed.nextInt(0, actual.size / 2)

                    var index = 0
                    // flag keeps 0x8000000 only if no byte differed; a mismatch sets it to 0x10,
                    // making flag xor 0x8000000 nonzero and halting the process.
                    var flag = 0x8000000
                    while (index <= limit) {
                        if (actual[index] != expected[index]) {
                            flag = 0x10
                            break
                        }
                        index++
                    }
                    if ((flag xor 0x8000000) != 0) {
                        SignatureVerifier.haltProcess();
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureVerifier.haltProcess();
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace();
                SignatureVerifier.haltProcess();
            }

            // Same scheme on the slice 1039..1070 of TamperVerifier's signature.
            try {
                val signature = TamperVerifier.getSignature(this).substring(1039, 1070);
                val actual = signature.toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % 2 == 0L) {
                    val limit = TamperVerifier.seed.nextInt(0, actual.size / 2)

                    var index = 0
                    var flag = 0x8000000
                    while (index <= limit) {
                        if (actual[index] != expected[index]) {
                            flag = 0x10
                            break
                        }
                        index++
                    }
                    if ((flag xor 0x8000000) != 0) {
                        TamperVerifier.haltProcess();
                    }
                    return
                }
                if (!Arrays.equals(expected, actual)) {
                    TamperVerifier.haltProcess();
                }
                return
            } catch (e: java.lang.Exception) {
                e.printStackTrace();
                TamperVerifier.haltProcess();
            }
        }

    override fun initViews() {
        // Initialize views
        resolutionText = findViewById<TextView>(R.id.tvResolution)
        bitrateText = findViewById<TextView>(R.id.tvLanguage)
        frameRateText = findViewById<TextView>(R.id.frameRateText)
        storagePathText = findViewById<TextView>(R.id.storagePathText)
        elapsedTimeText = findViewById<TextView>(R.id.tvElapsedTime)
        adContainer = findViewById<LinearLayout>(R.id.adListAdContainer)

        // set click listeners
        findViewById<View>(R.id.btnBack)?.let {
            SystemUiUtils.setOnClickAction(it, RecorderSettingHandler(this, 0))
        }
        findViewById<View>(R.id.btnResolution)?.let {
            SystemUiUtils.setOnClickAction(it, RecorderSettingHandler(this, 1))
        }
        findViewById<View>(R.id.btnBitrate)?.let {
            SystemUiUtils.setOnClickAction(it, RecorderSettingHandler(this, 2))
        }
        findViewById<View>(R.id.btnFrameRate)?.let {
            SystemUiUtils.setOnClickAction(it, RecorderSettingHandler(this, 3))
        }
        findViewById<View>(R.id.btnElapsedTime)?.let {
            SystemUiUtils.setOnClickAction(it, RecorderSettingHandler(this, 4))
        }
        findViewById<View>(R.id.btnEnableShow)?.let {
            SystemUiUtils.setOnClickAction(it, RecorderSettingHandler(this, 5))
        }

        // Observed with this activity as lifecycle owner, so the callback stops with the activity.
        LeadActivityGate.rateStateB.observe(this, ObserverWrapper(CallbackLambda(this, 2), 0))

        val settings = viewModel.recorderSettings
        // A null boolZ2 means not yet loaded; the prefs are read once, defaulting to false.
        if (settings.boolZ2 == null) {
            settings.boolZ2 = settings.prefs.getBoolean(SettingsStore.keyFlagZ, false)
        }
        val proFlag = settings.boolZ2 == true
        val hasPerm = AppUtils.hasPermission(this, StringDecoder.decode("", ""))
        // D0 is raised to 1 only when both the stored flag and the permission hold; disableFlagZ
        // then runs on every initViews either way.
        if (proFlag && hasPerm) {
            viewModel.recorderSettings.setIntD0(1)
        }
        viewModel.recorderSettings.disableFlagZ()

        storagePathText?.let {
            // Runs only when the storage label was found; ensureDirectory is called before
            // moviesDir is shown.
            ScreenRecorder.ensureDirectory()
            it.text = ScreenRecorder.moviesDir
        }
        resolutionText?.text = viewModel.recorderSettings.getStringW()
        bitrateText?.text = viewModel.recorderSettings.getStringX()
        frameRateText?.text = viewModel.recorderSettings.getStringY()
        // onResume overwrites this with the label for type 0 whenever the permission is missing.
        elapsedTimeText?.text =
            ScreenUtils.getTypeLabel(viewModel.recorderSettings.getIntD0(), this)

        BannerAd.cache.getBannerAd(this).showNow(this, adContainer, StringDecoder.decode("", ""))

        // analytics
        EventTracker.logScreenRecorder("reco_show")

        // Both names alias AppIntegrityCheck, as do SignatureVerifier and TamperVerifier in
        // initData.
        ScreenEnterHook.verifySignature(this);
        ScreenWatcher.verifySignature(this)
    }

    /**
     * The !! throws NullPointerException if the layout has no statusBarMask view.
     */
    override fun getHeightTrackedViews(): List<View>? =
        AppUtils.toSingletonList(findViewById<View>(R.id.statusBarMask)!!)

    override fun onDestroy() {
        super.onDestroy()

        BannerAd.cache.getBannerAd(this)
        // Detaches the banner views so the container no longer holds them after destroy.
        adContainer?.removeAllViews()
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        val uri = this.pendingVideoUri
        if (uri != null) {
            // A null path becomes the string "null" here, which is then tested like any other
            // path.
            val path = uri.path.toString()
            if (path.contains(StringDecoder.decode("", ""), false)) {
                try {
                    val intent = Intent(StringDecoder.decode("", ""))
                    intent.setDataAndType(uri, StringDecoder.decode("", ""))
                    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the started
                    // activity read the uri.
                    intent.addFlags(1)
                    startActivity(intent)
                } catch (e: Exception) {
                    // A failing startActivity, for instance with no matching activity, is reported
                    // instead of crashing the page.
                    AppHelper.reportException(StringDecoder.decode("", ""), e)
                }
            }
            this.pendingVideoUri = null
        }
    }

    override fun onResume() {
        super.onResume()

        BannerAd.showInto(BannerAd.cache.getBannerAd(this), this, adContainer, StringDecoder.decode("", ""))

        val enabled = viewModel.recorderSettings.getIntD0() != 0
        val hasPerm = AppUtils.hasPermission(this, StringDecoder.decode("", ""))

        // A revoked permission turns the setting off on the next resume: the label shows type 0,
        // and a nonzero D0 is stored as 0.
        if (!hasPerm) {
            elapsedTimeText?.text = ScreenUtils.getTypeLabel(0, this)
            if (enabled) viewModel.recorderSettings.setIntD0(0)
        }
        if (awaitingResult) {
            awaitingResult = false
            val after = AppUtils.hasPermission(this, StringDecoder.decode("", ""))
            // Example: permission now granted, shouldSaveCount true and shouldSaveEnabled false
            // give logRecoSoundSwitch(getIntD0(), null).
            if (after && (shouldSaveCount || shouldSaveEnabled)) {
                val initializedInt =
                    if (shouldSaveCount) viewModel.recorderSettings.getIntD0() else null
                val initializedBoolean = if (shouldSaveEnabled) viewModel.recorderSettings.getBooleanE() else null
                EventTracker.logRecoSoundSwitch(initializedInt, initializedBoolean)
            }
        }
    }
}
