package touch.assistivetouch.easytouch.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.BaseActivity
import dagger.hilt.internal.GeneratedComponentManager
import app.overlay.MessageHandler
import app.overlay4.OverlayPermissionCallback
import app.overlay4.ViewModelFactoryLambda
import app.overlay4.ViewModelStoreLambda
import app.text.AppHelper
import hilt.components.ActivityComponentProvider
import hilt.viewmodel.ViewModelFactories
import java.lang.ref.WeakReference
import touch.assistivetouch.easytouch.R

/**
 * The permission request screen behind PermissionRequestActivity and
 * PermissionRequestBackupActivity (started by AppFacade.startPermissionRequest). Its request
 * names what to ask for: a runtime permission (asked at once; after a refusal for good, the app's
 * details page is opened), the media projection (screen capture prompt), or a settings page (write
 * settings, do-not-disturb access, drawing over other apps). While the user is on a settings
 * page, [handler] polls the grant each second and brings this screen back once it is given; the
 * result callbacks ([OverlayPermissionCallback]) then close it.
 */
abstract class PermissionRequestBaseActivity : BaseActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    @Volatile
    @JvmField
    var componentManager: ActivityComponentProvider? = null

    private val componentLock = Any()

    /** Set while the request state must outlive a finish (a request handed to a new screen). */
    @JvmField
    var keepRequestState = false

    /** What was asked for: a permission name or a settings action. */
    @JvmField
    var requestSource: String? = null

    /** The outcome of the request, once known. */
    @JvmField
    var requestResult: Boolean? = null

    /** Where the request came from, for the analytics events. */
    @JvmField
    var source: String = ""

    /** The runtime permission being asked for, polled by [handler] (message 9). */
    @JvmField
    var permissionType: String? = null

    /** 1: write settings (message 1), 2: do-not-disturb access (message 2), 0: anything else. */
    @JvmField
    var mode = 0

    /** The request's count extra; 1 asks the media projection for a single screenshot. */
    @JvmField
    var extraCount = -1

    @JvmField
    var fromApplication = true

    @JvmField
    val handler = MessageHandler(Looper.getMainLooper(), 8).also { it.target = WeakReference(this) }

    @Suppress("UNCHECKED_CAST")
    val viewModel: PermissionRequestBaseActivityViewModel by ViewModelLazy(
        PermissionRequestBaseActivityViewModel::class,
        ViewModelStoreLambda(this, 1) as () -> ViewModelStore,
        ViewModelFactoryLambda(this) as () -> ViewModelProvider.Factory,
        ViewModelStoreLambda(this, 2) as () -> CreationExtras
    )

    private val projectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OverlayPermissionCallback(this, 0))
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OverlayPermissionCallback(this, 1))
    private val detailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OverlayPermissionCallback(this, 2))

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentProvider(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    open fun inject() {
        if (!injected) {
            injected = true
            generatedComponent()
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.createFactory(this, super.defaultViewModelProviderFactory)

    override fun getLayoutId(): Int = R.layout.activity_permission_request

    override fun initViews() {
        val extras = intent
        requestSource = extras.getStringExtra(AppHelper.decodeString("", ""))
        fromApplication = extras.getBooleanExtra(AppHelper.decodeString("", ""), true)
        extraCount = extras.getIntExtra(AppHelper.decodeString("", ""), -1)
        source = extras.getStringExtra(AppHelper.decodeString("", "")) ?: ""
    }

    override fun initData() {
        findViewById<View>(R.id.back_btn)?.setOnClickListener { finishOrReturn() }
        val request = requestSource
        when {
            request == null -> finishOrReturn()
            request == MEDIA_PROJECTION -> {
                val manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                projectionLauncher.launch(manager.createScreenCaptureIntent())
            }
            request == Settings.ACTION_MANAGE_WRITE_SETTINGS -> openSettings(request, 1)
            request == Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS -> openSettings(request, 2)
            request == Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> openSettings(request, 0)
            checkSelfPermission(request) == PackageManager.PERMISSION_GRANTED -> {
                requestResult = true
                finishOrReturn()
            }
            else -> {
                permissionType = request
                requestPermissions(arrayOf(request), REQUEST_PERMISSION)
            }
        }
    }

    private fun openSettings(action: String, settingsMode: Int) {
        mode = settingsMode
        val intent = if (action == Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS) Intent(action)
        else Intent(action, Uri.parse("package:$packageName"))
        try {
            settingsLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            finishOrReturn()
            return
        }
        if (settingsMode != 0) {
            handler.sendEmptyMessageDelayed(settingsMode, 1000L)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSION) return
        val type = permissionType
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        requestResult = granted
        if (granted || type == null || shouldShowRequestPermissionRationale(type)) {
            finishOrReturn()
            return
        }
        // Refused for good: the user can only grant it on the app's details page.
        detailsLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
        handler.sendEmptyMessageDelayed(9, 1000L)
    }

    /** The permission was granted on a settings page: bring this screen back over it. */
    fun openTargetScreen() {
        requestResult = true
        startActivity(Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    fun finishOrReturn() {
        handler.removeCallbacksAndMessages(null)
        if (fromApplication) {
            finishAndRemoveTask()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /** The request for the screen capture (media projection) prompt. */
        const val MEDIA_PROJECTION = "android.media.projection"

        const val REQUEST_PERMISSION = 1
    }
}
