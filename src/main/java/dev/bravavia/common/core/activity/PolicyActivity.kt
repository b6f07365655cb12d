package dev.bravavia.common.core.activity

import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

// Shows the privacy policy page: extras "url", "title", "color" (bar colour) and "dark".
class PolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = intent.getIntExtra("color", Color.WHITE)
        window.statusBarColor = color
        title = intent.getStringExtra("title") ?: ""
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        if (intent.getBooleanExtra("dark", false)) {
            webView.setBackgroundColor(Color.BLACK)
        }
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
