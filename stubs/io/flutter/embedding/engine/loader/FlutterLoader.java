/* Stand-in for the Flutter embedding (not served): no Dart code runs; channels deliver nothing and replies never come. Only the members the app calls. */
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
