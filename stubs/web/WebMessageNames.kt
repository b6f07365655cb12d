// AndroidX WebKit's web message types under the names that app.bridge.DispatchHolder's listener kind reads (the
// served androidx.webkit has them under its own names).
package web

typealias MessageListener = androidx.webkit.WebViewCompat.WebMessageListener

typealias PayloadHolder = androidx.webkit.WebMessageCompat
