/*
 * Thin static wrappers over platform WebView and TracingController calls. Every method except
 * startTracing forwards its arguments straight to the platform and returns its result, so callers
 * depend on one class rather than on the platform types directly.
 */
package app.bridge;

import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import app.web.TracingSettings;

import app.window.WindowLayoutHelper;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public abstract class WebViewStatics {
    public static TracingController getTracingController() {
        return TracingController.getInstance();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static Looper getWebViewLooper(WebView webview) {
        return webview.getWebViewLooper();
    }

    public static boolean isTracing(TracingController tracingController) {
        return tracingController.isTracing();
    }

    /**
     * The platform accepts this only before any WebView is created in the process, and throws
     * otherwise. It keeps each process's WebView data directory separate.
     */
    public static void setDataDirectorySuffix(String suffix) {
        WebView.setDataDirectorySuffix(suffix);
    }

    public static void startTracing(TracingController tracingController, TracingSettings settings) {
        WindowLayoutHelper.prepare();
        throw null;
    }

    /**
     * Returns the platform's result, which is false when tracing was not running.
     */
    public static boolean stopTracing(TracingController tracingController, OutputStream outputStream, Executor executor) {
        return tracingController.stop(outputStream, executor);
    }
}
