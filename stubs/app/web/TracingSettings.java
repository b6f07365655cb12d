// Stand-in for androidx.webkit's TracingConfig under the shrunk name taken by app.bridge.WebViewStatics.startTracing
// (the served androidx.webkit has it only under its own name; the tree holds no copy).
package app.web;

public class TracingSettings {
}
