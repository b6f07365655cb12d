package android.ab.cf.ac

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import app.overlay.MessageHandler
import java.lang.ref.WeakReference
import permission.ActivityResultData

/**
 * The keep-alive guide's web page for one permission (KeepAliveManager.requestPermissionGuide):
 * shows the entry's guide page, loaded through MessageHandler mode 4 (message 111) once the view
 * is up. Closed by back.
 */
class AppGuideActivity : Activity() {

    @JvmField
    var webView: WebView? = null

    @JvmField
    var guideUrl: String? = null

    private val handler = MessageHandler(Looper.getMainLooper(), 4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val info = intent.getParcelableExtra<ActivityResultData>("permissionIntent")
        guideUrl = info?.guideUrl
        val view = WebView(this)
        webView = view
        setContentView(view)
        handler.target = WeakReference(this)
        handler.sendEmptyMessage(111)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
