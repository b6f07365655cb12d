/*
 * Hosts a feedback screen where the user writes text, picks reasons from a wrapping chip list and
 * attaches photos from the camera or gallery. Inputs come from the static config when it is set,
 * and otherwise from intent extras; onCreate turns them into the highlighted title, the reason
 * items and the photo list. Photos flow from the activity-result launchers through addPhoto into
 * photoItems, and reasonItems and photoItems are the same lists the two adapters hold, so they are
 * only changed in place. Camera use goes through openCamera, which first asks for CAMERA when the
 * manifest declares it, and the TO_SETTING flag ties openAppSettings to a retry when the settings
 * screen returns. Text, camera URI, lists and the sent flag survive recreation through the
 * saved-instance bundle, and finish reports has_send_feedback to the caller.
 */
package dev.bravavia.feedback

import app.guide.adapter.GuideReasonAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.overlay.ActionDispatcher as FeedbackClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import feedbackcore.FeedbackAction
import app.feedback.FeedbackConfig
import app.feedback.FeedbackEventMap as FeedbackState
import app.feedback.GradientTextSpan as GradientSpan
import feedbackcore.LocaleContextWrapper
import dev.bravavia.feedback.util.SoftInputUtil as KeyboardObserver
import app.util5.AndroidUtils
import app.dispatch.AppUtils
import permission.PermissionFragment
import permissioncallback.PermissionCallback
import permissionhelper.PermissionHelper
import app.photo.PhotoAdapter
import app.photo.PhotoItem
import app.guide.reason.ReasonItem
import app.dismiss.DismissRunnable as ReasonClickCallback
import app.analytics.EventTracker
import util.ActivityUtils
import app.dialog.SystemUiUtils as ViewUtils
import ui.ClickUtils
import touch.assistivetouch.easytouch.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import worker.BackgroundTask
import java.io.File
import java.util.Locale
import java.util.Random

@SuppressLint("NotifyDataSetChanged")
class FeedbackActivity : AppCompatActivity() {

    /**
     * Given by reference to GuideReasonAdapter in onCreate, so replacing its contents must be
     * followed by a notify call on that adapter.
     */
    val reasonItems = ArrayList<ReasonItem>()
    /**
     * Given by reference to PhotoAdapter; addPhoto and onRestoreInstanceState mutate it and then
     * notify the photo RecyclerView's adapter.
     */
    val photoItems = ArrayList<PhotoItem>()

    var imageView: ImageView? = null
    var titleView: TextView? = null
    @JvmField
    var scrollView: NestedScrollView? = null
    @JvmField
    var contentEditText: EditText? = null
    /**
     * Read-only alias of contentEditText; it always returns whatever that field currently holds.
     */
    val feedbackInput: EditText? get() = contentEditText
    var hintView: TextView? = null
    var warningView: View? = null

    var reasonRecyclerView: RecyclerView? = null
    var photoRecyclerView: RecyclerView? = null
    var reasonAdapter: GuideReasonAdapter? = null

    /**
     * Target file for the running camera capture. It is set before cameraLauncher starts and saved
     * in the instance bundle, so the photo can still be added after the activity is recreated.
     */
    var cameraUri: Uri? = null
    var subject: String? = null
    var email: String? = null
    var fileList: ArrayList<Uri>? = null
    var authority: String? = null
    /**
     * Each id becomes one unselected ReasonItem in onCreate.
     */
    var feedbackReasonIds: ArrayList<Int>? = null
    /**
     * Colors for the gradient span over the bold part of the title; a null list means an empty
     * color array is passed.
     */
    var titleColors: ArrayList<Int>? = null
    var resource: String? = null
    /**
     * Sent back to the caller by finish and saved across recreation.
     */
    var hasSentFeedback = false
    /**
     * The settings screen gives no useful result, so the flag set by openAppSettings decides
     * whether returning from it retries the camera. The flag is cleared first, so a later return
     * that did not start in openAppSettings does nothing.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (FeedbackState.eventSettings["TO_SETTING"] == true) {
                FeedbackState.eventSettings["TO_SETTING"] = false
                openCamera()
            }
        }
    /**
     * TakePicture only reports success; the image itself is already written to cameraUri, which is
     * why that URI, not a result value, is added.
     */
    val cameraLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (!isSuccess) return@registerForActivityResult
            addPhoto(cameraUri)
        }
    /**
     * GetContent gives null when the user cancels, and addPhoto ignores null.
     */
    val galleryLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            addPhoto(uri)
        }

    companion object {
        /**
         * Static, so it is shared by all instances and survives the activity; when set, onCreate
         * reads every input from it and ignores the intent extras.
         */
        @JvmField
        var config: FeedbackConfig? = null

        // The status bar height, measured once
        var statusBarHeightCache: Int? = null

        /**
         * Opens this app's system details page through settingsLauncher. The flag is set only
         * after launch returns without throwing, so a failed launch never arms the camera retry.
         */
        @JvmStatic
        fun openAppSettings(activity: FeedbackActivity, context: Context) {
            try {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context.packageName, null)
                activity.settingsLauncher.launch(intent)
                FeedbackState.eventSettings["TO_SETTING"] = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Wraps text[start, end) in a GradientSpan and copies the text before and after unchanged.
         * For "Why not ok" with start 4 and end 7, only "not" gets the span; start must not exceed
         * end, and both must lie within the text, or subSequence throws.
         */
        fun createHighlightedText(
            text: String,
            colors: IntArray,
            positions: FloatArray,
            start: Int,
            end: Int
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            if (start != 0) {
                builder.append(text.subSequence(0, start))
            }
            val spannableString = SpannableString(text.subSequence(start, end))
            val shader = GradientSpan(colors, positions, spannableString.length)
            spannableString.setSpan(shader, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(spannableString)
            if (end != text.length) {
                builder.append(text.subSequence(end, text.length))
            }
            return builder
        }
    }

    /**
     * Swaps in a context whose configuration uses the chosen locale before the activity's
     * resources are created, so every string on this screen is resolved in that language.
     */
    override fun attachBaseContext(newBase: Context?) {
        var context = newBase
        if (context != null) {
            try {
                val configuration = context.resources?.configuration
                if (configuration != null) {
                    val locale =
                        (config?.locale as Locale?) ?: AppUtils.getLocaleForLanguage(AndroidUtils.getAppLanguage(this))
                    configuration.setLocale(locale)
                    // Above API 24 the configured context is created directly; older versions wrap
                    // the original context in LocaleContextWrapper. If anything throws, the
                    // original newBase is attached unchanged.
                    context = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        context.createConfigurationContext(configuration)
                    } else {
                        LocaleContextWrapper(context, configuration)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it.
        setTheme(R.style.FeedbackTheme)
        super.onCreate(savedInstanceState)
        if (config != null) {
            subject = config?.subject
            email = config?.email
            fileList = config?.fileList
            authority = config?.authority
            feedbackReasonIds = config?.reasonList as ArrayList<Int>?
            titleColors = config?.titleColorList as ArrayList<Int>?
            resource = config?.resource
        } else {
            // getStringExtra(...).toString() turns a missing extra into the text "null". If a
            // read throws, the remaining fields stay null.
            try {
                subject = intent.getStringExtra("subject").toString()
                email = intent.getStringExtra("email").toString()
                fileList = intent.getParcelableArrayListExtra<Uri>("fileList") as ArrayList<Uri>?
                authority = intent?.getStringExtra("authority")
                feedbackReasonIds = intent?.getIntegerArrayListExtra("feedbackReasonList")
                titleColors = intent?.getIntegerArrayListExtra("titleColorList")
                resource = intent?.getStringExtra("resource")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        window?.let {
            ViewUtils.setNavigationBarColorSafe(it, 0)
            // Lays the content out under a transparent status bar; this is why the toolbar gets a
            // top padding equal to the status bar height further down.
            runCatching {
                @Suppress("DEPRECATION")
                it.decorView.systemUiVisibility =
                    it.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                it.statusBarColor = Color.TRANSPARENT
            }.exceptionOrNull()?.printStackTrace()
            ViewUtils.setNavigationBarVisible(it, false, true)
            ViewUtils.setStatusBarLight(it, true)
            ViewUtils.setNavigationBarLight(it, true)
        }
        setContentView(R.layout.activity_feedback)
        val toolbar = findViewById<View>(R.id.toolbar)
        if (toolbar != null) {
            // Status bar height is computed once and cached
            val cachedHeight: Number? = statusBarHeightCache
            val statusBarHeight: Int
            if (cachedHeight != null) {
                statusBarHeight = cachedHeight.toInt()
            } else {
                // Fallback is 25dp rounded to pixels: at density 2.0 that is 25 × 2.0 + 0.5 =
                // 50.5, which becomes 50 px. The system status_bar_height dimension replaces it
                // when that resource exists.
                statusBarHeightCache = (25.0f * resources.displayMetrics.density + 0.5).toInt()
                try {
                    val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (identifier != 0) {
                        statusBarHeightCache = resources.getDimensionPixelSize(identifier)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The cache is a companion field, so every later instance skips the resource
                // lookup.
                statusBarHeight = statusBarHeightCache as Int
            }
            toolbar.setPadding(0, statusBarHeight, 0, 0)
        }
        imageView = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)
        reasonRecyclerView = findViewById(R.id.rv_reason)
        warningView = findViewById(R.id.ll_warning)
        contentEditText = findViewById(R.id.et_content)
        photoRecyclerView = findViewById(R.id.rv_photo)
        hintView = findViewById(R.id.tv_privacy_policy)
        val title = getString(R.string.chatgpt_what_not_satisfied)
        var titleText: CharSequence = title
        titleView?.let {
            try {
                // start is the index of "<b>" in the raw title, and end is the index of "</b>"
                // after "<b>" is removed, so both map onto the text with no tags. For "Why
                // <b>not</b> ok", start is 4 and end is 7 in "Why not ok".
                val start = titleText.indexOf("<b>")
                val end = title.replace("<b>", "").indexOf("</b>")
                val colors = this.titleColors?.map { color -> color ?: 0 }?.toIntArray()
                val positions = floatArrayOf(0.3f, 0.6f, 0.9f)
                val stripped = title.replace("<b>", "").replace("</b>", "")
                titleText = createHighlightedText(stripped, colors ?: IntArray(0), positions, start, end)
            } catch (e: Exception) {}
            it.text = titleText
        }
        contentEditText?.hint = getString(R.string.feedback_hint_min_length, "6")
        val rootLayout = findViewById<View>(R.id.main)
        scrollView = findViewById(R.id.scroll_view)
        val e = KeyboardObserver()
        lifecycle.addObserver(e)
        // warningY is the bottom edge of the warning view in window coordinates. If the reported
        // height is below it, half the gap becomes bottom padding: bottom 1200 and height 800 give
        // a padding of 200. Otherwise the padding is cleared.
        val onKeyboardChanged = { height: Int ->
            val location = IntArray(2)
            warningView?.getLocationInWindow(location)
            val warningY = location[1] + (warningView?.height ?: 0)
            if (height >= warningY) {
                warningView?.setPadding(0, 0, 0, 0)
            } else {
                warningView?.setPadding(0, 0, 0, (warningY - height) / 2)
            }
        }
        // The observer is wired only when the root layout is found; it gets the root view, the
        // anchor and the callback before its layout listener is attached.
        if (rootLayout != null && rootLayout.rootView != null) {
            val rootView = rootLayout.rootView
            e.rootView = rootView
            e.anchorView = rootLayout
            e.callback = object : KeyboardObserver.KeyboardCallback {
                override fun onSoftInputChanged(height: Int, isVisible: Boolean) {
                    onKeyboardChanged(height)
                }
            }
            rootView?.viewTreeObserver?.addOnGlobalLayoutListener(e.layoutListener)
        }
        imageView?.setOnClickListener {
            finish()
        }
        contentEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Once the text reaches 6 characters, the limit named in the hint, any error
                    // shown on the field is cleared.
                    if ((s?.length ?: 0) >= 6) {
                        contentEditText?.error = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        hintView?.let {
            ClickUtils.setSafeClickListener(
                it
            ) { FeedbackClickListener(this, 8).invoke() }
        }
        // Every reason starts unselected; a restored bundle can overwrite these items later in
        // onRestoreInstanceState.
        feedbackReasonIds?.forEach { feedbackReason ->
            val reasonItem = ReasonItem()
            reasonItem.reasonId = feedbackReason
            reasonItem.selected = false
            reasonItems.add(reasonItem)
        }
        // Reason chips wrap onto new lines from the start edge, and the items in each line stretch
        // to the line's height.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.STRETCH
        reasonAdapter = GuideReasonAdapter(
            reasonItems,
            ReasonClickCallback(this, 7)
        )
        reasonRecyclerView?.layoutManager = layoutManager
        reasonRecyclerView?.adapter = reasonAdapter
        // Photos scroll horizontally; the activity is passed to PhotoAdapter both as the context
        // and as a second argument.
        photoRecyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = PhotoAdapter(this, photoItems, this)
        photoRecyclerView?.adapter = adapter
        // The list holds one element, so exactly one show event is logged per onCreate, tagged
        // with resource or with an empty suffix when resource is null.
        listOf(EventTracker).forEach { analyticsEventReporter ->
            EventTracker.logEvent("feedback", "feed_show_" + (resource ?: ""), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the only result handled here.
        if (requestCode == 1) {
            try {
                ActivityUtils.runSafely(this, FeedbackAction(this, 1))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs BackgroundTask on a new plain thread, after super.onDestroy has already run.
        val feedbackWorkerFactory = BackgroundTask(this, 13)
        Thread(feedbackWorkerFactory).start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // All lists and values are stored under fixed keys that onRestoreInstanceState reads
            // back; an exception stops the remaining puts.
            contentEditText?.let { outState.putString("extra_save_content", it.text.toString()) }
            outState.putString("extra_save_camera", cameraUri.toString())
            outState.putSerializable("extra_save_rv_reason", reasonItems)
            outState.putSerializable("extra_save_rv_photo", photoItems)
            outState.putBoolean("extra_has_submit", hasSentFeedback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after onCreate, so both adapters exist. The lists are cleared and refilled rather than
     * replaced, so the adapters keep pointing at the same objects.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            savedInstanceState.getString("extra_save_content")?.let {
                if (it.isNotEmpty()) {
                    contentEditText?.setText(it)
                    contentEditText?.setSelection(it.length)
                }
            }
            savedInstanceState.getString("extra_save_camera")?.let {
                cameraUri = Uri.parse(it)
            }
            savedInstanceState.getSerializable("extra_save_rv_reason")?.let {
                try {
                    val list = it as ArrayList<ReasonItem>
                    reasonItems.clear()
                    reasonItems.addAll(list)
                    reasonAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            savedInstanceState.getSerializable("extra_save_rv_photo")?.let {
                try {
                    photoItems.clear()
                    photoItems.addAll(it as ArrayList<PhotoItem>)
                    photoRecyclerView?.adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val hasSubmit = savedInstanceState.getBoolean("extra_has_submit")
            // A saved sent flag triggers FeedbackAction kind 0 again after recreation.
            if (hasSubmit) ActivityUtils.runSafely(this, FeedbackAction(this, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun finish() {
        // Every exit, including the back arrow, returns RESULT_FIRST_USER together with the sent
        // flag.
        setResult(Activity.RESULT_FIRST_USER, Intent().putExtra("has_send_feedback", hasSentFeedback))
        super.finish()
    }

    // The add button of the photo list: the camera-or-gallery sheet (ActionDispatcher kind 10)
    fun pickImage() {
        (photoRecyclerView?.adapter as? PhotoAdapter)?.let { FeedbackClickListener(it, 10).invoke() }
    }

    /**
     * New photos are put at index 0, so the newest appears first; each is stored as a URI string
     * with kind 2.
     */
    fun addPhoto(uri: Uri?) {
        if (uri != null) {
            photoItems.add(0, PhotoItem(uri.toString(), 2))
            photoRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Walks a file tree depth-first, children before their parent, and deletes only entries whose
     * names start with "feedback_" (case-sensitive). The method is synchronized, so two walks
     * never overlap on one instance.
     */
    @Synchronized
    fun deleteTempFiles(file: File): Boolean {
        try {
            if (file.isDirectory) {
                val children = file.listFiles()
                if (children != null) {
                    for (child in children) {
                        if (!deleteTempFiles(child)) return false
                    }
                }
            }
            val fileName = file.name
            if (fileName.startsWith("feedback_", false)) {
                // The result of delete is not checked, and a non-empty directory is left in place
                // by File.delete.
                file.delete()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Two paths: when the manifest requests CAMERA and it is not granted, a headless
     * PermissionFragment asks for it and the method returns. Otherwise a temporary JPEG is created
     * and the capture starts.
     */
    fun openCamera() {
        var permissions: ArrayList<String>? = null
        try {
            // Reads the permissions this package declares; an empty or missing list counts as
            // null, and the camera then starts without a request.
            permissions =
                packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { arrayListOf(*it) }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (!permissions.isNullOrEmpty() && permissions.contains(Manifest.permission.CAMERA) &&
            checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            val callback = PermissionCallback(this, 7)
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Find the hosting FragmentActivity through the context wrappers
                var fragmentActivity: FragmentActivity? = null
                var context: Context? = this
                // Since this activity is itself a FragmentActivity, the walk ends on its first
                // step; it returns early if the activity is finishing or destroyed.
                while (context != null) {
                    if (context is FragmentActivity) {
                        fragmentActivity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                if (fragmentActivity == null || fragmentActivity.isFinishing || fragmentActivity.isDestroyed) {
                    return
                }
                PermissionHelper.get()
                val requestList = ArrayList(arrayListOf(Manifest.permission.CAMERA))
                val fragment = PermissionFragment()
                val bundle = Bundle()
                var requestCode: Int
                // Picks a random code from 0 to 255 until one is free in
                // PermissionFragment.requestCodes, then reserves it, so two pending requests never
                // share a code.
                do {
                    requestCode = Random().nextInt(Math.pow(2.0, 8.0).toInt())
                } while (PermissionFragment.requestCodes.get(requestCode))
                PermissionFragment.requestCodes.put(requestCode, true)
                bundle.putInt("request_code", requestCode)
                bundle.putStringArrayList("request_permissions", requestList)
                fragment.arguments = bundle
                @Suppress("DEPRECATION")
                fragment.retainInstance = true
                fragment.callback = callback
                fragmentActivity.supportFragmentManager.beginTransaction()
                    .add(fragment, fragment.toString())
                    .commitAllowingStateLoss()
                return
            }
            callback.checkGalleryPermission()
            return
        }
        val fileName = "IMG"
        val authority = this.authority
        // Without an authority, no file or URI is created and nothing is launched.
        if (authority != null) {
            // createTempFile puts random digits between "IMG" and ".jpg" in filesDir, and the
            // FileProvider authority turns that file into a URI the camera app can write to.
            val uri = FileProvider.getUriForFile(
                this, authority, File.createTempFile(fileName, ".jpg", filesDir)
            )
            cameraUri = uri
            if (uri != null) {
                cameraLauncher.launch(uri)
                FeedbackState.eventSettings["TO_CAMERA"] = true
            }
        }
    }

}
