// AndroidX WebKit's reply proxy maker under the name that app.bridge.DispatchHolder reads: it makes the app-side
// peer of a WebView reply proxy (the served androidx.webkit holds the peer class).
package peer

import androidx.webkit.internal.JavaScriptReplyProxyImpl
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.util.concurrent.Callable

class PeerFactory(private val boundary: Any, private val kind: Int) : Callable<Any> {
    override fun call(): Any = JavaScriptReplyProxyImpl(boundary as JsReplyProxyBoundaryInterface)
}
