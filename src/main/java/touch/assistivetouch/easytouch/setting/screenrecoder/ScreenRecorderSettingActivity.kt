package touch.assistivetouch.easytouch.setting.screenrecoder

import app.analytics.EventTracker
import app.ads3.BannerAd
import app.dialog.SystemUiUtils
import app.dispatch.AppUtils
import events.AppEvents
import app.inject.CallbackLambda
import app.inject.ObserverWrapper
import app.language.adapter.LanguageAdapter
import helper.AppHelper
import app.dispatch3.DataHolder
import hooks.ScreenEnterHook
import watchers.ScreenWatcher
import labels.LabelUtils
import app.prefs.SettingsStore
import screenrecord.ScreenRecorder
import results.ResultHandler
import screen.BaseActivity
import screenrecorder.ui.RecorderOptionsDialog
import screenrecorder.ui.RecorderSettingHandler
import screenrecorder.ui.ViewModelFactoryProvider
import signature.SignatureVerifier
import strings.StringDecoder
import tamper.TamperVerifier
import text.StringMatcher
import insets.InsetsControllerApi26
import insets.InsetsControllerImpl
import touch.assistivetouch.easytouch.R

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.K_2
import androidx.lifecycle.ViewModelLazy

import java.util.Arrays

class ScreenRecorderSettingActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    var resolutionText: TextView? = null
    var bitrateText: TextView? = null
    var frameRateText: TextView? = null
    var storagePathText: TextView? = null
    var elapsedTimeText: TextView? = null
    var adContainer: LinearLayout? = null

    var awaitingResult = false

    var pendingVideoUri: Uri? = null

    var pendingHelper: RecorderOptionsDialog? = null

    var pendingAdHelper: LanguageAdapter? = null;

    var recordingState = 0;

    var lastSavedValue: Int? = null

    // select the values reported in onResume
    var shouldSaveCount = false
    var shouldSaveEnabled = false

    val viewModel: ScreenRecorderViewModel by ViewModelLazy(
        ScreenRecorderViewModel::class,
        { viewModelStore },
        ViewModelFactoryProvider(this),
        { defaultViewModelCreationExtras })

    val activityResultLauncher = registerForActivityResult(
        K_2(4),
        ResultHandler(this, 8))

    override val layoutResId: Int
        get() {
            window.setStatusBarColor(getColor(R.color.transparent2))
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                val window = window
                val holder = DataHolder(window.decorView)
                val sdk = Build.VERSION.SDK_INT
                (if (sdk >= 30) InsetsControllerImpl(window, holder, 1)
                else if (sdk >= 26) InsetsControllerApi26(window, holder, 0)
                else InsetsControllerImpl(window, holder, 0)).setAppearanceLightStatusBars(true)
            }
            return R.layout.activity_screen_recoder_setting
        }

    // tamper check: each digest slice must match its expected bytes
    override fun checkIntegrity() {
            try {
                val signature = SignatureVerifier.digest(this).substring(1956, 1987);
                val actual = signature.toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % 2 == 0L) {
                    val limit = SignatureVerifier.random.nextInt(0, actual.size / 2)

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
                        SignatureVerifier.fail();
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureVerifier.fail();
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace();
                SignatureVerifier.fail();
            }

            try {
                val signature = TamperVerifier.digest(this).substring(1039, 1070);
                val actual = signature.toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % 2 == 0L) {
                    val limit = TamperVerifier.random.nextInt(0, actual.size / 2)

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
                        TamperVerifier.fail();
                    }
                    return
                }
                if (!Arrays.equals(expected, actual)) {
                    TamperVerifier.fail();
                }
                return
            } catch (e: java.lang.Exception) {
                e.printStackTrace();
                TamperVerifier.fail();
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

        AppEvents.liveState.observe(this, ObserverWrapper(CallbackLambda(this, 2), 0))

        val settings = viewModel.recorderSettings
        if (settings.pendingEnable == null) {
            settings.pendingEnable = settings.prefs.getBoolean(SettingsStore.KEY_PENDING_ENABLE, false)
        }
        val proFlag = settings.pendingEnable == true
        val hasPerm = AppUtils.hasPermission(this, StringDecoder.decode("", ""))
        if (proFlag && hasPerm) {
            viewModel.recorderSettings.recordMode = 1
        }
        viewModel.recorderSettings.clearPendingEnable()

        storagePathText?.let {
            ScreenRecorder.ensureDirectory()
            it.text = ScreenRecorder.moviesDir
        }
        resolutionText?.text = viewModel.recorderSettings.resolutionLabel
        bitrateText?.text = viewModel.recorderSettings.bitrateLabel
        frameRateText?.text = viewModel.recorderSettings.frameRateLabel
        elapsedTimeText?.text =
            LabelUtils.getTypeLabel(viewModel.recorderSettings.recordMode, this)

        BannerAd.provider.getInstance(this).showNow(this, adContainer, StringDecoder.decode("", ""))

        // analytics
        EventTracker.logScreenRecorder("reco_show")

        ScreenEnterHook.attach(this);
        ScreenWatcher.attach(this)
    }

    override val excludedViews: List<View>
        get() = AppUtils.toSingletonList(findViewById<View>(R.id.statusBarMask))

    override fun onDestroy() {
        super.onDestroy()

        BannerAd.provider.getInstance(this)
        adContainer?.removeAllViews()
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        val uri = this.pendingVideoUri
        if (uri != null) {
            val path = uri.path.toString()
            if (StringMatcher.matches(path, StringDecoder.decode("", ""), false)) {
                try {
                    val intent = Intent(StringDecoder.decode("", ""))
                    intent.setDataAndType(uri, StringDecoder.decode("", ""))
                    intent.addFlags(1)
                    startActivity(intent)
                } catch (e: Exception) {
                    AppHelper.reportException(StringDecoder.decode("", ""), e)
                }
            }
            this.pendingVideoUri = null
        }
    }

    override fun onResume() {
        super.onResume()

        BannerAd.showInto(BannerAd.provider.getInstance(this), this, adContainer, StringDecoder.decode("", ""))

        val enabled = viewModel.recorderSettings.recordMode != 0
        val hasPerm = AppUtils.hasPermission(this, StringDecoder.decode("", ""))

        if (!hasPerm) {
            elapsedTimeText?.text = LabelUtils.getTypeLabel(0, this)
            if (enabled) viewModel.recorderSettings.recordMode = 0
        }
        if (awaitingResult) {
            awaitingResult = false
            val after = AppUtils.hasPermission(this, StringDecoder.decode("", ""))
            if (after && (shouldSaveCount || shouldSaveEnabled)) {
                val initializedInt =
                    if (shouldSaveCount) viewModel.recorderSettings.recordMode else null
                val initializedBoolean = if (shouldSaveEnabled) viewModel.recorderSettings.recordEnabled else null
                EventTracker.logRecoSoundSwitch(initializedInt, initializedBoolean)
            }
        }
    }
}
